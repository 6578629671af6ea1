/*
 * Turns an asynchronous PixelCopy into a blocking one. Both result boxes are written before
 * countDown, so a thread that returns from await on the same latch sees the raw result code and
 * the success flag.
 */
package app.rotation;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

/**
 * PixelCopy completion: record the result, wake the caller.
 */
public final class CopyCompleteListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final kotlin.jvm.internal.Ref.IntRef intResult;
    public final kotlin.jvm.internal.Ref.BooleanRef boolResult;
    public final CountDownLatch latch;

    public CopyCompleteListener(kotlin.jvm.internal.Ref.IntRef intResult, kotlin.jvm.internal.Ref.BooleanRef boolResult, CountDownLatch latch) {
        this.intResult = intResult;
        this.boolResult = boolResult;
        this.latch = latch;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        intResult.element = result;
        boolResult.element = result == PixelCopy.SUCCESS;
        latch.countDown();
    }
}
