/*
 * Lets a caller receive a surface request and supply a surface for it.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;

public interface SurfaceProvider {

    /**
     * Called with a surface request to provide a surface for it.
     *
     * @param surfaceRequest The surface request to provide surfaces.
     */
    void provideSurface(SurfaceRequest surfaceRequest);
}
