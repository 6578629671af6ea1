/*
 * Moves a finished PixelCopy off the worker thread that completes it by posting a FrameCommitTask
 * to the owner's main handler. That task carries the request id, the target bitmap, the copy
 * result and the time the request was made.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.actions.FrameCommitTask;

/**
 * PixelCopy completion: hand the bitmap and the copy result to the owner's
 * main-thread handler.
 */
public final class CopyResultPoster implements PixelCopy.OnPixelCopyFinishedListener {
    public final ScreenTransition owner;
    /**
     * Holds the ScreenTransition generation captured when the copy was requested; the rotation
     * loop bumps generation on a copy timeout, so a late copy carries an older id.
     */
    public final int requestId;
    public final Bitmap bitmap;
    public final long startTime;

    public CopyResultPoster(ScreenTransition owner, int requestId, Bitmap bitmap, long startTime) {
        this.owner = owner;
        this.requestId = requestId;
        this.bitmap = bitmap;
        this.startTime = startTime;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        owner.mainHandler.post(new FrameCommitTask(requestId, owner, bitmap, result, startTime));
    }
}
