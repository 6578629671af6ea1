/*
 * Supplies a vertical linear gradient sized to the drawable. From the bottom edge it holds the
 * first color through 60% of the height, then blends into the last color at the top.
 */
package app.media;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class ShaderProgram extends ShapeDrawable.ShaderFactory {
    @Override
    public final Shader resize(int width, int height) {
        return new LinearGradient(0.0f, height, 0.0f, 0.0f, new int[]{-15197924, -15197924, 1579292}, new float[]{0.0f, 0.6f, 1.0f}, Shader.TileMode.CLAMP);
    }
}
