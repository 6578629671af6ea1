/*
 * Runnable that decodes a picture from a content URI and paints it onto a node's SurfaceTexture.
 * If decoding throws or yields no bitmap, it hands off to MovieClips.runOnMain with the same
 * token, node, path and label. activity.pendingRequests maps node ids to request tokens. This task
 * draws only while its own token is still the one stored for the node, and it checks this once
 * before drawing and again before reporting the new texture size to the renderer.
 */
package app.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.qualaza.app.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class PictureLoadTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final String nodeId;
    public final String path;
    public final int token;
    public final String label;
    public final SurfaceTexture texture;

    public PictureLoadTask(MainActivity activity, Uri uri, String nodeId, String path, int token, String label, SurfaceTexture texture) {
        super();
        this.activity = activity;
        this.uri = uri;
        this.nodeId = nodeId;
        this.path = path;
        this.token = token;
        this.label = label;
        this.texture = texture;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Uri uri = this.uri;
        String nodeId = this.nodeId;
        String path = this.path;
        int token = this.token;
        String label = this.label;
        ConcurrentHashMap requests;
        Bitmap bitmap;
        try {
            ContentResolver resolver = activity.getContentResolver();
            requests = activity.pendingRequests;
            bitmap = AuthService.decodeBitmap(resolver, uri);
        } catch (Exception failure) {
            Log.w("QualaZaMovie", "node " + nodeId + ": picture not readable: " + uri, failure);
            MovieClips.runOnMain(token, activity, nodeId, path, label);
            return;
        }

        if (bitmap == null) {
            Log.w("QualaZaMovie", "node " + nodeId + ": picture not decoded: " + uri);
            MovieClips.runOnMain(token, activity, nodeId, path, label);
            return;
        }

        // draw only while this request is still the node's current one
        Integer current = (Integer) requests.get(nodeId);
        if (current != null && current.intValue() == token) {
            SurfaceTexture texture = this.texture;
            Surface surface = new Surface(texture);

            try {
                // The buffer is resized to the bitmap before the canvas is locked, so the bitmap
                // drawn at 0,0 fills it without scaling.
                texture.setDefaultBufferSize(bitmap.getWidth(), bitmap.getHeight());
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                surface.unlockCanvasAndPost(canvas);
                // Checked again because a newer request may have replaced this one while drawing;
                // in that case the frame is still posted but the renderer size is left to the
                // newer request.
                Integer latest = (Integer) requests.get(nodeId);
                if (latest != null && latest.intValue() == token) {
                    activity.getRenderer().setTextureSize(nodeId, bitmap.getWidth(), bitmap.getHeight());
                }
            } catch (Exception failure) {
                Log.w("QualaZaMovie", "node " + nodeId + ": picture not shown: " + uri, failure);
            } finally {
                // Runs on every path after the Surface is created, so the Surface wrapper is
                // always released.
                surface.release();
            }
        }
    }
}
