/*
 * Produces per-node single-channel mask textures for a node graph and schedules GPU readbacks of a
 * resized camera frame. process() picks at most one eligible node per call, draws that node's
 * source texture into a reusable RGBA framebuffer at a size chosen for its kind, and starts a read
 * into a pixel pack buffer, setting ready and the result fields. renderLayer() turns a
 * SegmentationResult into the node's mask in one of three ways: segment masks are eased over time
 * on the GPU, other segment and depth masks are shifted on the CPU and uploaded, and landmark
 * shapes are drawn into an ALPHA_8 bitmap and uploaded. Both need a current GLES 3 context, and
 * per-node GL objects live on GraphNode fields or in textureStates.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.opengl.GLES20;
import android.opengl.GLES30;

import app.camera.AppHelper;
import app.net.AppUtils;
import app.capture2.ValueFactory;
import app.cpu.CpuSampler;
import app.render.BuilderHolder;
import app.render.GlUtil;
import app.render.NodeFunction;
import app.render.QualaZaRenderer;
import app.render.RenderScaler;
import app.render.UniformCache;
import app.render.ValueSupplier;
import app.startup.DrawUtils;
import app.util.ArrayUtils;
import app.util.ListUtils;
import effects.GraphNode;
import effects.NodeGraph;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fields are plain and are changed by process and renderLayer without locking, and every method
 * issues GL calls, so calls must come from the thread that owns the GL context.
 */
public final class MaskRenderer {
    public final ValueSupplier widthProvider;
    public final ValueSupplier heightProvider;
    public final ValueSupplier scaleXProvider;
    public final ValueSupplier scaleYProvider;
    public final BuilderHolder glRenderer;
    public final NodeFunction parameters;
    public final ValueSupplier enabledProvider;
    public final ValueSupplier countProvider;
    /**
     * Framebuffer, its RGBA8 colour texture and the pixel pack buffer that process reads back
     * into; 0 means not created yet. All three are created together, and they are deleted together
     * when the required size grows.
     */
    public int fbo;
    public int colorTexture;
    public int pbo;
    /**
     * Size of the ALPHA_8 mask bitmap, recomputed from the width and height providers at the start
     * of every renderLayer call.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Byte size of the pixel pack buffer, always maxWidth * maxHeight * 4 for RGBA bytes.
     */
    public int pboSize;
    /**
     * Size of the most recent capture chosen in process; never larger than maxWidth by maxHeight.
     */
    public int outWidth;
    public int outHeight;
    /**
     * Allocated framebuffer dimensions. They only grow, because each new allocation takes the
     * maximum of the old and the requested sizes.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Set when a mask shader is unavailable or a mask framebuffer is incomplete in renderLayer;
     * nothing here resets it.
     */
    public boolean failed;
    public long timestamp;
    public int frameCount;
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * True once a readback has been issued into pbo; while it is true, process skips selection and
     * capture entirely.
     */
    public boolean ready;
    /**
     * Kind, width and height of the capture currently in pbo, copied from the selection in process
     * at readback time.
     */
    public String resultKind;
    public int resultWidth;
    public int resultHeight;
    /**
     * Largest rounded "count" parameter over all nodes of the captured kind, at least 1.
     */
    public int passes;
    /**
     * Texture-coordinate scale used for the capture, taken from the scale providers and adjusted
     * for the output aspect ratio; 1 means the full source extent.
     */
    public float scaleX;
    public float scaleY;
    public final int[] size;
    public final float[] scale;
    public long lastReadTime;
    /**
     * Timestamp of the previous process call. The interval below is an exponential average of the
     * spacing between calls, seeded at 16_666_667 ns, which is 1/60 s rounded up.
     */
    public long lastFrameNanos;
    public long frameIntervalNanos;
    /**
     * Minimum age since a node's last capture before it may be chosen again. Nodes whose latest
     * result is empty wait 83_333_333 ns instead.
     */
    private static final long MIN_INTERVAL_NANOS = 16_000_000L;
    public final SegmentationResult[] historyTextures;
    public final float[] offsets;
    /**
     * Reusable direct buffer returned by getScratchBuffer; its contents are only valid until the
     * next call to that method.
     */
    public ByteBuffer scratchBuffer;
    /**
     * Separate direct buffer for the RGBA depth upload, grown when too small and otherwise reused.
     */
    public ByteBuffer depthBuffer;
    /**
     * Budget terms in nanoseconds for the inference estimate checked in process, which must fit
     * within pendingNanos + targetNanos + the chosen interval.
     */
    public long targetNanos;
    public long pendingNanos;
    /**
     * Vertex buffer of the fullscreen triangle used by the mask easing and blit passes, created on
     * first use.
     */
    public int quadVbo;
    /**
     * Maps each GraphNode by identity to its TrackingState, which owns that node's three easing
     * textures and its framebuffer.
     */
    public final IdentityHashMap textureStates;
    public long lastTime;
    /**
     * Last radius used to build blurFilter, so a BlurMaskFilter is only recreated when the
     * softness-derived radius changes.
     */
    public float lastBlurRadius;
    public final CpuSampler maskEaseShader;
    public final CpuSampler maskBlitShader;
    public final Paint paint;
    public final Path path;
    public BlurMaskFilter blurFilter;

    /**
     * Stores the providers and sets defaults: one pass, unit scale, a frame target of one sixtieth
     * of a second, and the reusable drawing objects.
     */
    public MaskRenderer(ValueSupplier widthProvider, ValueSupplier heightProvider, ValueSupplier scaleXProvider,
            ValueSupplier scaleYProvider, BuilderHolder glRenderer, NodeFunction parameters,
            ValueSupplier enabledProvider, ValueSupplier countProvider) {
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
        this.scaleXProvider = scaleXProvider;
        this.scaleYProvider = scaleYProvider;
        this.glRenderer = glRenderer;
        this.parameters = parameters;
        this.enabledProvider = enabledProvider;
        this.countProvider = countProvider;
        this.size = new int[2];
        this.scale = new float[2];
        this.resultKind = "";
        this.passes = 1;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.targetNanos = 16_666_667L;
        this.frameIntervalNanos = 16_666_667L;
        this.historyTextures = new SegmentationResult[5];
        this.offsets = new float[2];
        this.textureStates = new IdentityHashMap();
        this.maskEaseShader = new CpuSampler("maskEase", new ValueFactory(17));
        this.maskBlitShader = new CpuSampler("maskBlit", new ValueFactory(18));
        // Paint flag 1 is ANTI_ALIAS_FLAG. Colour -1 is opaque white, so shapes drawn into the
        // ALPHA_8 bitmap reach the full alpha of 255.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint = paint;
        this.path = new Path();
        // A computed radius is either 0 or at least 0.5, so it can never equal -1. The first
        // renderLayer call therefore always builds or clears blurFilter.
        this.lastBlurRadius = -1.0f;
    }

