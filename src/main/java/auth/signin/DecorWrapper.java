/*
 * One class for two small holders, picked by the constructor. DecorWrapper(kind) is a log of
 * write times, oldest first, that PackActions.cooldownMessage prunes and counts under the
 * object's lock (kind 18: the pack writes of the last hour). DecorWrapper(isPro, host) carries the
 * answer of a pack link check to LinkActionRunnable: whether the pack is the account's own, and
 * the callback that opens it (null when it was found locally).
 */
package auth.signin;

import kotlin.collections.ArrayDeque;

public final class DecorWrapper {
    public final int kind;
    public final ArrayDeque timestamps;
    public final boolean isPro;
    public final Object host;

    public DecorWrapper(int kind) {
        this.kind = kind;
        this.timestamps = new ArrayDeque();
        this.isPro = false;
        this.host = null;
    }

    public DecorWrapper(boolean isPro, Object host) {
        this.kind = 0;
        this.timestamps = null;
        this.isPro = isPro;
        this.host = host;
    }

    /** Adds a write at nowMillis to the log. */
    public final void record(long nowMillis) {
        synchronized (this) {
            this.timestamps.addLast(nowMillis);
        }
    }
}
