/*
 * Renders an animated noise header with OpenGL ES and turns part of it into a small ink mask for
 * the title. Each frame first collects the mask that the previous frame read back into a pixel
 * buffer. It then draws the noise into an offscreen source target and, when a cover rectangle is
 * set, samples that rectangle into a small ink target and starts an asynchronous readback of it.
 * Finally it maps the source's red channel through the palette ramp onto the screen. Surface
 * callbacks rebuild the programs and targets, and any failure in the ink stage posts the fallback
 * and turns that stage off for later frames.
 */
package app.noise;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.camera.lifecycle.b_2;

import app.camera.AppHelper;
import app.holder.CameraEvent;
import app.render.GlUtil;
import app.render.UniformCache;
import app.settings.AppSettings;
import app.ui.PackUtils;
import app.ui.PaletteImage;
import app.ui.PlaceRect;

import effects.EffectCatalog2;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the header noise into an offscreen target, maps its red channel through the palette ramp on
 * screen, and reads back a small ink mask for the title where it lies over the cover.
 */
public final class HeaderInkRenderer implements GLSurfaceView.Renderer {
    /**
     * Noise shader parameters. Every frame each entry is uploaded as a float uniform named "u_"
     * plus its key, for example "u_seed" = 4.0. The "aspect" entry here is a separate uniform from
     * the aspect field, which only feeds u_scale.
     */
    public static final Map<String, Float> DEFAULTS = MapsKt.mapOf(new Pair[]{new Pair("exponent", Float.valueOf(1.1f)), new Pair("amplitude", Float.valueOf(0.6f)), new Pair("offset", Float.valueOf(0.45f)), new Pair("speedz", Float.valueOf(0.27f)), new Pair("pixel", Float.valueOf(0.0f)), new Pair("mono", Float.valueOf(1.0f)), new Pair("type", Float.valueOf(0.0f)), new Pair("seed", Float.valueOf(4.0f)), new Pair("harmonics", Float.valueOf(0.0f)), new Pair("spread", Float.valueOf(2.0f)), new Pair("gain", Float.valueOf(0.5f)), new Pair("quality", Float.valueOf(1.0f)), new Pair("offsetx", Float.valueOf(0.0f)), new Pair("offsety", Float.valueOf(0.0f)), new Pair("offsetz", Float.valueOf(0.0f)), new Pair("speedx", Float.valueOf(0.0f)), new Pair("speedy", Float.valueOf(0.0f)), new Pair("aspect", Float.valueOf(1.0f))});
    public boolean announced;
    public boolean warned;
    public final float aspect;
    public final PostCallable fallback;
    /**
     * Incremented at the start of every onDrawFrame call, including calls that return early
     * without drawing.
     */
    public final AtomicLong frameCount;
    public final float veil;
    public final b_2 noiseSink;
    public final PostCallable onReady;
    public final RenderTimer clock;
    /**
     * Set from other threads and read once per frame into a local, so one frame always works with
     * one rectangle.
     */
    public volatile PlaceRect coverRect;
    public volatile int coverPixels;
    public UniformCache inkProgram;
    public int inkFramebuffer;
    public int inkTexture;
    public int inkWidth;
    public int inkHeight;
    public boolean bufferPending;
    /**
     * When set, the next successfully read mask clears lastFrame first, so that mask is published
     * without the change and age tests.
     */
    public volatile boolean resetLast;
    public int pixelBuffer;
    public int pixelBufferSize;
    public int pixelWidth;
    public int pixelHeight;
    /**
     * Sized for the largest ink target: both sides are clamped to 128, and 128 × 128 × 4 RGBA
     * bytes is exactly 65536, so a mapped readback always fits.
     */
    public final byte[] pixels;
    public int quadBuffer;
    /**
     * The last mask handed to noiseSink, not the last one read. The change test compares against
     * it, so slow drift still gets published once it passes the threshold.
     */
    public PaletteImage lastFrame;
    public long lastFrameNanos;
    public volatile NoiseStyle palette;
    public UniformCache noiseProgram;
    public UniformCache rampProgram;
    /**
     * Multiplies the ramp output and sets its alpha. A clear before the programs exist also uses
     * it as alpha. lastShown records the value used by the latest frame.
     */
    public volatile float shown;
    public volatile float lastShown;
    public int sourceFramebuffer;
    public int sourceTexture;
    public int viewHeight;
    public int viewWidth;