    /** Binds the node's single-channel mask texture, creating or resizing it as needed. */
    public static void ensureTexture(GraphNode node, int width, int height) {
        // node.lastWidth holds the texture name, and lastHeight and lastKind hold the size its
        // storage was last allocated with; a name of 0 means no texture exists yet.
        int texture = node.lastWidth;
        if (texture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            node.lastWidth = textures[0];
            // GL_TEXTURE_2D with linear filtering and clamp-to-edge wrapping on both axes.
            GLES20.glBindTexture(3553, node.lastWidth);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // Zeroing the recorded size forces the allocation below for a fresh texture, even if
            // width or height matches a stale value.
            node.lastHeight = 0;
            node.lastKind = 0;
        } else {
            GLES20.glBindTexture(3553, texture);
        }
        // Storage is reallocated as GL_R8 only when the size changes; callers then fill it with
        // glTexSubImage2D. The texture stays bound on return, and the callers' uploads rely on
        // that.
        if (node.lastHeight != width || node.lastKind != height) {
            // Unpack alignment is set to 1 because rows hold one byte per pixel and widths need
            // not be multiples of 4. It is restored to the GL default of 4 afterwards.
            GLES20.glPixelStorei(3317, 1);
            GLES20.glTexImage2D(3553, 0, 33321, width, height, 0, 6403, 5121, null);
            GLES20.glPixelStorei(3317, 4);
            node.lastHeight = width;
            node.lastKind = height;
        }
    }

    /**
     * Deletes the three easing textures and the framebuffer only when frameIndex, the framebuffer
     * name, is non-zero. It then zeroes the names, so a repeated call does nothing.
     */
    public static void releaseTextures(TrackingState state) {
        int[] textures = state.histogram;
        if (state.frameIndex != 0) {
            GLES20.glDeleteTextures(3, textures, 0);
            int[] fbo = new int[1];
            fbo[0] = state.frameIndex;
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            ArrayUtils.clear(textures);
            state.frameIndex = 0;
        }
    }

