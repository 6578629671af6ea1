/*
 * Holds one SurfaceTexture with its GL texture id and a 16-float transform buffer. Volatile ready,
 * refCount and state fields, starting at false, 1 and 1, let other threads see changes.
 */
package app.media2;

import android.graphics.SurfaceTexture;

public final class TextureEntry {
    public final SurfaceTexture surface;
    public final float[] transformMatrix;
    public final int textureId;
    public volatile boolean ready;
    public volatile int refCount = 1;
    public volatile int state = 1;
    public long timestamp;

    public TextureEntry(int textureId, SurfaceTexture surface) {
        this.textureId = textureId;
        this.surface = surface;
        this.transformMatrix = new float[16];
    }
}
