/*
 * The cancel check of one detail decode: true once the viewer is gone or has started a newer
 * decode, so the decode stops and posts nothing.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

public final class LocalItem implements Function0 {
    public final int requestId;
    public final ShotViewer host;

    public LocalItem(int requestId, ShotViewer host) {
        this.requestId = requestId;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!host.getAlive() || host.generation != requestId);
    }
}
