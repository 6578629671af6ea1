/*
 * Holds blur state: framebuffer, texture and buffer id arrays, lazily built blur and lay programs,
 * eight weights, and the system display density read once at construction. drawPass runs one
 * directional pass as a single three-vertex draw into a target.
 */
package app.render;

import android.content.res.Resources;
import android.opengl.GLES20;

import androidx.activity.l0_2;
import androidx.fragment.app.u_2;

import app.capture.ShaderSource;
import app.shaders.LazyProgram;

import kotlin.ranges.RangesKt;

public final class GlassBlur {
    public int width;
    public int height;
    public int[] framebufferIds;
    public int[] tempFramebufferIds;
    public int[] textureIds;
    public int[] tempTextureIds;
    public int[] bufferIds;
    public final LazyProgram blurProgram = new LazyProgram("glass blur", new ShaderSource(15));
    public final LazyProgram layProgram = new LazyProgram("glass lay", new ShaderSource(16));
    public final u_2 holder = new u_2(28);
    public float[] weights = new float[8];
    public final float density;

    public GlassBlur() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Binds fbo only when it is 0 or more, so a negative value draws into whichever framebuffer is
     * current, and the source texture goes to unit 0. u_n is 0 when sigma is 0 or less, else
     * ceil(3 times sigma) clamped to 1..24, e.g. sigma 2.5 gives 8, sigma 0.1 gives 1 and sigma 10
     * gives 24.
     */
    public static final void drawPass(ShaderProgram p, int srcTex, int targetW, int targetH, float dirX, float dirY, float sigma, l0_2 bindBuffers, int fbo) {
        if (fbo >= 0) {
            GLES20.glBindFramebuffer(36160, fbo);
        }
        GLES20.glViewport(0, 0, targetW, targetH);
        GLES20.glUseProgram(p.program);
        bindBuffers.a();
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, srcTex);
        GLES20.glUniform1i(p.uniformLocation("u_tex0"), 0);
        GLES20.glUniform2f(p.uniformLocation("u_dir"), dirX, dirY);
        GLES20.glUniform1f(p.uniformLocation("u_sigma"), sigma);
        GLES20.glUniform1i(p.uniformLocation("u_n"), sigma <= 0.0f ? 0 : RangesKt.coerceIn((int) Math.ceil(((double) sigma) * 3.0d), 1, 24));
        GLES20.glDrawArrays(4, 0, 3);
    }
}
