/*
 * The listener that the sync jobs (MarkSync, OrderSync, the thumbnail owners' check, the /me
 * probe) and TextureCache tell what came back: a session token with whether its account is gone,
 * a response code with whether the call failed, or a new surface for a named texture.
 */
package app.main;

import android.graphics.SurfaceTexture;

public interface FrameListener {
    void onError(String token, boolean deletedAccount);

    void onResult(String token, boolean deletedAccount);

    void onResult(int responseCode, boolean failed);

    void onDeletedAccount(String token, boolean deletedAccount);

    void notifyAuthState(String token, boolean deletedAccount);

    void attachSurface(String name, SurfaceTexture surfaceTexture);
}
