package app.ui;

import android.graphics.SurfaceTexture;

/** Told when TextureRegistry makes the SurfaceTexture of a movie-file node. */
public interface TextureListener {
    void onSurfaceAvailable(String nodeId, SurfaceTexture texture);
}
