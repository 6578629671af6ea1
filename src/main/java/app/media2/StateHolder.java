/*
 * Pairs one MediaInfo with a listener list that can be read while it changes and a volatile
 * revision counter shared across threads.
 */
package app.media2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StateHolder {
    public final MediaInfo entry;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public volatile int revision;

    public StateHolder(MediaInfo mediaInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaInfo, "ref");
        this.entry = mediaInfo;
    }
}
