/*
 * Draws the bitmap of each slide target that the HomeView currently reports, at that target's x
 * and y, with the shared paint. It draws nothing when there are no targets.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Collection;
import java.util.Map;

public final class SlideOverlayView extends View {
    public final HomeView home;
    public final Paint paint;

    public SlideOverlayView(HomeView homeView, Paint paint, Context context) {
        super(context);
        this.home = homeView;
        this.paint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        boolean isRecycled;
        HomeView homeView = this.home;
        Map<ListTab, CameraStateError> slideTargets$app_siteRelease = homeView.getSlideTargets$app_siteRelease();
        // Both the map and its values collection are null-checked, and either one being null ends
        // the draw.
        if (slideTargets$app_siteRelease != null) {
            Collection<CameraStateError> values = slideTargets$app_siteRelease.values();
            if (values != null) {
                for (CameraStateError cameraStateError : values) {
                    Bitmap bitmap = cameraStateError.snapshot;
                    // A missing bitmap is treated like a recycled one and skipped, since a Canvas
                    // cannot draw a recycled bitmap.
                    if (bitmap == null) {
                        isRecycled = true;
                    } else {
                        isRecycled = bitmap.isRecycled();
                    }
                    if (!isRecycled) {
                        canvas.drawBitmap(bitmap, cameraStateError.x, cameraStateError.y, this.paint);
                    }
                }
            }
        }
    }
}
