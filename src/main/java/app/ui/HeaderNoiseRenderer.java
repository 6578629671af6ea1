/*
 * Draws an animated noise background in two passes. First, the registry's noise effect shader
 * renders into an offscreen colour target the size of the surface. Then a small shader maps that
 * target's red channel through a colour ramp onto the screen. The volatile shown value, set from
 * other threads, fades the output, and shownDrawn records which value last reached a frame. If
 * shader setup fails, each frame is only cleared, with alpha set to shown.
 */
package app.ui;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.render.GlUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class HeaderNoiseRenderer implements GLSurfaceView.Renderer {

    public final float density;

    public final AtomicLong frameCounter;

    public final long startNanos;

    public UniformCache shader;

    public UniformCache blitShader;

    public int vertexBuffer;

    public int noiseTexture;

    public int framebuffer;

    public int viewWidth = 1;

    public int viewHeight = 1;

    /**
     * Fade factor that multiplies both colour and alpha, so the output is premultiplied; 1 means
     * fully shown.
     */
    public volatile float shown = 1f;

    /**
     * Stays -1 until a frame draws, so readers can tell that nothing has been drawn yet.
     */
    public volatile float shownDrawn = -1f;

    public HeaderNoiseRenderer(float density, AtomicLong frameCounter) {
        this.density = density;
        this.frameCounter = frameCounter;
        startNanos = System.nanoTime();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        try {
            Object spec = t2.u_2.B(EffectRegistry.effectsByName, "noise");
            shader = VisionRenderer.buildShader((PlaybackOptions) spec);
            // The ramp blends through four segments and is flat above 0.427. For example, t =
            // 0.2735 lies halfway between 0.194 and 0.353, giving an even mix of the second
            // segment's two colours.
            int p = GlUtil.loadOrBuildProgram(
                    "#version 300 es\n"
                    + "precision highp float;\n"
                    + "in vec2 v_uv;\n"
                    + "out vec4 fragColor;\n"
                    + "uniform sampler2D u_tex;\n"
                    + "uniform float u_shown;\n"
                    + "vec3 rampColor(float t) {\n"
                    + "  if (t < 0.194) return mix(vec3(0.031,0.020,0.169), vec3(0.117,0.113,0.241), t / 0.194);\n"
                    + "  if (t < 0.353) return mix(vec3(0.117,0.113,0.241), vec3(0.589,0.642,0.677), (t - 0.194) / 0.159);\n"
                    + "  if (t < 0.397) return mix(vec3(0.589,0.642,0.677), vec3(0.760,0.805,0.719), (t - 0.353) / 0.044);\n"
                    + "  if (t < 0.427) return mix(vec3(0.760,0.805,0.719), vec3(0.990,0.990,0.990), (t - 0.397) / 0.030);\n"
                    + "  return vec3(0.990,0.990,0.990);\n"
                    + "}\n"
                    + "void main(){\n"
                    + "  float t = clamp(texture(u_tex, v_uv).r, 0.0, 1.0);\n"
                    + "  fragColor = vec4(rampColor(t) * u_shown, u_shown);\n"
                    + "}\n", "headerNoise");
            blitShader = new UniformCache(p);
            vertexBuffer = GlUtil.createFullscreenTriangle();
        } catch (Exception e) {

            // Setting both shaders to null makes onDrawFrame take the clear-only path instead of
            // failing on every frame.
            Log.w("HeaderNoise", "header shader failed, drawing black: " + e.getMessage());
            shader = null;
            blitShader = null;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Old target objects are deleted before a resize creates new ones, so repeated size
        // changes do not keep stale textures.
        if (noiseTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] { noiseTexture }, 0);
        }
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[] { framebuffer }, 0);
        }

        int[] tex = GlUtil.createColorTargetWithFormat(viewWidth, viewHeight, GlUtil.pickRenderFormat(16));
        noiseTexture = tex[0];
        framebuffer = tex[1];
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Counted before any early return, so frames that draw nothing still add to the count.
        frameCounter.incrementAndGet();

        // Read once so both passes use the same values even if another thread changes shown
        // mid-frame.
        UniformCache sh = shader;
        UniformCache blit = blitShader;
        float s = shown;
        if (sh == null || blit == null) {

            GLES20.glClearColor(0, 0, 0, s);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            shownDrawn = s;
            return;
        }
        // With no target yet, nothing is drawn and shownDrawn keeps its old value.
        if (framebuffer == 0) {
            return;
        }

        GLES20.glBindBuffer(34962 , vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, 5126 , false, 0, 0);

        GLES20.glBindFramebuffer(36160 , framebuffer);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glUseProgram(sh.program);
        GLES20.glUniform2f(sh.uniformLocation("u_res"), viewWidth, viewHeight);
        // Seconds since construction drive the animation.
        GLES20.glUniform1f(sh.uniformLocation("u_time"), (System.nanoTime() -
                startNanos) / 1_000_000_000.0f);
        // Each entry becomes a float uniform named with a u_ prefix; for example, seed gives
        // u_seed = 4.
        for (var e : ((Map<String, Float>) uniforms).entrySet()) {
            GLES20.glUniform1f(sh.uniformLocation("u_" + e.getKey()),
                    (float) e.getValue());
        }

        // Buffer height divided by the scaled density gives the view height in dp, which is split
        // into 130 cells. A 520 px view at density 2 has a 260 px buffer and a scaled density of
        // 1, so u_scale is 2.
        float cssPxPerCell = (viewHeight / density) / STARS_CELLS;
        GLES20.glUniform1f(sh.uniformLocation("u_scale"), cssPxPerCell);
        GLES20.glDrawArrays(4 , 0, 3);

        // The second pass draws to the default framebuffer, sampling the offscreen texture from
        // unit 0.
        GLES20.glBindFramebuffer(36160 , 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glUseProgram(blit.program);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553 , noiseTexture);
        GLES20.glUniform1i(blit.uniformLocation("u_tex"), 0);
        GLES20.glUniform1f(blit.uniformLocation("u_shown"), s);
        GLES20.glDrawArrays(4 , 0, 3);
        shownDrawn = s;
    }

    /**
     * Number of noise cells spanning the view height.
     */
    private static final float STARS_CELLS = 130f;

    public static final Object uniforms = t2.u_2.E(new kotlin.Pair[] { new kotlin.Pair("exponent", 1.1f), new kotlin.Pair("amplitude", 0.6f), new kotlin.Pair("offset", 0.45f), new kotlin.Pair("speedz", 0.045f), new kotlin.Pair("pixel", 0f), new kotlin.Pair("mono", 1f), new kotlin.Pair("type", 0f), new kotlin.Pair("seed", 4f), new kotlin.Pair("harmonics", 0f), new kotlin.Pair("spread", 2f), new kotlin.Pair("gain", 0.5f), new kotlin.Pair("quality", 1f), new kotlin.Pair("offsetx", 0f), new kotlin.Pair("offsety", 0f), new kotlin.Pair("offsetz", 0f), new kotlin.Pair("speedx", 0f), new kotlin.Pair("speedy", 0f), new kotlin.Pair("aspect", 1f) });
}
