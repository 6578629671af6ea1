/*
 * Paints a static decorative background in three layers: a full-height vertical gradient, four
 * soft radial blobs, and a darkening gradient over the lowest part of the view. The constructor
 * fixes blob positions, sizes and colours from the seed. onSizeChanged turns them into shaders for
 * the current size, and onDraw paints the layers in that order with one shared Paint. Blob
 * geometry is stored as fractions, so only the shaders need rebuilding when the view is resized.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import app.ui2.DesignTokens;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// Статический фон: вертикальный градиент, четыре радиальных пятна и затемнение снизу.
public final class GradientBackgroundView extends View {

    /**
     * Blob geometry as fractions: cx is relative to the width, cy and radius to the height. The
     * list order matches blobShaders.
     */
    public final List<ShotSource> blobs;

    public LinearGradient backgroundGradient;
    public LinearGradient bottomGradient;
    /**
     * Stays empty until the first non-zero size, so onDraw skips every blob before layout.
     */
    public List blobShaders = EmptyList.INSTANCE;

    // Один Paint на все слои: шейдер меняется перед каждым рисованием.
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientBackgroundView(Context context, String seed) {
        super(context);
        // The view is purely decorative, so accessibility services ignore it.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Положение, размер и цвет пятен зависят только от seed.
        Random random = new Random(seed.hashCode() * 2654435761L + 17L);
        ShotSource[] sources = new ShotSource[4];
        // Each call draws cx, cy and radius from a range. The first blob gets cx 0.05–0.5, cy
        // 0.85–1.05 and radius 0.3–0.45, so it can reach past the bottom edge.
        sources[0] = new ShotSource(random.nextFloat() * 0.45F + 0.05F, random.nextFloat() * 0.19999993F + 0.85F,
                random.nextFloat() * 0.14999998F + 0.3F, -857413904);
        sources[1] = new ShotSource(random.nextFloat() * 0.45F + 0.5F, random.nextFloat() * 0.24999994F + 0.8F,
                random.nextFloat() * 0.13999999F + 0.28F, -1281446401);
        sources[2] = new ShotSource(random.nextFloat() * 0.6F + 0.2F, random.nextFloat() * 0.3F + 0.5F,
                random.nextFloat() * 0.11999999F + 0.2F, -871559642);
        sources[3] = new ShotSource(random.nextFloat() * 1.0F + 0.0F, random.nextFloat() * 0.25F + 0.85F,
                random.nextFloat() * 0.099999994F + 0.15F, -2133271104);
        blobs = b6.j_2.R(sources);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero-size pass keeps the previous shaders instead of building degenerate ones.
        if (w <= 0 || h <= 0) {
            return;
        }
        backgroundGradient = new LinearGradient(0, 0, 0, h,
                -15000260, -12893320, Shader.TileMode.CLAMP);

        int darkColor = DesignTokens.INK_COLOR;
        bottomGradient = new LinearGradient(0, h * 0.62f, 0, h,
                1579292, -15197924, Shader.TileMode.CLAMP);

        List<RadialGradient> shaders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blobs, 10));
        for (ShotSource blob : blobs) {
            float cx = blob.cx * w;
            float cy = blob.cy * h;
            // RadialGradient rejects a radius that is not positive, so tiny views clamp to 1 px.
            // For example, radius 0.15 at h = 4 gives 0.6, which is raised to 1.
            float radius = Math.max(1f, blob.radius * h);
            // Fades from the blob colour to the same RGB with zero alpha, so the circle has no
            // visible edge.
            shaders.add(new RadialGradient(cx, cy, radius,
                    blob.color, blob.color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
        blobShaders = shaders;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        paint.setShader(backgroundGradient);
        canvas.drawRect(0, 0, w, h, paint);

        int i = 0;
        for (ShotSource blob : blobs) {
            // getOrNull pairs each blob with the shader built at the same index, and yields null
            // while shaders are not built yet.
            Shader shader = (Shader) CollectionsKt.getOrNull(blobShaders, i);
            if (shader != null) {
                paint.setShader(shader);
                canvas.drawCircle(blob.cx * w, blob.cy * h, blob.radius * h, paint);
            }
            i++;
        }

        paint.setShader(bottomGradient);
        // Starts at 62% of the height, matching where bottomGradient begins, so the darkening
        // spans exactly this rectangle.
        canvas.drawRect(0, h * 0.62f, w, h, paint);

        // Leaves the shared paint without a shader between frames.
        paint.setShader(null);
    }
}