    /**
     * Views start at 1 × 1 so size-based values computed before onSurfaceChanged stay nonzero. The
     * palette starts as style 1 and must exist, or the null check throws.
     */
    public HeaderInkRenderer(float aspect, AtomicLong frameCount, RenderTimer clock, float veil, b_2 noiseSink, PostCallable fallback, PostCallable onReady) {
        this.aspect = aspect;
        this.frameCount = frameCount;
        this.clock = clock;
        this.veil = veil;
        this.noiseSink = noiseSink;
        this.fallback = fallback;
        this.onReady = onReady;
        this.viewWidth = 1;
        this.viewHeight = 1;
        this.shown = 1.0f;
        NoiseStyle seed = NoiseStyles.findStyle(1);
        Intrinsics.checkNotNull(seed);
        this.palette = seed;
        this.lastShown = -1.0f;
        this.pixels = new byte[65536];
        new AtomicReference();
    }

    /**
     * Uploads five colours to u_c and four stops to u_stop for the ramp's piecewise mix. With
     * stops (0.25, 0.5, 0.75, 1.0), a value t = 0.6 falls in the third segment and mixes u_c[2]
     * toward u_c[3] by (0.6 − 0.5) / 0.25 = 0.4.
     */
    public static void setPaletteUniforms(UniformCache p, NoiseStyle v) {
        int colorsLocation = p.uniformLocation("u_c");
        List<?> styles = NoiseStyles.styles;
        float[] unitColors = v.unitColors;
        float[] colors;
        // Unit colours are already in 0..1 and are passed on as given, while the fallback table is
        // scaled from bytes.
        if (unitColors != null) {
            colors = Arrays.copyOf(unitColors, unitColors.length);
        } else {
            // Five RGB colors given in 0..255.
            colors = new float[15];
            for (int i = 0; i < 15; i++) {
                // Row i / 3, channel i % 3. For example, i = 7 reads colour 2's green, and a 128
                // there becomes about 0.502.
                colors[i] = v.colors[i / 3][i % 3] / 255.0f;
            }
        }
        GLES20.glUniform3fv(colorsLocation, 5, colors, 0);
        int iUniformLocation = p.uniformLocation("u_stop");
        float[] fArr = v.stops;
        GLES20.glUniform4f(iUniformLocation, fArr[0], fArr[1], fArr[2], fArr[3]);
    }

