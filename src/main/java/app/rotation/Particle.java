/*
 * Immutable description of one particle: ParticleDrawable centers look on (x, y), rotates it by
 * rotation degrees, scales it to width × height and scales its opacity by alpha.
 */
package app.rotation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class Particle {
    public final float x, y, width, height, rotation, alpha;

    @NonNull
    public final Bitmap look;

    public Particle(@NonNull Bitmap look, float x, float y, float width, float height, float rotation, float alpha) {
        this.look = look;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.alpha = alpha;
    }
}
