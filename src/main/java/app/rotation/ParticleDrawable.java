/*
 * Draws FlipAnimation's queued particles, each bitmap centered on its position, rotated and scaled
 * to its size, with the shared fade lowering every particle's opacity together.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.AppHelper;

import java.util.List;

public final class ParticleDrawable extends Drawable {
    public final FlipAnimation controller;
    public float fade;
    public final Paint paint = new Paint(2);

    public ParticleDrawable(FlipAnimation controller) {
        this.controller = controller;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        for (Particle p : (List<Particle>) this.controller.queuedViews) {
            Bitmap bitmap = p.look;
            if (bitmap.isRecycled()) continue;
            // Opacity is (1 - fade) × 255 × alpha, rounded and clamped to 0–255; fade 0.25 and
            // alpha 0.8 give 153. A particle at zero is skipped without touching the canvas.
            float base = 255 * p.alpha;
            int alpha = AppHelper.coerceInInt(Math.round((1.0f - this.fade) * base), 0, 255);
            this.paint.setAlpha(alpha);
            if (this.paint.getAlpha() == 0) continue;
            canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(p.rotation);
            canvas.scale(p.width / ((float) bitmap.getWidth()), p.height / ((float) bitmap.getHeight()));
            canvas.drawBitmap(bitmap, -((float) bitmap.getWidth()) / 2.0f, -((float) bitmap.getHeight()) / 2.0f, this.paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int p0) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT because particles are drawn partly transparent.
        return -3;
    }
}
