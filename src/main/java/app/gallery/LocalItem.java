/*
 * The cancel check of one detail decode: true once the viewer is gone or has started a newer
 * decode, so the decode stops and posts nothing.
 */
package app.gallery;

public final class LocalItem implements o6.a_2 {
    public final int requestId;
    public final ShotViewer host;

    public LocalItem(int requestId, ShotViewer host) {
        this.requestId = requestId;
        this.host = host;
    }

    @Override
    public final Object a() {
        return Boolean.valueOf(!host.getAlive() || host.generation != requestId);
    }
}