    /**
     * Deletes the ink texture, framebuffer and pixel buffer and zeroes every handle and size. A
     * zero framebuffer makes the next ensureTarget rebuild, and a zero pixel buffer makes the ink
     * stage generate a new one.
     */
    public final void releaseTargets() {
        int texture = this.inkTexture;
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        int framebuffer = this.inkFramebuffer;
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        int buffer = this.pixelBuffer;
        if (buffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{buffer}, 0);
        }
        this.inkTexture = 0;
        this.inkFramebuffer = 0;
        this.inkWidth = 0;
        this.inkHeight = 0;
        this.pixelBuffer = 0;
        this.pixelBufferSize = 0;
        // Clearing this keeps the next frame from mapping a buffer that no longer exists.
        this.bufferPending = false;
    }

    /**
     * Returns true at once when a target of exactly w × h already exists, so a steady rectangle
     * costs nothing. Otherwise it rebuilds the target, which also drops the pixel buffer and any
     * pending read. The new framebuffer is left bound.
     */
    public final boolean ensureTarget(int w, int h) {
        if (this.inkFramebuffer != 0 && this.inkWidth == w && this.inkHeight == h) {
            return true;
        }
        releaseTargets();
        int max = GlUtil.maxSamples;
        int[] target = GlUtil.createColorTarget(w, h);
        this.inkTexture = target[0];
        this.inkFramebuffer = target[1];
        this.inkWidth = w;
        this.inkHeight = h;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.inkFramebuffer);
        // Any status other than this one counts as an incomplete target.
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == 36053) {
            return true;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("title ink target ");

        sb.append(w);

        sb.append("x");

        sb.append(h);

        sb.append(" is incomplete, the name goes plain");

        Log.w("HeaderNoise", sb.toString());
        // Nulling inkProgram turns the ink stage off for every later frame, and the fallback tells
        // the owner the title stays plain.
        releaseTargets();
        this.inkProgram = null;
        this.fallback.invoke();
        return false;
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl) {
        // Counted before any early return, so the count includes frames that draw nothing.
        this.frameCount.incrementAndGet();
        UniformCache noise = this.noiseProgram;
        UniformCache ramp = this.rampProgram;
        float shown = this.shown;
        // Without both programs, for example after a shader build failure, the frame is just a
        // black clear with alpha shown.
        if (noise == null || ramp == null) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, shown);
            GLES20.glClear(16384);
            this.lastShown = shown;
            return;
        }
        // Before the first onSurfaceChanged there is no source target, so nothing is drawn.
        if (this.sourceFramebuffer == 0) {
            return;
        }
        // Collect the ink mask that the previous frame read into the pixel buffer.
        if (this.bufferPending && this.pixelBuffer != 0) {
            this.bufferPending = false;
            try {
                // The size comes from pixelWidth and pixelHeight, which were saved when the read
                // was issued, not from the current ink size.
                final int bytes = this.pixelWidth * this.pixelHeight * 4;
                GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pixelBuffer);
                final Buffer mapped = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, bytes, GLES30.GL_MAP_READ_BIT);

                // A mapping that is not a ByteBuffer is treated the same as a failed unmap. The
                // frame's mask is skipped, and the warning is logged only the first time.
                final ByteBuffer buf = (mapped instanceof ByteBuffer) ? (ByteBuffer) mapped : null;
                final boolean ok;
                if (buf != null) {
                    buf.order(ByteOrder.nativeOrder()).get(pixels, 0, bytes);
                    ok = GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
                } else {
                    ok = false;
                }

                GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
                if (!ok) {
                    if (!warned) {
                        Log.w("HeaderNoise", "title ink buffer could not be read, this frame is passed over");
                    }
                    warned = true;
                } else {
                    if (resetLast) {
                        resetLast = false;
                        lastFrame = null;
                    }
                    final byte[] px = pixels;
                    final int pw = pixelWidth;
                    final int ph = pixelHeight;
                    int count = pw * ph;
                    // Keep the red channel only and flip the rows so the first one is the top.
                    byte[] top = new byte[count];
                    for (int y = 0; y < ph; y++) {
                        int srcRow = y * pw * 4;
                        int dstRow = (ph - 1 - y) * pw;
                        // Byte x*4 is red in RGBA order. GL rows start at the bottom, so with ph =
                        // 3, source row 0 becomes output row 2.
                        for (int x = 0; x < pw; x++) top[dstRow + x] = px[srcRow + x * 4];
                    }
                    PaletteImage image = new PaletteImage(top, pw, ph);
                    final long now = System.nanoTime();
                    PaletteImage old = this.lastFrame;
                    long age = now - this.lastFrameNanos;
                    // The first mask after a reset or a new surface is published at once, with no
                    // age or change test.
                    if (old == null) {
                        this.lastFrame = image;
                        this.lastFrameNanos = now;
                        this.noiseSink.invoke(image);
                    } else {
                        // A mask whose pixels all stay within 4 levels of the last one is not published.
                        boolean changed = true;
                        // A mask of a different size always counts as changed, and only same-sized
                        // masks are compared pixel by pixel.
                        if (old.width == pw && old.height == ph) {
                            changed = false;
                            int index = 0;
                            while (true) {
                                if (index >= count) break;
                                if (Math.abs((old.pixels[index] & 0xff) - (top[index] & 0xff)) > 4) {
                                    changed = true;
                                    break;
                                }
                                index++;
                            }
                        }
                        // A changed mask is also dropped unless at least 66 ms have passed since
                        // the last publish, which caps publishing near 15 masks per second.
                        // Dropped masks are not queued.
                        if (changed && age >= 66000000L) {
                            this.lastFrame = image;
                            this.lastFrameNanos = now;
                            this.noiseSink.invoke(image);
                        }
                    }
                }
            } catch (Exception th) {

                Log.w("HeaderNoise", "title ink failed, the name goes plain: " + th.getMessage());
                // The pack buffer is unbound here as well, because the exception may come before
                // the normal unbind.
                GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
                this.inkProgram = null;
                this.fallback.invoke();
            }
        }
        // Attribute 0 takes two floats per vertex from the shared buffer. Each of the three draw
        // calls below uses its first three vertices.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.quadBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        // The noise is drawn into the offscreen source at full surface size, so the ink and ramp
        // passes can both sample it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.sourceFramebuffer);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        GLES20.glUseProgram(noise.program);
        GLES20.glUniform2f(noise.uniformLocation("u_res"), this.viewWidth, this.viewHeight);
        int timeLocation = noise.uniformLocation("u_time");
        RenderTimer renderTimer = this.clock;
        long nanoTime = System.nanoTime();
        float seconds;
        // Locked so the resume time and the accumulated total are read as one consistent pair. A
        // negative resume time means paused and only the total counts. For example, 2 s
        // accumulated plus 0.5 s since resume gives 2.5 s. The max(0, …) keeps a resume stamped
        // after nanoTime from going negative.
        synchronized (renderTimer) {
            long resumedAt = renderTimer.resumedAtNanos;
            long running = resumedAt >= 0 ? Math.max(0L, nanoTime - resumedAt) : 0L;
            seconds = (float) ((renderTimer.accumulatedNanos + running) / 1.0E9d);
        }
        GLES20.glUniform1f(timeLocation, seconds);
        for (Map.Entry<String, Float> entry : DEFAULTS.entrySet()) {
            GLES20.glUniform1f(noise.uniformLocation("u_" + entry.getKey()), entry.getValue());
        }
        // For example, a height of 390 with aspect 1.5 gives 390 / 1.5 / 130 = 2.0.
        GLES20.glUniform1f(noise.uniformLocation("u_scale"), this.viewHeight / this.aspect / 130.0f);
        GLES20.glDrawArrays(4, 0, 3);

        UniformCache ink = this.inkProgram;
        if (ink != null) {
            PlaceRect rect = this.coverRect;
            boolean skip = rect == null;
            int viewW = 0;
            int viewH = 0;
            if (!skip) {
                viewW = rect.viewW;
                viewH = rect.viewH;
                // The ink stage is skipped when the rectangle is missing, empty, has no view size,
                // or lies wholly outside its view.
                skip = rect.width <= 0 || rect.height <= 0 || viewW <= 0 || viewH <= 0 || rect.left + rect.width <= 0 || rect.top + rect.height <= 0 || rect.left >= viewW || rect.top >= viewH;
            }
            if (!skip) {
                try {
                    int width = this.viewWidth;
                    int height = this.viewHeight;
                    // The ink target covers the title's rectangle at half the surface's resolution.
                    int[] resolutionScale = (viewW <= 0 || viewH <= 0) ? new int[]{1, 1} : new int[]{AppHelper.coerceInInt((int) Math.ceil((double) rect.width * width / viewW / 2.0), 1, 128), AppHelper.coerceInInt((int) Math.ceil((double) rect.height * height / viewH / 2.0), 1, 128)};
                    if (!ensureTarget(resolutionScale[0], resolutionScale[1])) {
                        skip = true;
                    } else {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.inkFramebuffer);
                        GLES20.glViewport(0, 0, this.inkWidth, this.inkHeight);
                        GLES20.glUseProgram(ink.program);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.sourceTexture);
                        GLES20.glUniform1i(ink.uniformLocation("u_tex"), 0);
                        float vw = rect.viewW;
                        float vh = rect.viewH;
                        // Texture v runs upward, so the rectangle's top maps to the higher v. With
                        // top 100, height 50 and a 1000-high view, v spans 0.85 to 0.9.
                        float[] uvRect = new float[]{rect.left / vw, 1.0f - ((rect.top + rect.height) / vh), (rect.left + rect.width) / vw, 1.0f - (rect.top / vh)};
                        GLES20.glUniform4f(ink.uniformLocation("u_rect"), uvRect[0], uvRect[1], uvRect[2], uvRect[3]);
                        // Edge bounds in L* lightness: the shader gives full ink below 43.5, none
                        // above 55.5, and a smooth blend between them.
                        GLES20.glUniform2f(ink.uniformLocation("u_edge"), 43.5f, 55.5f);
                        GLES20.glUniform1f(ink.uniformLocation("u_veil"), this.veil);
                        setPaletteUniforms(ink, this.palette);

                        float[] ratios = PackUtils.ratioValues;
                        GLES20.glUniform3f(ink.uniformLocation("u_cover_a"), ratios[0], ratios[1], ratios[2]);
                        GLES20.glUniform1f(ink.uniformLocation("u_cover_mid"), PackUtils.ratioOffsets[1]);
                        // The cover height as a fraction of twice the view height. For example,
                        // 600 cover pixels on a 1200-high view gives 0.25. In the shader, points
                        // farther down than that fraction get no cover veil.
                        float frac = this.viewHeight > 0 ? this.coverPixels / (this.viewHeight / 0.5f) : 0.0f;
                        GLES20.glUniform1f(ink.uniformLocation("u_cover_frac"), frac);
                        GLES20.glDrawArrays(4, 0, 3);
                        int size = this.inkWidth * this.inkHeight * 4;
                        if (this.pixelBuffer == 0) {
                            int[] bufferIds = new int[1];
                            GLES20.glGenBuffers(1, bufferIds, 0);
                            this.pixelBuffer = bufferIds[0];
                            this.pixelBufferSize = 0;
                            if (this.pixelBuffer == 0) {
                                Log.w("HeaderNoise", "no pixel buffer for the title ink, the name goes plain");
                                this.inkProgram = null;
                                this.fallback.invoke();
                                skip = true;
                            }
                        }
                        if (!skip) {
                            GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pixelBuffer);
                            if (this.pixelBufferSize != size) {
                                // Android GLES: pass null data for an empty/resized PBO.
                                GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, size, null, 35041);
                                this.pixelBufferSize = size;
                            }
                            // With a pack buffer bound, this read writes into the buffer at offset
                            // 0 and does not stall. The data is mapped at the start of the next
                            // frame, which is why bufferPending is set and the current size is
                            // saved.
                            GLES30.glReadPixels(0, 0, this.inkWidth, this.inkHeight, 6408, 5121, 0);
                            GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
                            this.pixelWidth = this.inkWidth;
                            this.pixelHeight = this.inkHeight;
                            this.bufferPending = true;
                        }
                    }
                } catch (Exception th2) {
                    Log.w("HeaderNoise", "title ink failed, the name goes plain: " + th2.getMessage());
                    this.inkProgram = null;
                    this.fallback.invoke();
                }
            }
        }
        // The final pass draws to the screen. It maps the source through the same palette and
        // multiplies both colour and alpha by shown.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        GLES20.glUseProgram(ramp.program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.sourceTexture);
        GLES20.glUniform1i(ramp.uniformLocation("u_tex"), 0);
        GLES20.glUniform1f(ramp.uniformLocation("u_shown"), shown);
        setPaletteUniforms(ramp, this.palette);
        GLES20.glDrawArrays(4, 0, 3);
        this.lastShown = shown;
        // onReady fires only once, after the first frame that completes every pass.
        if (!this.announced) {
            this.announced = true;
            this.onReady.invoke();
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Any change in surface size invalidates the source target, so it is deleted and rebuilt
        // at the new size.
        this.viewWidth = width;
        this.viewHeight = height;
        int texture = this.sourceTexture;
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        int framebuffer = this.sourceFramebuffer;
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }

        int max = GlUtil.maxSamples;
        // The format is chosen from maxSamples, but never from a value below 16.
        int[] target = GlUtil.createColorTargetWithFormat(this.viewWidth, this.viewHeight, GlUtil.pickRenderFormat(16 <= GlUtil.maxSamples ? GlUtil.maxSamples : 16));
        this.sourceTexture = target[0];
        this.sourceFramebuffer = target[1];
        // The ink target's size depends on the surface, so it is dropped here along with any read
        // still pending.
        releaseTargets();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        CameraEvent.prepareGl();
        // A new context starts with no targets. Clearing lastFrame makes the first mask on this
        // surface publish unconditionally.
        releaseTargets();
        this.lastFrame = null;
        try {
            this.noiseProgram = AppSettings.buildProgram(MapsKt.getValue(EffectCatalog2.effectsById, "noise"), null);
            int max = GlUtil.maxSamples;
            int rampShader = GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_tex;\nuniform float u_shown;\nuniform vec3 u_c[5];\nuniform vec4 u_stop;\nvec3 rampColor(float t) {\n  if (t < u_stop.x) return mix(u_c[0], u_c[1], t / u_stop.x);\n  if (t < u_stop.y) return mix(u_c[1], u_c[2], (t - u_stop.x) / (u_stop.y - u_stop.x));\n  if (t < u_stop.z) return mix(u_c[2], u_c[3], (t - u_stop.y) / (u_stop.z - u_stop.y));\n  if (t < u_stop.w) return mix(u_c[3], u_c[4], (t - u_stop.z) / (u_stop.w - u_stop.z));\n  return u_c[4];\n}\nvoid main(){\n  float t = clamp(texture(u_tex, v_uv).r, 0.0, 1.0);\n  fragColor = vec4(rampColor(t) * u_shown, u_shown);\n}\n", "headerRamp");
            this.rampProgram = new UniformCache(rampShader);
            this.quadBuffer = GlUtil.createFullscreenTriangle();
        } catch (Exception th) {
            Log.w("HeaderNoise", "header shader failed, drawing black: " + th.getMessage());
            this.noiseProgram = null;
            this.rampProgram = null;
        }
        // The ink program is built separately, so if it fails only the title mask is lost and the
        // header still draws.
        try {
            int inkShader = GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2D;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_tex;\nuniform vec4 u_rect;\nuniform vec2 u_edge;\nuniform float u_veil;\nuniform vec3 u_cover_a;\nuniform float u_cover_mid;\nuniform float u_cover_frac;\nuniform vec3 u_c[5];\nuniform vec4 u_stop;\nvec3 rampColor(float t) {\n  if (t < u_stop.x) return mix(u_c[0], u_c[1], t / u_stop.x);\n  if (t < u_stop.y) return mix(u_c[1], u_c[2], (t - u_stop.x) / (u_stop.y - u_stop.x));\n  if (t < u_stop.z) return mix(u_c[2], u_c[3], (t - u_stop.y) / (u_stop.z - u_stop.y));\n  if (t < u_stop.w) return mix(u_c[3], u_c[4], (t - u_stop.z) / (u_stop.w - u_stop.z));\n  return u_c[4];\n}\nfloat lightness(vec3 c) {\n  vec3 lin = mix(c / 12.92, pow((c + 0.055) / 1.055, vec3(2.4)), step(vec3(0.04045), c));\n  float y = dot(lin, vec3(0.2126, 0.7152, 0.0722));\n  return y <= 0.0088565 ? y * 903.2963 : 116.0 * pow(y, 0.3333333) - 16.0;\n}\nvoid main(){\n  vec2 at = mix(u_rect.xy, u_rect.zw, v_uv);\n  float t = clamp(texture(u_tex, at).r, 0.0, 1.0);\n  // The cover's veil by the height from the view's top (the texture's v runs up), over the header's flat one: what TitleInk.veilAlpha says.\n  float x = u_cover_frac > 0.0 ? (1.0 - at.y) / u_cover_frac : 2.0;\n  float g = x > 1.0 ? 0.0 : (x <= u_cover_mid ? mix(u_cover_a.x, u_cover_a.y, x / u_cover_mid) : mix(u_cover_a.y, u_cover_a.z, (x - u_cover_mid) / (1.0 - u_cover_mid)));\n  float l = lightness(rampColor(t) * (1.0 - u_veil) * (1.0 - g));\n  float ink = 1.0 - smoothstep(u_edge.x, u_edge.y, l);\n  fragColor = vec4(ink, ink, ink, 1.0);\n}\n", "headerInk");
            this.inkProgram = new UniformCache(inkShader);

        } catch (Exception th2) {
            Log.w("HeaderNoise", "title ink shader failed, the name stays light: " + th2.getMessage());
            this.inkProgram = null;
            this.fallback.invoke();
        }
    }
}
