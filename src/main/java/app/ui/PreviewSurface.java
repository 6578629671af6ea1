package app.ui;

import android.graphics.SurfaceTexture;

/** A SurfaceTexture with its texture id, its size and a 4x4 matrix; the mutable fields are volatile. */
public final class PreviewSurface {
        public final int textureId;
        public final SurfaceTexture surfaceTexture;
        /**
         * Volatile, so writes on one thread are seen by reads on another.
         */
        public volatile boolean frameReady;
        /**
         * Width and height start at 1 rather than 0.
         */
        public volatile int width = 1, height = 1;
        public final float[] transformMatrix = new float[16];

        public PreviewSurface(final int textureId, final SurfaceTexture surfaceTexture) {
            this.textureId = textureId;
            this.surfaceTexture = surfaceTexture;
        }
    }
