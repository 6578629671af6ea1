/*
 * Builds a horizontal five-colour LinearGradient for one NoiseStyle each time the drawable is
 * resized, spanning its full width. The colours come straight from the style, while the four inner
 * stop values are remapped through the NoiseStyles curve and 0 is placed in front as the first
 * position.
 */
package app.noise;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Горизонтальный градиент по пяти цветам варианта: цвета — из {@link NoiseStyle#colors},
 * положения средних цветов — из {@link NoiseStyle#stops}, пересчитанные по опорным точкам
 * {@link NoiseStyles#stopPositions} и {@link NoiseStyles#stopCurve}.
 */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

    public final NoiseStyle style;

    public GradientShaderFactory(NoiseStyle style) {
        super();
        this.style = style;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Only the first five colour triples are read, so every style needs at least five.
        int[] rgba = new int[5];
        for (int i = 0; i < rgba.length; i++) {
            int[] c = style.colors[i];
            rgba[i] = Color.rgb(c[0], c[1], c[2]);
        }

        // Кусочно-линейный перевод: ниже первой точки — первое значение, выше последней — последнее.
        double[] stopPositions = NoiseStyles.stopPositions;
        double[] curve = NoiseStyles.stopCurve;
        float[] positions = new float[4];
        for (int i = 0; i < 4; i++) {
            double p = style.stops[i];
            double mapped;
            if (p <= stopPositions[0]) {
                mapped = curve[0];
            } else {
                int j = 1;
                while (true) {
                    // A stop beyond the last input point, 0.6, takes the last curve value, 1.
                    if (j >= stopPositions.length) {
                        if (curve.length == 0) {
                            throw new NoSuchElementException("Array is empty.");
                        }
                        mapped = curve[curve.length - 1];
                        break;
                    }
                    double s1 = stopPositions[j];
                    if (p <= s1) {
                        double s0 = stopPositions[j - 1];
                        double y0 = curve[j - 1];
                        double y1p = curve[j] - y0;
                        // For example, a stop of 0.3 falls in the segment (0.194, 0.353], so 0.08
                        // + 0.106 * 0.24 / 0.159 gives 0.24, and a stop of exactly 0.353 gives
                        // 0.32.
                        mapped = (p - s0) * y1p / (s1 - s0) + y0;
                        break;
                    }
                    j++;
                }
            }
            positions[i] = (float) mapped;
        }

        // Первое положение — 0, за ним четыре пересчитанных.
        final float[] positions2 = Arrays.copyOf(new float[]{0}, 5);
        System.arraycopy(positions, 0, positions2, 1, 4);
        return new LinearGradient(0, 0, width, 0, rgba, positions2, Shader.TileMode.CLAMP);
    }

}