    /**
     * Segment and depth kinds with a result take either the GPU easing path or the CPU shift path
     * and then return. The GPU path is used only for a non-depth node whose MaskBlender has a
     * mask. All other cases draw shapes into the bitmap and upload it; a null history therefore
     * uploads an empty mask even for segment kinds.
     */
    public final void renderLayer(NodeGraph g, GraphNode node, SegmentationResult history) {
        int[] sz = this.size;
        float width2 = ((Number) this.widthProvider.get()).intValue();
        int height2 = ((Number) this.heightProvider.get()).intValue();
        // Height is clamped to at least 1 before the division; for 1920 by 1080 the aspect is
        // about 1.78. computeSizeBounds writes the bitmap size into sz, given the limits 256 and
        // 640.
        ShapeUtils.computeSizeBounds(width2 / (height2 < 1 ? 1 : height2), 256, 640, sz);
        this.bitmapWidth = sz[0];
        this.bitmapHeight = sz[1];
        String kind = resolveKind(g, node);
        String category2 = node.category;
        if (history != null && (kind.equals("segment") || kind.equals("depth"))) {
            MaskBlender blender = node.frameInfo;
            // The GPU path needs currentMask to cover width * height bytes. When the mask is
            // missing or short, or the size is not positive, the method returns without touching
            // the texture.
            if (!category2.equals("depth") && blender != null && blender.hasMask) {
                byte[] currentMask = blender.currentMask;
                if (currentMask != null) {
                    int width = history.width;
                    int height = history.height;
                    if (width > 0 && height > 0) {
                        int requiredMaskLen = width * height;
                        if (currentMask.length >= requiredMaskLen) {
                            UniformCache easeShader2 = this.maskEaseShader.getShader();
                            if (easeShader2 != null) {
                                UniformCache blitShader = this.maskBlitShader.getShader();
                                if (blitShader != null) {
                                    // Each node gets its own TrackingState on first use, keyed by
                                    // identity. Its lastTimestamp is stamped with this.timestamp
                                    // on every call.
                                    IdentityHashMap map2 = this.textureStates;
                                    Object next = map2.get(node);
                                    if (next == null) {
                                        TrackingState state3 = new TrackingState();
                                        map2.put(node, state3);
                                        next = state3;
                                    }
                                    TrackingState state5 = (TrackingState) next;
                                    int[] textures2 = state5.histogram;
                                    state5.lastTimestamp = this.timestamp;
                                    // frameIndex holds the framebuffer name, and sampleCount and
                                    // bufferCount hold the size the textures were created with.
                                    // Any change of mask size recreates all three textures and the
                                    // framebuffer.
                                    if (state5.frameIndex == 0 || state5.sampleCount != width || state5.bufferCount != height) {
                                        releaseTextures(state5);
                                        // textures2[2] receives the raw mask, textures2[0] holds
                                        // the previous eased mask, and textures2[1] is the output
                                        // of the next easing pass; all three are GL_R8 at mask
                                        // size.
                                        GLES20.glGenTextures(3, textures2, 0);
                                        for (int i : textures2) {
                                            GLES20.glBindTexture(3553, i);
                                            GLES20.glTexImage2D(3553, 0, 33321, width, height, 0, 6403, 5121, null);
                                            GLES20.glTexParameteri(3553, 10241, 9729);
                                            GLES20.glTexParameteri(3553, 10240, 9729);
                                            GLES20.glTexParameteri(3553, 10242, 33071);
                                            GLES20.glTexParameteri(3553, 10243, 33071);
                                        }
                                        int[] fboArr = new int[1];
                                        GLES20.glGenFramebuffers(1, fboArr, 0);
                                        state5.frameIndex = fboArr[0];
                                        state5.sampleCount = width;
                                        state5.bufferCount = height;
                                        // Resetting both counters to -1 forces an upload and an
                                        // easing pass on the first call after allocation.
                                        // firstFrame marks that textures2[0] has no history yet.
                                        state5.bestIndex = -1;
                                        state5.secondIndex = -1;
                                        state5.firstFrame = true;
                                    }
                                    int updateCount = blender.updateCount;
                                    // bestIndex remembers the blender updateCount last uploaded,
                                    // so the CPU mask is copied to textures2[2] only when the
                                    // blender reports a new one.
                                    if (state5.bestIndex != updateCount) {
                                        state5.bestIndex = updateCount;
                                        // Exactly width * height bytes go through the shared
                                        // scratch buffer, even when currentMask is longer; the
                                        // rewind sets the position back to 0 for the upload.
                                        ByteBuffer maskBuf3 = getScratchBuffer(requiredMaskLen);
                                        maskBuf3.clear();
                                        maskBuf3.put(currentMask, 0, requiredMaskLen);
                                        maskBuf3.rewind();
                                        GLES20.glBindTexture(3553, textures2[2]);
                                        GLES20.glPixelStorei(3317, 1);
                                        GLES20.glTexSubImage2D(3553, 0, 0, 0, width, height, 6403, 5121, maskBuf3);
                                        GLES20.glPixelStorei(3317, 4);
                                    }
                                    // The fullscreen triangle is shared by both passes; each pass
                                    // draws 3 vertices, and attribute 0 reads two floats per
                                    // vertex.
                                    if (this.quadVbo == 0) {
                                        int maxSamples = GlUtil.maxSamples;
                                        this.quadVbo = GlUtil.createFullscreenTriangle();
                                    }
                                    GLES20.glBindBuffer(34962, this.quadVbo);
                                    GLES20.glEnableVertexAttribArray(0);
                                    GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, 0);
                                    // Easing and blit both render into the node's framebuffer at
                                    // mask size, so the viewport is set once here for both passes.
                                    GLES20.glBindFramebuffer(36160, state5.frameIndex);
                                    GLES20.glViewport(0, 0, width, height);
                                    int frameCount = blender.frameCount;
                                    // secondIndex remembers the blender frameCount last eased, so
                                    // easing runs once per blender frame even when renderLayer is
                                    // called more often. Between blender frames only the blit
                                    // below repeats.
                                    if (state5.secondIndex != frameCount) {
                                        state5.secondIndex = frameCount;
                                        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures2[1], 0);
                                        // An incomplete framebuffer marks the renderer failed and
                                        // drops node.frameInfo, so later calls take the CPU path
                                        // instead.
                                        if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
                                            this.failed = true;
                                            node.frameInfo = null;
                                            return;
                                        }
                                        GLES20.glUseProgram(easeShader2.program);
                                        GLES20.glActiveTexture(33984);
                                        GLES20.glBindTexture(3553, textures2[0]);
                                        GLES20.glUniform1i(easeShader2.uniformLocation("u_prev"), 0);
                                        GLES20.glActiveTexture(33985);
                                        GLES20.glBindTexture(3553, textures2[2]);
                                        GLES20.glUniform1i(easeShader2.uniformLocation("u_target"), 1);
                                        // u_k is 1 on the first pass after allocation, when
                                        // textures2[0] holds no previous mask, and
                                        // blender.appliedStrength afterwards.
                                        GLES20.glUniform1f(easeShader2.uniformLocation("u_k"), state5.firstFrame ? 1.0f : blender.appliedStrength);
                                        state5.firstFrame = false;
                                        GLES20.glDrawArrays(4, 0, 3);
                                        GLES20.glActiveTexture(33984);
                                        // The eased result becomes the previous mask for the next frame
                                        int previousOutput = textures2[0];
                                        // After the swap, textures2[0] is the freshly eased mask
                                        // that the blit reads. The older texture becomes the
                                        // output of the next pass.
                                        textures2[0] = textures2[1];
                                        textures2[1] = previousOutput;
                                    }
                                    // The blit draws textures2[0] into the node's own mask
                                    // texture, reusing the same framebuffer with a different
                                    // colour attachment. ensureTexture sizes the node texture to
                                    // match the mask.
                                    ensureTexture(node, width, height);
                                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, node.lastWidth, 0);
                                    if (GLES20.glCheckFramebufferStatus(36160) == 36053) {
                                        GLES20.glUseProgram(blitShader.program);
                                        GLES20.glActiveTexture(33984);
                                        GLES20.glBindTexture(3553, textures2[0]);
                                        GLES20.glUniform1i(blitShader.uniformLocation("u_mask"), 0);
                                        GLES20.glUniform2f(blitShader.uniformLocation("u_size"), width, height);
                                        // A NaN or infinite node shift fails the comparison and is
                                        // sent to the shader as 0.
                                        float shiftX2 = Math.abs(node.scaleX) <= Float.MAX_VALUE ? node.scaleX : 0.0f;
                                        float shiftY = Math.abs(node.scaleY) <= Float.MAX_VALUE ? node.scaleY : 0.0f;
                                        GLES20.glUniform2f(blitShader.uniformLocation("u_shift"), shiftX2, shiftY);
                                        GLES20.glDrawArrays(4, 0, 3);
                                        // Detaches the node texture from the shared framebuffer
                                        // before returning.
                                        GLES20.glFramebufferTexture2D(36160, 36064, 3553, 0, 0);
                                        return;
                                    }
                                }
                            }
                            // Reached when a shader is unavailable or the blit framebuffer is
                            // incomplete. The node drops its blender, so later calls use the CPU
                            // path.
                            this.failed = true;
                            node.frameInfo = null;
                            return;
                        }
                    }
                }
            } else {
                // Depth nodes read node.streamState.data and other kinds read the blender's
                // previousMask; either falls back to history.maskBytes. With none available
                // nothing is uploaded, and the texture keeps its last contents.
                byte[] src = category2.equals("depth") ? node.streamState != null ? node.streamState.data : null : node.frameInfo != null ? node.frameInfo.previousMask : null;
                if (src == null) {
                    src = history.maskBytes;
                    if (src == null) {
                        return;
                    }
                }
                int width3 = history.width;
                int height3 = history.height;
                // The source must cover width3 * height3 bytes; otherwise the method ends without
                // uploading.
                if (width3 > 0 && height3 > 0 && src.length >= width3 * height3) {
                    ByteBuffer maskBuf4 = getScratchBuffer(width3 * height3);
                    maskBuf4.clear();
                    float scaleX = node.scaleX;
                    float scaleY = node.scaleY;
                    // The node's scaleX and scaleY act as a shift in mask pixels; non-finite
                    // values become 0.
                    if (!(Math.abs(scaleX) <= Float.MAX_VALUE)) {
                        scaleX = 0.0f;
                    }
                    if (!(Math.abs(scaleY) <= Float.MAX_VALUE)) {
                        scaleY = 0.0f;
                    }
                    // Each shift splits into a whole-pixel floor and a fraction in steps of 1/256.
                    // A shift of 2.25 gives floor 2 and fraction 64, and -1.5 gives floor -2 and
                    // fraction 128. A fraction close to 1 can round to 256, and that still takes
                    // the bilinear path.
                    int colFloor = (int) Math.floor(scaleX);
                    int rowFloor = (int) Math.floor(scaleY);
                    int scaledScaleX = AppHelper.coerceInInt(Math.round((scaleX - colFloor) * 256.0f), 0, 256);
                    int scaledScaleY = AppHelper.coerceInInt(Math.round((scaleY - rowFloor) * 256.0f), 0, 256);
                    // The cheaper row-copy path runs only when both fractions round to 0.
                    if (scaledScaleX == 0 && scaledScaleY == 0) {
                        // Whole-pixel shift: copy rows bottom-up, clamping at the edges
                        int sy = height3 - 1;
                        // Rows are read from last to first, so the buffer receives them in reverse
                        // order and the mask is flipped vertically for upload. Output row i4 takes
                        // source row i4 - rowFloor, clamped to the first and last rows.
                        for (int i4 = sy; i4 >= 0; i4--) {
                            int row = AppHelper.coerceInInt(i4 - rowFloor, 0, sy) * width3;
                            // Output column x takes source column x - colFloor, and columns
                            // shifted in from outside repeat the nearest edge pixel. For width 5
                            // and colFloor 2 the row becomes s0 s0 s0 s1 s2; for colFloor -2 it
                            // becomes s2 s3 s4 s4 s4.
                            if (colFloor == 0) {
                                maskBuf4.put(src, row, width3);
                            } else if (colFloor >= width3) {
                                byte edge = src[row];
                                for (int ot = 0; ot < width3; ot++) {
                                    maskBuf4.put(edge);
                                }
                            } else if (colFloor <= -width3) {
                                byte edge2 = src[row + width3 - 1];
                                for (int ot = 0; ot < width3; ot++) {
                                    maskBuf4.put(edge2);
                                }
                            } else if (colFloor > 0) {
                                byte edge3 = src[row];
                                for (int ot = 0; ot < colFloor; ot++) {
                                    maskBuf4.put(edge3);
                                }
                                maskBuf4.put(src, row, width3 - colFloor);
                            } else {
                                int u = -colFloor;
                                maskBuf4.put(src, row + u, width3 - u);
                                byte edge4 = src[row + width3 - 1];
                                for (int ot = 0; ot < u; ot++) {
                                    maskBuf4.put(edge4);
                                }
                            }
                        }
                    } else {
                        // Sub-pixel shift: bilinear resampling, caching the two interpolated source rows
                        int[] u0a = new int[width3];
                        // u0a and u0b are the clamped source columns of the two horizontal taps, x
                        // - colFloor and x - colFloor - 1. They are passed to
                        // ShapeUtils.interpolateBytes together with the weights invU and
                        // scaledScaleX.
                        for (int i6 = 0; i6 < width3; i6++) {
                            u0a[i6] = AppHelper.coerceInInt(i6 - colFloor, 0, width3 - 1);
                        }
                        int[] u0b = new int[width3];
                        for (int i7 = 0; i7 < width3; i7++) {
                            u0b[i7] = AppHelper.coerceInInt(i7 - colFloor - 1, 0, width3 - 1);
                        }
                        // invV and scaledScaleY weight the upper and lower row, and the two always
                        // sum to 256.
                        int invV = 256 - scaledScaleY;
                        int[] rowA = new int[width3];
                        int[] rowB = new int[width3];
                        byte[] out = new byte[width3];
                        int invU = 256 - scaledScaleX;
                        int lastRow = height3 - 1;
                        // prevA and prevB record which source rows rowA and rowB currently hold;
                        // -1 means neither holds a row yet.
                        int prevA = -1;
                        int prevB = -1;
                        int i8 = lastRow;
                        while (-1 < i8) {
                            // Each output row blends source rows vA = i8 - rowFloor and vB = vA -
                            // 1, both clamped. Because i8 decreases, the next iteration's vA
                            // equals this vB except at the clamped edges, so at most one new row
                            // is interpolated per iteration.
                            int i9 = i8 - rowFloor;
                            int vA = AppHelper.coerceInInt(i9, 0, lastRow);
                            int vB = AppHelper.coerceInInt(i9 - 1, 0, lastRow);
                            int[] top;
                            int heldB;
                            if (vA != prevA) {
                                // The row needed on top is already in rowB, so the two arrays swap
                                // roles instead of recomputing it.
                                if (vA == prevB) {
                                    top = rowB;
                                    rowB = rowA;
                                    heldB = prevA;
                                } else {
                                    ShapeUtils.interpolateBytes(width3, src, u0a, invU, u0b, scaledScaleX, vA, rowA);
                                    heldB = prevB;
                                    top = rowA;
                                }
                            } else {
                                heldB = prevB;
                                top = rowA;
                            }
                            // At the top or bottom edge, vA and vB clamp to the same row, so the
                            // already computed top row is copied rather than interpolated again.
                            if (vB != heldB) {
                                if (vB == vA) {
                                    System.arraycopy(top, 0, rowB, 0, width3);
                                } else {
                                    ShapeUtils.interpolateBytes(width3, src, u0a, invU, u0b, scaledScaleX, vB, rowB);
                                }
                                heldB = vB;
                            }
                            for (int x = 0; x < width3; x++) {
                                int weightedTop = top[x] * invV;
                                // Adding 32768 before the shift by 16 rounds the weighted sum to
                                // nearest as it is divided by 65536.
                                out[x] = (byte) (rowB[x] * scaledScaleY + weightedTop + 32768 >> 16);
                            }
                            maskBuf4.put(out, 0, width3);
                            i8--;
                            prevB = heldB;
                            prevA = vA;
                            // rowA takes whichever array served as top, which keeps rowA in step
                            // with prevA after a swap.
                            rowA = top;
                        }
                    }
                    // ensureTexture leaves the node texture bound, so the sub-image upload targets
                    // it. The buffer was filled last row first, so the mask's last row becomes
                    // GL's first row.
                    maskBuf4.rewind();
                    ensureTexture(node, width3, height3);
                    GLES20.glPixelStorei(3317, 1);
                    GLES20.glTexSubImage2D(3553, 0, 0, 0, width3, height3, 6403, 5121, maskBuf4);
                    GLES20.glPixelStorei(3317, 4);
                    // Depth nodes also keep an RGBA texture in node.inputCount, built from
                    // history.extraBytes; its size is recorded in node.outputCount and node.depth.
                    if (category2.equals("depth")) {
                        // The identity hash of history is kept in node.order, so the RGBA upload
                        // is skipped while the same result object is rendered again.
                        int historyHash = System.identityHashCode(history);
                        int depthTexture = node.inputCount;
                        if (depthTexture == 0 || node.order != historyHash) {
                            node.order = historyHash;
                            byte[] rgba = history.extraBytes;
                            int texWidth2 = history.width;
                            int texHeight2 = history.height;
                            // extraBytes must hold four bytes per pixel. When it is missing or
                            // short, any existing RGBA texture is deleted and inputCount is left
                            // at 0.
                            if (rgba != null && rgba.length >= texWidth2 * texHeight2 * 4) {
                                if (depthTexture == 0) {
                                    int[] texA = new int[1];
                                    GLES20.glGenTextures(1, texA, 0);
                                    node.inputCount = texA[0];
                                    GLES20.glBindTexture(3553, node.inputCount);
                                    // 9728 is GL_NEAREST, so the RGBA texture is not interpolated
                                    // between texels.
                                    GLES20.glTexParameteri(3553, 10241, 9728);
                                    GLES20.glTexParameteri(3553, 10240, 9728);
                                    GLES20.glTexParameteri(3553, 10242, 33071);
                                    GLES20.glTexParameteri(3553, 10243, 33071);
                                    node.outputCount = 0;
                                    node.depth = 0;
                                } else {
                                    GLES20.glBindTexture(3553, depthTexture);
                                }
                                // Rows of width * 4 bytes are always multiples of 4, so the
                                // default unpack alignment suits this upload and is left
                                // unchanged.
                                int rowBytes = texWidth2 * 4;
                                ByteBuffer rgbaBuf = this.depthBuffer;
                                if (rgbaBuf == null || rgbaBuf.capacity() < rowBytes * texHeight2) {
                                    rgbaBuf = ByteBuffer.allocateDirect(rowBytes * texHeight2).order(ByteOrder.nativeOrder());
                                    this.depthBuffer = rgbaBuf;
                                }
                                rgbaBuf.clear();
                                // Flip rows vertically for GL's bottom-up layout
                                for (int y = texHeight2 - 1; y >= 0; y--) {
                                    rgbaBuf.put(rgba, y * rowBytes, rowBytes);
                                }
                                rgbaBuf.rewind();
                                // Storage is reallocated as GL_RGBA8 only when the size differs
                                // from the recorded one; otherwise the existing storage is
                                // overwritten in place.
                                if (node.outputCount != texWidth2 || node.depth != texHeight2) {
                                    GLES20.glTexImage2D(3553, 0, 32856, texWidth2, texHeight2, 0, 6408, 5121, rgbaBuf);
                                    node.outputCount = texWidth2;
                                    node.depth = texHeight2;
                                } else {
                                    GLES20.glTexSubImage2D(3553, 0, 0, 0, texWidth2, texHeight2, 6408, 5121, rgbaBuf);
                                }
                                return;
                            }
                            if (depthTexture != 0) {
                                int[] texDel = {depthTexture};
                                GLES20.glDeleteTextures(1, texDel, 0);
                            }
                            node.inputCount = 0;
                        }
                    }
                }
            }
            // Segment and depth kinds with a result never reach the bitmap path, whether or not an
            // upload happened.
            return;
        }
        // The ALPHA_8 bitmap and its canvas are recreated only when the target size changes; the
        // old bitmap is recycled first.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.getWidth() != this.bitmapWidth || bitmap.getHeight() != this.bitmapHeight) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ALPHA_8);
            this.bitmap = bitmap;
            this.canvas = new Canvas(bitmap);
        }
        // The bitmap is cleared on every call, so an all-zero mask is uploaded when there is no
        // history or no polygons.
        bitmap.eraseColor(0);
        if (history != null) {
            // Shapes come from node.addedResult.polygons when present and from history.categories
            // otherwise. Each shape is a flat float array of x, y pairs that are later multiplied
            // by the bitmap size to reach pixels.
            AddedResult pair = node.addedResult;
            List polygons;
            if (pair == null || (polygons = pair.polygons) == null) {
                polygons = history.categories;
            }
            NodeFunction parameters = this.parameters;
            if (!polygons.isEmpty()) {
                float scaleXFactor = bitmap.getWidth();
                float scaleYFactor = bitmap.getHeight();
                float minSide = Math.min(scaleXFactor, scaleYFactor);
                // draw picks the style: 1 strokes, 2 draws dots, and anything else fills a hull.
                // size scales each shape about its centroid within 0.1 to 4, softness within 0 to
                // 1 sets the blur, and count keeps the first 1 to 8 shapes. region is read only
                // for face and picks subsets of points.
                int r15 = Math.round(((Number) parameters.evaluate(g, node, "draw")).floatValue());
                float outR = AppHelper.coerceInFloat(((Number) parameters.evaluate(g, node, "size")).floatValue(), 0.1f, 4.0f);
                float blurStrength = AppHelper.coerceInFloat(((Number) parameters.evaluate(g, node, "softness")).floatValue(), 0.0f, 1.0f);
                int count = AppHelper.coerceInInt(Math.round(((Number) parameters.evaluate(g, node, "count")).floatValue()), 1, 8);
                int region = category2.equals("face") ? Math.round(((Number) parameters.evaluate(g, node, "region")).floatValue()) : 0;
                Canvas c = this.canvas;
                if (c == null) {
                    c = new Canvas(bitmap);
                    this.canvas = c;
                }
                c.save();
                // Flips the canvas vertically about its centre. As in the row-reversed CPU path,
                // coordinate y = 0 then ends up in the last texture row.
                c.scale(1.0f, -1.0f, scaleXFactor / 2.0f, scaleYFactor / 2.0f);
                Paint pp = this.paint;
                // The blur radius grows with softness and the shorter side: softness 0.5 on a 640
                // by 360 bitmap gives 0.5 * 360 * 0.06 + 0.5 = 11.3 pixels. Softness 0 removes the
                // mask filter.
                float rrR = blurStrength > 0.0f ? blurStrength * minSide * 0.06f + 0.5f : 0.0f;
                if (rrR != this.lastBlurRadius) {
                    this.lastBlurRadius = rrR;
                    this.blurFilter = rrR > 0.0f ? new BlurMaskFilter(rrR, BlurMaskFilter.Blur.NORMAL) : null;
                }
                pp.setMaskFilter(this.blurFilter);
                // indexGroups collects every polygon to draw, after the count limit and region
                // selection.
                ArrayList indexGroups = new ArrayList();
                int shapeIdx = 0;
                Iterator it = polygons.iterator();
                while (it.hasNext()) {
                    // shapeIdx counts the shapes taken so far, and the loop stops once count
                    // shapes are collected; with count 3 only the first three polygons are used.
                    int shapeIdx2 = shapeIdx + 1;
                    float[] shape = (float[]) it.next();
                    if (shapeIdx >= count) {
                        break;
                    }
                    int[][] grouped;
                    // Regions 1 to 6 map to fixed index groups from ShapeUtils, and some regions
                    // use two groups. Region 0, or any other value, draws the whole shape.
                    switch (region) {
                        case 1:
                            grouped = new int[][]{ShapeUtils.indexGroupA};
                            break;
                        case 2:
                            grouped = new int[][]{ShapeUtils.indexGroupC, ShapeUtils.indexGroupD};
                            break;
                        case 3:
                            grouped = new int[][]{ShapeUtils.indexGroupE, ShapeUtils.indexGroupF};
                            break;
                        case 4:
                            grouped = new int[][]{ShapeUtils.indexGroupI};
                            break;
                        case 5:
                            grouped = new int[][]{ShapeUtils.indexGroupB};
                            break;
                        case 6:
                            grouped = new int[][]{ShapeUtils.indexGroupG, ShapeUtils.indexGroupH};
                            break;
                        default:
                            grouped = null;
                            break;
                    }
                    List parts;
                    if (grouped != null) {
                        // Pick the region's points; fall back to the whole shape if an index is out of range
                        int pointCount = shape.length / 2;
                        ArrayList subsets = new ArrayList(grouped.length);
                        parts = subsets;
                        groups:
                        for (int[] group : grouped) {
                            for (int index : group) {
                                // If any index in any group lies beyond the shape's point count,
                                // the subsets built so far are dropped and the whole shape is
                                // drawn instead.
                                if (index >= pointCount) {
                                    parts = AppUtils.singletonList2(shape);
                                    break groups;
                                }
                            }
                            float[] subset = new float[group.length * 2];
                            for (int k = 0; k < group.length; k++) {
                                int dst = k * 2;
                                int srcIndex = group[k] * 2;
                                subset[dst] = shape[srcIndex];
                                subset[dst + 1] = shape[srcIndex + 1];
                            }
                            subsets.add(subset);
                        }
                    } else {
                        parts = AppUtils.singletonList2(shape);
                    }
                    indexGroups.addAll(parts);
                    shapeIdx = shapeIdx2;
                }
                Path linePath;
                // Dot mode gathers every circle into one reused path and fills it once after the
                // loop, so the blur filter is applied to the union in a single draw.
                if (r15 == 2) {
                    linePath = this.path;
                    linePath.rewind();
                } else {
                    linePath = null;
                }
                Iterator it2 = indexGroups.iterator();
                while (it2.hasNext()) {
                    float[] poly = (float[]) it2.next();
                    // Polygons with fewer than two points are skipped.
                    if (poly.length >= 4) {
                        int pointCount = poly.length / 2;
                        float sumY = 0.0f;
                        float sumX = 0.0f;
                        // The centroid is the plain average of the points, and scaling by outR
                        // about it enlarges or shrinks the shape in place. With size 1.5 and a
                        // centroid x of 0.5, a point at 0.6 moves to 0.65, which is pixel 416 on a
                        // 640-wide bitmap.
                        for (int i10 = 0; i10 < pointCount; i10++) {
                            int offset = i10 * 2;
                            sumX += poly[offset];
                            sumY += poly[offset + 1];
                        }
                        float depth6 = pointCount;
                        float centerX = sumX / depth6;
                        float centerY = sumY / depth6;
                        float[] xs = new float[pointCount];
                        float[] ys = new float[pointCount];
                        for (int i11 = 0; i11 < pointCount; i11++) {
                            int offset = i11 * 2;
                            xs[i11] = ((poly[offset] - centerX) * outR + centerX) * scaleXFactor;
                            ys[i11] = ((poly[offset + 1] - centerY) * outR + centerY) * scaleYFactor;
                        }
                        switch (r15) {
                            case 1:
                                pp.setStyle(Paint.Style.STROKE);
                                pp.setStrokeWidth(0.02f * minSide);
                                // A hand shape with at least 21 points is drawn as the 21 segments
                                // of ShapeUtils.segmentTable instead of a hull. The stroke width
                                // is 2% of the shorter side, 7.2 pixels for 360.
                                if (category2.equals("hands") && pointCount >= 21) {
                                    int[][] connections = ShapeUtils.segmentTable;
                                    for (int i12 = 0; i12 < 21; i12++) {
                                        int[] connection = connections[i12];
                                        c.drawLine(xs[connection[0]], ys[connection[0]], xs[connection[1]], ys[connection[1]], pp);
                                    }
                                } else {
                                    // buildConvexHullPath may return null, and then nothing is
                                    // drawn for that shape.
                                    Path hull = ShapeUtils.buildConvexHullPath(xs, ys);
                                    if (hull != null) {
                                        c.drawPath(hull, pp);
                                    }
                                }
                                break;
                            case 2:
                                // The dot radius is 1.2% of the shorter side times size, about 6.5
                                // pixels for 360 and size 1.5. linePath is non-null here because
                                // draw mode 2 created it.
                                float radius = 0.012f * minSide * outR;
                                for (int i13 = 0; i13 < pointCount; i13++) {
                                    linePath.addCircle(xs[i13], ys[i13], radius, Path.Direction.CW);
                                }
                                break;
                            default:
                                pp.setStyle(Paint.Style.FILL);
                                Path hull2 = ShapeUtils.buildConvexHullPath(xs, ys);
                                if (hull2 != null) {
                                    c.drawPath(hull2, pp);
                                }
                                break;
                        }
                    }
                }
                if (linePath != null && !linePath.isEmpty()) {
                    pp.setStyle(Paint.Style.FILL);
                    c.drawPath(linePath, pp);
                }
                // Removing the mask filter and restoring the canvas transform leaves the shared
                // paint and canvas unmodified for the next call.
                pp.setMaskFilter(null);
                c.restore();
            }
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Bitmap rows may be padded past the width, so getRowBytes sizes the buffer.
        // GL_UNPACK_ROW_LENGTH is set to the stride, which in ALPHA_8 is one byte per pixel, and
        // reset to 0 so later uploads read tightly packed rows.
        int rowBytes2 = bitmap.getRowBytes();
        ByteBuffer buf = getScratchBuffer(rowBytes2 * bh);
        buf.clear();
        bitmap.copyPixelsToBuffer(buf);
        buf.rewind();
        ensureTexture(node, bw, bh);
        GLES20.glPixelStorei(3317, 1);
        if (rowBytes2 != bw) {
            GLES20.glPixelStorei(3314, rowBytes2);
        }
        GLES20.glTexSubImage2D(3553, 0, 0, 0, bw, bh, 6403, 5121, buf);
        if (rowBytes2 != bw) {
            GLES20.glPixelStorei(3314, 0);
        }
        GLES20.glPixelStorei(3317, 4);
    }

    /**
     * Returns the shared direct buffer when its capacity is at least size; otherwise it replaces
     * it with a new native-order direct buffer of exactly size bytes. The buffer is not cleared
     * here, so callers clear, fill and rewind it, and a later call may hand the same buffer to
     * another upload.
     */
    public final ByteBuffer getScratchBuffer(int size) {
        ByteBuffer buf = this.scratchBuffer;
        if (buf == null || buf.capacity() < size) {
            buf = null;
        }
        if (buf != null) {
            return buf;
        }
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(size);
        allocateDirect.order(ByteOrder.nativeOrder());
        this.scratchBuffer = allocateDirect;
        return allocateDirect;
    }

    /**
     * Runs once per frame. It updates the frame-interval estimate and, when no capture is pending,
     * picks at most one node, sizes and crops its input, draws its source texture into the
     * readback framebuffer, and starts a read into pbo.
     */
    public final void process(NodeGraph g) {
        long now = System.nanoTime();
        long dt = now - this.lastFrameNanos;
        if (this.lastFrameNanos != 0 && 1 <= dt && dt < 250_000_001) {
            // Exponential average with weight 1/8, ignoring the first call and gaps outside 1 ns
            // to 250 ms. From 16.67 ms, a 33.33 ms gap moves the average up by 2.08 ms to about
            // 18.75 ms.
            this.frameIntervalNanos += (dt - this.frameIntervalNanos) / 8;
        }
        this.lastFrameNanos = now;
        long token = app.trace.Benchmarks.timer.begin();
        long now2 = System.nanoTime();
        if (!this.ready) {
            boolean continuous = (Boolean) this.enabledProvider.get();
            // init is Vision.lastBuildInfo when Vision.counter is non-zero and empty otherwise; a
            // node whose kind equals it is passed over.
            String init = Vision.counter.get() == 0 ? "" : Vision.lastBuildInfo;
            String category = "";
            ArrayList nodes = g.nodes;
            int nodeCount = nodes.size();
            GraphNode best = null;
            for (int n = 0; n < nodeCount; n++) {
                GraphNode node = (GraphNode) nodes.get(n);
                // Candidates need a category and either a pending update or continuous mode. Among
                // those at least MIN_INTERVAL_NANOS old, only a node with an older startTime than
                // the current best is examined, so the oldest node that passes every check wins.
                if (node.category.length() != 0 && (node.needsUpdate || continuous)) {
                    long startTime = node.startTime;
                    long age = now2 - startTime;
                    long minInterval = MIN_INTERVAL_NANOS;
                    if (age >= MIN_INTERVAL_NANOS && (best == null || startTime < best.startTime)) {
                        String kind = resolveKind(g, node);
                        if (!kind.equals(init) && Vision.ensureModel(kind)) {
                            // Continuous depth uses the larger of the measured frame interval and
                            // targetNanos as its slack; every other kind uses targetNanos.
                            long interval = (continuous && kind.equals("depth")) ? Math.max(this.frameIntervalNanos, this.targetNanos) : this.targetNanos;
                            int running = Vision.counter.get();
                            long lastFrameNanos = Vision.lastFrameNanos;
                            // The logger's estimate for this kind must fit within pendingNanos +
                            // targetNanos + that interval. It is given the running count, the last
                            // kind and Vision.lastFrameNanos.
                            if (Vision.logger.estimateNanos(DrawUtils.kindToId(kind), running, DrawUtils.kindToId(Vision.lastBuildInfo), lastFrameNanos) <= this.pendingNanos + this.targetNanos + interval) {
                                int childCount = node.children.length;
                                long totalMs = 0;
                                for (GraphNode child : node.children) {
                                    totalMs += child.frameTime;
                                }
                                // node.lastFrame holds the children's total frameTime at the
                                // node's last capture. The node is taken only if it has no
                                // children, that total has changed since, or the newest child
                                // elapsed value is at least 500 ms old.
                                long prevLag = node.lastFrame;
                                long lastTime = 0;
                                for (GraphNode child : node.children) {
                                    long t = child.elapsed;
                                    if (t > lastTime) {
                                        lastTime = t;
                                    }
                                }
                                long sinceLast = now2 - lastTime;
                                SegmentationResult render = Vision.INSTANCE.latestResult(kind);
                                // Poll less often while the latest result holds nothing useful
                                if (render == null || (kind.equals("segment") ? !(render.scale >= 0.005f)
                                        : !kind.equals("depth") && render.categories.isEmpty())) {
                                    // The longer wait of 83_333_333 ns applies when there is no
                                    // result at all, or a segment result has a scale below 0.005
                                    // or NaN. It also applies when a result of a kind other than
                                    // segment or depth has no categories.
                                    minInterval = 83_333_333L;
                                }
                                if (age >= minInterval && (childCount == 0 || totalMs != prevLag || sinceLast >= 500_000_000L)) {
                                    best = node;
                                    category = kind;
                                }
                            }
                        }
                    }
                }
            }
            if (best != null) {
                // Records the capture time and the children's current frameTime total, which the
                // next selection compares against.
                best.startTime = now2;
                long total = 0;
                for (GraphNode child2 : best.children) {
                    total += child2.frameTime;
                }
                best.lastFrame = total;
                float[] scaleFactor = this.scale;
                // The source texture name is the samples field of the node bound to best's first
                // output port. Without one, samples is 0 and nothing is captured this call, though
                // startTime has already been updated.
                String outputBindingName = (String) ListUtils.getOrNull(best.outputPorts, 0);
                GraphNode producer;
                int samples;
                if (outputBindingName != null && (producer = (GraphNode) g.bindings.get(outputBindingName)) != null) {
                    samples = producer.samples;
                } else {
                    samples = 0;
                }
                if (samples != 0) {
                    float scaleX = ((Number) this.scaleXProvider.get()).floatValue();
                    float scaleY = ((Number) this.scaleYProvider.get()).floatValue();
                    int[] sz = this.size;
                    float width = ((Number) this.widthProvider.get()).intValue();
                    int height = ((Number) this.heightProvider.get()).intValue();
                    // aspectRatio uses the full provider size, while targetAspect uses the size
                    // after the scale providers are applied; the height is clamped to at least 1
                    // in both.
                    float aspectRatio = width / (height < 1 ? 1 : height);
                    float scaledWidthF = ((Number) this.widthProvider.get()).floatValue() * scaleX;
                    float scaledHeightF = ((Number) this.heightProvider.get()).floatValue() * scaleY;
                    float targetAspect = scaledWidthF / (scaledHeightF < 1.0f ? 1.0f : scaledHeightF);
                    // Landmark kinds get their size from computeSizeBounds, with limits 384 and
                    // 1024 for face and 256 and 640 otherwise. Segment is fixed at 256 by 256 and
                    // depth at 224 by 224.
                    if (!category.equals("segment") && !category.equals("depth")) {
                        int intervalMs = category.equals("face") ? 384 : 256;
                        int min = intervalMs > 256 ? 1024 : 640;
                        ShapeUtils.computeSizeBounds(aspectRatio, intervalMs, min, sz);
                        // The cropped size is grown to at least the uncropped pixel count. If the
                        // cropped size came out as 360 by 360 against 640 by 360, the scale is
                        // sqrt(230400 / 129600) = 1.33, giving 480 by 480.
                        double currentArea = (double) sz[1] * sz[0];
                        ShapeUtils.computeSizeBounds(targetAspect, intervalMs, min, sz);
                        double targetArea = (double) sz[1] * sz[0];
                        // Keep at least the pixel count of the uncropped size, within the limit
                        if (!(targetArea >= currentArea)) {
                            double scale = Math.sqrt(currentArea / targetArea);
                            double scaledWidth2 = sz[0] * scale;
                            double scaledHeight2 = sz[1] * scale;
                            double scaledMax = Math.max(scaledWidth2, scaledHeight2);
                            double limit = min;
                            // The longer side is then capped at min, 640 or 1024, keeping the
                            // aspect ratio.
                            if (scaledMax > limit) {
                                double factor = limit / scaledMax;
                                scaledHeight2 *= factor;
                                scaledWidth2 *= factor;
                            }
                            // Both sides round down to a multiple of 4 and never fall below 64.
                            int roundedWidth = (int) Math.round(scaledWidth2) / 4 * 4;
                            sz[0] = roundedWidth < 64 ? 64 : roundedWidth;
                            int roundedHeight = (int) Math.round(scaledHeight2) / 4 * 4;
                            sz[1] = roundedHeight >= 64 ? roundedHeight : 64;
                        }
                    } else {
                        sz[0] = category.equals("depth") ? 224 : 256;
                        sz[1] = category.equals("depth") ? 224 : 256;
                    }
                    this.outWidth = sz[0];
                    this.outHeight = sz[1];
                    int picWidth = ((Number) this.widthProvider.get()).intValue();
                    int picHeight = ((Number) this.heightProvider.get()).intValue();
                    int inputWidth = this.outWidth;
                    int inputHeight = this.outHeight;
                    // Segment and depth use the provider scale directly, stretching the region to
                    // their square size; other kinds shrink one axis so the sampled region matches
                    // the output aspect. For a 1280 by 720 frame at unit scale and a 512 by 512
                    // output, the frame aspect of 1.78 is larger, so x becomes 0.5625 and y stays
                    // 1.
                    if (category.equals("segment") || category.equals("depth")) {
                        scaleFactor[0] = scaleX;
                        scaleFactor[1] = scaleY;
                    } else {
                        float cropAspect2 = picWidth * scaleX / (picHeight * scaleY);
                        float cropAspect = (float) inputWidth / inputHeight;
                        if (cropAspect > cropAspect2) {
                            scaleFactor[0] = scaleX;
                            scaleFactor[1] = cropAspect2 / cropAspect * scaleY;
                        } else {
                            scaleFactor[0] = cropAspect / cropAspect2 * scaleX;
                            scaleFactor[1] = scaleY;
                        }
                    }
                    // The framebuffer, colour texture and pbo are rebuilt only when missing or too
                    // small. Their size only grows, so a smaller capture reuses the larger storage
                    // and renders and reads only its lower-left corner.
                    if (this.fbo == 0 || this.outWidth > this.maxWidth || this.outHeight > this.maxHeight) {
                        int maxW = Math.max(this.outWidth, this.maxWidth);
                        int maxH = Math.max(this.outHeight, this.maxHeight);
                        if (this.fbo != 0) {
                            int[] t = {this.colorTexture};
                            GLES20.glDeleteTextures(1, t, 0);
                            t[0] = this.fbo;
                            GLES20.glDeleteFramebuffers(1, t, 0);
                            if (this.pbo != 0) {
                                t[0] = this.pbo;
                                GLES20.glDeleteBuffers(1, t, 0);
                            }
                            this.fbo = 0;
                            this.colorTexture = 0;
                            this.pbo = 0;
                            this.pboSize = 0;
                            this.ready = false;
                        }
                        this.maxWidth = maxW;
                        this.maxHeight = maxH;
                        int[] textureId = new int[1];
                        GLES20.glGenTextures(1, textureId, 0);
                        this.colorTexture = textureId[0];
                        GLES20.glBindTexture(3553, this.colorTexture);
                        // The colour texture is RGBA8 at the maximum size, allocated with no
                        // initial data.
                        GLES20.glTexImage2D(3553, 0, 32856, this.maxWidth, this.maxHeight, 0, 6408, 5121, null);
                        GLES20.glTexParameteri(3553, 10241, 9729);
                        GLES20.glTexParameteri(3553, 10240, 9729);
                        GLES20.glTexParameteri(3553, 10242, 33071);
                        GLES20.glTexParameteri(3553, 10243, 33071);
                        int[] fbo = new int[1];
                        GLES20.glGenFramebuffers(1, fbo, 0);
                        this.fbo = fbo[0];
                        GLES20.glBindFramebuffer(36160, this.fbo);
                        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.colorTexture, 0);
                        int[] pbo = new int[1];
                        GLES20.glGenBuffers(1, pbo, 0);
                        this.pbo = pbo[0];
                        this.pboSize = this.maxWidth * this.maxHeight * 4;
                        GLES20.glBindBuffer(35051, this.pbo);
                        // pbo holds maxWidth * maxHeight * 4 bytes with GL_STREAM_READ usage,
                        // enough for any capture up to the allocated size.
                        GLES20.glBufferData(35051, this.pboSize, null, 35041);
                        GLES20.glBindBuffer(35051, 0);
                    }
                    if (this.pbo != 0) {
                        ArrayList nodes2 = g.nodes;
                        int nodeCount2 = nodes2.size();
                        // passes starts at 1 and takes the largest rounded count among nodes of
                        // the captured kind, so it is never below 1.
                        int numPasses = 1;
                        for (int n = 0; n < nodeCount2; n++) {
                            GraphNode node2 = (GraphNode) nodes2.get(n);
                            if (node2.category.length() == 0 || !resolveKind(g, node2).equals(category)) {
                                continue;
                            }
                            int nodeBlur = Math.round(((Number) this.parameters.evaluate(g, node2, "count")).floatValue());
                            if (nodeBlur > numPasses) {
                                numPasses = nodeBlur;
                            }
                        }
                        this.passes = numPasses;
                        this.scaleX = scaleFactor[0];
                        this.scaleY = scaleFactor[1];
                        this.frameCount = ((Number) this.countProvider.get()).intValue();
                        GLES20.glBindFramebuffer(36160, this.fbo);
                        BuilderHolder bh = this.glRenderer;
                        QualaZaRenderer renderer = bh.owner;
                        int inputWidth2 = this.outWidth;
                        int inputHeight2 = this.outHeight;
                        float scaleX4 = scaleFactor[0];
                        float scaleY3 = scaleFactor[1];
                        RenderScaler viewport = renderer.viewport;
                        UniformCache shader = renderer.frameBufferPool.getShader();
                        boolean drawn;
                        // The draw needs the renderer's shader and a positive output size.
                        // Otherwise nothing is read back and ready stays false, so the next call
                        // selects again.
                        if (shader == null || inputWidth2 <= 0 || inputHeight2 <= 0) {
                            drawn = false;
                        } else {
                            GLES20.glViewport(0, 0, inputWidth2, inputHeight2);
                            GLES20.glUseProgram(shader.program);
                            renderer.bindVertexBuffer();
                            GLES20.glActiveTexture(33984);
                            GLES20.glBindTexture(3553, samples);
                            GLES20.glUniform1i(shader.uniformLocation("u_tex0"), 0);
                            GLES20.glUniform2f(shader.uniformLocation("u_uvScale"), scaleX4, scaleY3);
                            // u_uvOff centres the scaled region: with a scale of 0.5625 the offset
                            // is (1 - 0.5625) / 2 = 0.21875, which samples the middle of the
                            // frame.
                            GLES20.glUniform2f(shader.uniformLocation("u_uvOff"), (1.0f - scaleX4) / 2.0f, (1.0f - scaleY3) / 2.0f);
                            // u_foot is the size of one output pixel in source texture
                            // coordinates.
                            GLES20.glUniform2f(shader.uniformLocation("u_foot"), scaleX4 / inputWidth2, scaleY3 / inputHeight2);
                            // u_taps is, per axis, the covered raster pixels divided by the output
                            // pixels and by 1.5, rounded up and clamped to 1..8. For a 1920-wide
                            // raster, an x scale of 0.5625 and 256 output columns, 1080 / 256 /
                            // 1.5 = 2.81 gives 3.
                            GLES20.glUniform2i(shader.uniformLocation("u_taps"),
                                    AppHelper.coerceInInt((int) Math.ceil(scaleX4 * viewport.rasterWidth / (inputWidth2 < 1 ? 1 : inputWidth2) / 1.5f), 1, 8),
                                    AppHelper.coerceInInt((int) Math.ceil(scaleY3 * viewport.rasterHeight / (inputHeight2 < 1 ? 1 : inputHeight2) / 1.5f), 1, 8));
                            GLES20.glDrawArrays(4, 0, 3);
                            drawn = true;
                        }
                        if (drawn) {
                            // Asynchronous readback into the pixel pack buffer
                            GLES20.glBindBuffer(35051, this.pbo);
                            // With GL_PIXEL_PACK_BUFFER bound, the last argument is an offset into
                            // pbo, so the pixels go into the buffer instead of client memory. They
                            // come from the lower-left outWidth by outHeight of the framebuffer
                            // bound above.
                            GLES30.glReadPixels(0, 0, this.outWidth, this.outHeight, 6408, 5121, 0);
                            GLES20.glBindBuffer(35051, 0);
                            // The capture's kind and size are recorded together with ready, so a
                            // reader of pbo knows what it holds.
                            this.ready = true;
                            this.lastReadTime = System.nanoTime();
                            this.resultKind = category;
                            this.resultWidth = this.outWidth;
                            this.resultHeight = this.outHeight;
                        }
                    }
                }
            }
        }
        // Closes the timing interval opened at the start on every path, including when a capture
        // is already pending.
        app.trace.Benchmarks.timer.end(token, false);
    }

    /**
     * Maps a node to the kind used for model selection, and only face is refined. With draw other
     * than 2 and region 0 it becomes facebox; otherwise it stays face, and every other category is
     * returned unchanged.
     */
    public final String resolveKind(NodeGraph g, GraphNode node) {
        String resolved = node.category;
        if (!resolved.equals("face")) {
            return resolved;
        }
        int draw = Math.round(((Number) this.parameters.evaluate(g, node, "draw")).floatValue());
        int region = Math.round(((Number) this.parameters.evaluate(g, node, "region")).floatValue());
        String boxName = "face";
        if (draw != 2) {
            if (region != 0) {
                return boxName;
            }
            return "facebox";
        }
        return boxName;
    }
}
