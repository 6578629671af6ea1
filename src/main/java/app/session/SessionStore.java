/*
 * The values kept for the running session; reset clears every one of them.
 */
package app.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionStore {
    public static final SessionStore INSTANCE = new SessionStore();

    static final List<SessionValue> values = new CopyOnWriteArrayList<>();

    private SessionStore() {
    }

    public static void reset() {
        for (SessionValue v : values) {
            v.value = null;
        }
    }
}
