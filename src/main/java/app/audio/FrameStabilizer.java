/*
 * Measures frame-to-frame camera motion on the GPU and turns it into stabilizing shift and roll
 * corrections. Each call first draws the camera texture through the scan program into a small
 * offscreen target, then reads the pixels back. It builds brightness profiles from those pixels
 * and hands them to six ShaderProgram trackers held in a shared CaptureSettings. The per-frame
 * offsets are accumulated, smoothed and limited by the crop margins, and the resulting corrections
 * are left in sumA, sumB and sumC. Calls must come from the thread that owns the GL context, since
 * every call issues GLES20 commands and keeps texture and framebuffer ids between frames.
 */
package app.audio;

import android.opengl.GLES20;
import android.util.Log;

import androidx.activity.m_2;
import app.camera.AppHelper;
import app.capture3.CameraController;
import app.render.UniformCache;
import app.render.ValueSupplier;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * One instance keeps the scan target, the readback buffers, timing counters and tracker state
 * alive across frames, so stabilize must be called once per camera frame on the same instance.
 */
public final class FrameStabilizer {
    public final ValueSupplier renderer;
    public final ValueSupplier r;
    public int textureId;
    public int frameBufferId;
    public int texWidth;
    public int texHeight;
    public ByteBuffer pixelBuffer;
    public byte[] pixelBytes;
    public long lastFrameNs;
    public long lastLogNs;
    public int frameCount;
    public double totalReadMs;
    public int readCount;
    /**
     * Read-time average that weights each new sample at 0.05, seeded with the first sample.
     */
    public volatile double avgReadMs;
    public int missCount;
    public final CaptureSettings state;

    public FrameStabilizer(ValueSupplier renderer, ValueSupplier r2) {
        this.renderer = renderer;
        this.r = r2;
        // Starts empty and is sized together with pixelBuffer on the first call that builds the
        // scan target.
        this.pixelBytes = new byte[0];
        this.state = new CaptureSettings();
    }

    /**
     * aspectX is the camera aspect, and any non-finite or non-positive value falls back to square
     * for sizing. degPan and degTx are the horizontal and vertical crop margins that bound the
     * correction. The call does nothing until the renderer's owner has a scan program.
     */
    public final void stabilize(int sourceTex, float[] st, long timestampNs, float aspectX, float degPan, float degTx) {
        float dt;
        float frameDt;
        UniformCache programCache = this.renderer.owner.scanProgram;
        if (programCache == null) {
            return;
        }
        // Scan target keeps its short side at 96 px and follows the camera aspect, capped at 256 px.
        float scanAspect;
        // The test rejects NaN and infinity as well as zero and negative values.
        if (Math.abs(aspectX) <= Float.MAX_VALUE && aspectX > 0.0f) {
            scanAspect = aspectX;
        } else {
            scanAspect = 1.0f;
        }
        int scanWidth = 96;
        int scanHeight;
        if (scanAspect < 1.0f) {
            // Portrait example: at aspect 0.75 the height becomes round(96 / 0.75) = 128, giving a
            // 96x128 scan.
            scanHeight = AppHelper.coerceInInt(Math.round(96 / scanAspect), 96, 256);
        } else {
            // Landscape example: at aspect 16/9 the width becomes round(170.67) = 171, giving a
            // 171x96 scan.
            scanWidth = AppHelper.coerceInInt(Math.round(96 * scanAspect), 96, 256);
            scanHeight = 96;
        }
        // The target is rebuilt on the first call and whenever the scan size changes. The old
        // texture and framebuffer are deleted first so their ids are not leaked.
        if (scanWidth != this.texWidth || scanHeight != this.texHeight || this.textureId == 0 || this.frameBufferId == 0) {
            int[] texToDelete = new int[1];
            int oldTexture = this.textureId;
            if (oldTexture != 0) {
                texToDelete[0] = oldTexture;
                GLES20.glDeleteTextures(1, texToDelete, 0);
                this.textureId = 0;
            }
            int oldFrameBuffer = this.frameBufferId;
            if (oldFrameBuffer != 0) {
                texToDelete[0] = oldFrameBuffer;
                GLES20.glDeleteFramebuffers(1, texToDelete, 0);
                this.frameBufferId = 0;
            }
            this.texWidth = scanWidth;
            this.texHeight = scanHeight;
            int[] it = new int[1];
            GLES20.glGenTextures(1, it, 0);
            this.textureId = it[0];
            GLES20.glBindTexture(3553, this.textureId);
            GLES20.glTexImage2D(3553, 0, 32856, this.texWidth, this.texHeight, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            int[] it2 = new int[1];
            GLES20.glGenFramebuffers(1, it2, 0);
            this.frameBufferId = it2[0];
            GLES20.glBindFramebuffer(36160, this.frameBufferId);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
            GLES20.glBindFramebuffer(36160, 0);
            // glReadPixels in the Android bindings writes into a direct buffer, so a direct RGBA
            // buffer of width*height*4 bytes is used, and it is later copied into a plain array
            // for indexed access.
            this.pixelBuffer = ByteBuffer.allocateDirect(this.texWidth * this.texHeight * 4).order(ByteOrder.nativeOrder());
            this.pixelBytes = new byte[this.texWidth * this.texHeight * 4];
            // Profiles taken at the old size are not comparable with the new size, so tracking
            // restarts.
            this.state.reset();
            // If GL could not create either object, the frame is skipped and creation is tried
            // again on the next call.
            if (this.textureId == 0 || this.frameBufferId == 0) {
                return;
            }
        }
        long now = System.nanoTime();
        // A missing or zero camera timestamp is replaced by the current clock.
        if (timestampNs <= 0) {
            timestampNs = now;
        }
        long j2 = this.lastFrameNs;
        // Frame gaps that run backwards or exceed half a second are treated as a tracking break.
        if (j2 == 0) {
            // The first frame has no predecessor, so a 30 fps interval of 1/30 s is assumed.
            dt = 0.033333335f;
        } else if (timestampNs < j2 || timestampNs - j2 > 500000000) {
            dt = Float.NaN;
        } else {
            dt = ((float) (timestampNs - j2)) / 1.0E9f;
        }
        if (Float.isNaN(dt)) {
            this.state.reset();
        }
        this.lastFrameNs = timestampNs;
        GLES20.glBindFramebuffer(36160, this.frameBufferId);
        GLES20.glViewport(0, 0, this.texWidth, this.texHeight);
        GLES20.glUseProgram(programCache.program);
        // The source texture is drawn in full, with neutral scale, rotation, offset, roll and no
        // mirroring, so the scan shows the raw camera image.
        this.r.bind();
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, sourceTex);
        GLES20.glUniform1i(programCache.uniformLocation("u_cam"), 0);
        GLES20.glUniformMatrix4fv(programCache.uniformLocation("u_st"), 1, false, st, 0);
        GLES20.glUniform2f(programCache.uniformLocation("u_camScale"), 1.0f, 1.0f);
        GLES20.glUniform2f(programCache.uniformLocation("u_camRot"), 1.0f, 0.0f);
        GLES20.glUniform2f(programCache.uniformLocation("u_camOff"), 0.0f, 0.0f);
        GLES20.glUniform3f(programCache.uniformLocation("u_camRoll"), 1.0f, 0.0f, 1.0f);
        GLES20.glUniform4f(programCache.uniformLocation("u_camBg"), 0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glUniform1f(programCache.uniformLocation("u_camMirror"), 0.0f);
        GLES20.glDrawArrays(4, 0, 3);
        ByteBuffer buffer2 = this.pixelBuffer;
        if (buffer2 == null) {
            return;
        }
        buffer2.clear();
        long readStart2 = System.nanoTime();
        GLES20.glReadPixels(0, 0, this.texWidth, this.texHeight, 6408, 5121, buffer2);
        // Only the readback is timed. Its cost feeds both the interval average that gets logged
        // and the smoothed avgReadMs.
        double work = ((double) (System.nanoTime() - readStart2)) / 1000000.0d;
        this.totalReadMs += work;
        this.readCount++;
        this.avgReadMs = !(this.avgReadMs <= 0.0d) ? work * 0.05d + this.avgReadMs * 0.95d : work;
        GLES20.glBindFramebuffer(36160, 0);
        buffer2.rewind();
        // rewind is needed after the read so that get copies from the start of the buffer.
        buffer2.get(this.pixelBytes, 0, this.texWidth * this.texHeight * 4);
        CaptureSettings captureSettings = this.state;
        byte[] bytes = this.pixelBytes;
        int w = this.texWidth;
        int h = this.texHeight;
        if (!Float.isNaN(dt)) {
            frameDt = dt;
        } else {
            // After a tracking break the filters still need a positive step, so the 30 fps
            // interval is used.
            frameDt = 0.033333335f;
        }
        ShaderProgram trackLow = captureSettings.trackFirst;
        ShaderProgram trackHigh = captureSettings.trackSecond;
        ShaderProgram edgeRowsTop = captureSettings.trackThird;
        ShaderProgram edgeRowsBottom = captureSettings.trackFourth;
        ShaderProgram edgeColumnsLeft = captureSettings.trackFifth;
        ShaderProgram edgeColumnsRight = captureSettings.trackSixth;
        if (w >= 8 && h >= 8 && bytes.length >= w * h * 4) {
            trackLow.resize(w);
            trackHigh.resize(h);
            edgeRowsTop.resize(h);
            edgeRowsBottom.resize(h);
            edgeColumnsLeft.resize(w);
            edgeColumnsRight.resize(w);
            int half_w = w / 2;
            int half_h = h / 2;
            float[] columnProfile = trackLow.samples;
            float[] rowProfile = trackHigh.samples;
            float[] leftRowProfile = edgeRowsTop.samples;
            float[] rightRowProfile = edgeRowsBottom.samples;
            float[] topColumnProfile = edgeColumnsLeft.samples;
            float[] bottomColumnProfile = edgeColumnsRight.samples;
            float sum = 0.0f;
            int off = 0;
            // Luma profiles: full-frame rows and columns, rows per left/right half, columns per top/bottom half.
            for (int t = 0; t < h; t++) {
                float[] halfColumns;
                if (t < half_h) {
                    halfColumns = topColumnProfile;
                } else {
                    halfColumns = bottomColumnProfile;
                }
                float side0 = 0.0f;
                float side1 = 0.0f;
                for (int s2 = 0; s2 < w; s2++) {
                    // The integer luma weights add up to 256, so each value lies in 0..65280. Only
                    // the ratios between values matter here.
                    float bright = (bytes[off] & 255) * 77 + (bytes[off + 1] & 255) * 150 + (bytes[off + 2] & 255) * 29;
                    columnProfile[s2] += bright;
                    halfColumns[s2] += bright;
                    if (s2 < half_w) {
                        side0 += bright;
                    } else {
                        side1 += bright;
                    }
                    off += 4;
                }
                float rs = side0 + side1;
                // Row profiles hold per-row averages. The right half divides by w - half_w, so odd
                // widths are counted correctly.
                rowProfile[t] = rs / w;
                leftRowProfile[t] = side0 / half_w;
                rightRowProfile[t] = side1 / (w - half_w);
                sum += rs;
            }
            for (int coord = 0; coord < w; coord++) {
                // Column sums become averages. The top half covers half_h rows and the bottom half
                // covers the rest.
                columnProfile[coord] /= (float) h;
                topColumnProfile[coord] /= (float) half_h;
                bottomColumnProfile[coord] /= (float) (h - half_h);
            }
            // A completely black frame gives z false, and that flag is passed to every tracker
            // estimate.
            boolean z = sum > 0.0f;
            float frameW = w;
            // The search window is 12% of the side length with a minimum of 2. For example, a
            // 128x96 scan gives bx 15 and by 11.
            int bx = Math.max(2, (int) (frameW * 0.12f));
            float frameH = h;
            int by = Math.max(2, (int) (frameH * 0.12f));
            Float estimate = trackLow.estimate(bx, z);
            // Estimates are divided by the scan width or height, so shifts are fractions of the
            // frame and independent of the scan resolution. A null estimate becomes NaN.
            captureSettings.lastLow = estimate != null ? estimate.floatValue() / frameW : Float.NaN;
            Float estimate2 = trackHigh.estimate(by, z);
            captureSettings.lastHigh = estimate2 != null ? estimate2.floatValue() / frameH : Float.NaN;
            if (!Float.isNaN(captureSettings.lastLow)) {
                // Only valid estimates are added to the running positions, so a missed frame
                // leaves the position unchanged.
                captureSettings.runningTotal += captureSettings.lastLow;
            }
            if (!Float.isNaN(captureSettings.lastHigh)) {
                captureSettings.accA += captureSettings.lastHigh;
            }
            // When one axis is flat, the other axis's confidence is used. When both are
            // informative and valid, the larger value is used. Otherwise lastSpan is NaN.
            if (!trackLow.flat || !trackHigh.flat) {
                if (trackLow.flat) {
                    captureSettings.lastSpan = !Float.isNaN(captureSettings.lastHigh) ? trackHigh.confidence : Float.NaN;
                } else if (trackHigh.flat) {
                    captureSettings.lastSpan = !Float.isNaN(captureSettings.lastLow) ? trackLow.confidence : Float.NaN;
                } else if (Float.isNaN(captureSettings.lastLow) || Float.isNaN(captureSettings.lastHigh)) {
                    captureSettings.lastSpan = Float.NaN;
                } else {
                    captureSettings.lastSpan = Math.max(trackLow.confidence, trackHigh.confidence);
                }
            } else {
                captureSettings.lastSpan = Float.NaN;
            }
            // If the caller gave no usable aspect, the scan's own width/height ratio stands in.
            float aspect = aspectX;
            if (!(Math.abs(aspectX) <= Float.MAX_VALUE) || !(aspectX > 0.0f)) {
                aspect = frameW / frameH;
            }
            Float estimate3 = edgeRowsTop.estimate(by, z);
            Float estimate4 = edgeRowsBottom.estimate(by, z);
            Float estimate5 = edgeColumnsLeft.estimate(bx, z);
            Float estimate6 = edgeColumnsRight.estimate(bx, z);
            // Roll estimate blends the vertical offset between left/right halves with the horizontal offset between top/bottom halves.
            float num;
            float den;
            if (estimate3 != null && estimate4 != null) {
                // The row term is weighted by (aspect/2)² against a fixed 0.25 for the column
                // term. At aspect 1 both weigh 0.25 and the roll is their plain average. When only
                // one pair is available, that pair alone sets the result.
                float halfAspect = aspect * 0.5f;
                float rowWeight = halfAspect * halfAspect;
                num = (estimate4.floatValue() - estimate3.floatValue()) * 2.0f / frameH / aspect * rowWeight + 0.0f;
                den = rowWeight + 0.0f;
            } else {
                num = 0.0f;
                den = 0.0f;
            }
            if (estimate5 != null && estimate6 != null) {
                num += (estimate6.floatValue() - estimate5.floatValue()) * (-2.0f * aspect) / frameW * 0.25f;
                den += 0.25f;
            }
            captureSettings.lastMid = den > 0.0f ? num / den : Float.NaN;
            if (!Float.isNaN(captureSettings.lastMid)) {
                captureSettings.accB += captureSettings.lastMid;
            }
            float dt2 = AppHelper.coerceInFloat(frameDt, 0.0f, 0.1f);
            if (dt2 > 0.0f) {
                // At 30 fps, dt2 is 0.0333, which gives alpha = 1 - exp(-0.1257) ≈ 0.118.
                float alpha = 1.0f - ((float) Math.exp((-dt2) * 2.0f * 3.1415927f * 0.6f));
                // Per-frame offsets are divided by dt2 to give rates. A missing estimate
                // contributes a rate of zero.
                float k1 = Float.isNaN(captureSettings.lastLow) ? 0.0f : captureSettings.lastLow / dt2;
                float k2 = Float.isNaN(captureSettings.lastHigh) ? 0.0f : captureSettings.lastHigh / dt2;
                float k3 = Float.isNaN(captureSettings.lastMid) ? 0.0f : captureSettings.lastMid / dt2;
                captureSettings.accF = m_2.a(k1, captureSettings.accF, alpha, captureSettings.accF);
                captureSettings.accG = m_2.a(captureSettings.accF, captureSettings.accG, alpha, captureSettings.accG);
                captureSettings.accH = m_2.a(k2, captureSettings.accH, alpha, captureSettings.accH);
                captureSettings.accI = m_2.a(captureSettings.accH, captureSettings.accI, alpha, captureSettings.accI);
                captureSettings.accJ = m_2.a(k3, captureSettings.accJ, alpha, captureSettings.accJ);
                captureSettings.accK = m_2.a(captureSettings.accJ, captureSettings.accK, alpha, captureSettings.accK);
            }
            captureSettings.accC = m_2.a(captureSettings.runningTotal, captureSettings.accC, captureSettings.decayWeight(dt2, captureSettings.accG, 0.05f, 0.04f), captureSettings.accC);
            captureSettings.accD = m_2.a(captureSettings.accA, captureSettings.accD, captureSettings.decayWeight(dt2, captureSettings.accI, 0.05f, 0.04f), captureSettings.accD);
            captureSettings.accE = m_2.a(captureSettings.accB, captureSettings.accE, captureSettings.decayWeight(dt2, captureSettings.accK, 0.03f, 0.1f), captureSettings.accE);
            // When there is no fit value and an axis is unresolved, the correction scale is frozen
            // instead of being driven toward zero.
            boolean stretched = Float.isNaN(captureSettings.lastSpan) && (trackLow.unresolved || trackHigh.unresolved);
            // index is zero on the first frame after a reset, so that frame never sets the scale.
            if (captureSettings.index > 0 && !stretched) {
                float targetScale;
                if (Float.isNaN(captureSettings.lastSpan)) {
                    targetScale = 0.0f;
                } else {
                    // Lower span values give more correction: span 0.05 gives 1, span 0.12 gives
                    // 0.5, and 0.19 or above gives 0.
                    targetScale = AppHelper.coerceInFloat((0.19f - captureSettings.lastSpan) / 0.14f, 0.0f, 1.0f);
                }
                if (!captureSettings.found) {
                    // The first usable frame jumps straight to the target instead of easing in
                    // from zero.
                    captureSettings.scale = targetScale;
                    captureSettings.found = true;
                } else if (dt2 > 0.0f) {
                    float previousScale = captureSettings.scale;
                    // At 30 fps, follow = 1 - exp(-0.111) ≈ 0.105.
                    float follow = 1.0f - (float) Math.exp(-dt2 / 0.3f);
                    captureSettings.scale = m_2.a(targetScale, captureSettings.scale, follow, previousScale);
                }
            }
            captureSettings.index++;
            // Both margins are coerced into 0..0.5 of the frame.
            float tx = AppHelper.coerceInFloat(degPan, 0.0f, 0.5f);
            float ty = AppHelper.coerceInFloat(degTx, 0.0f, 0.5f);
            float viewableFraction = aspect * 0.5f;
            float horizontalMargin = (0.5f - tx) * aspect;
            float verticalMargin = 0.5f - ty;
            // Largest roll that still keeps the cropped view inside the frame.
            float safeRoll = Math.min(verticalMargin > 0.0f ? (viewableFraction - horizontalMargin) / verticalMargin : 0.0f,
                    horizontalMargin > 0.0f ? (0.5f - verticalMargin) / horizontalMargin : 0.0f);
            float rollLimit = (safeRoll < 0.0f ? 0.0f : safeRoll) * 0.5f;
            float rollTarget = ContourUtils.softClamp(captureSettings.accB - captureSettings.accE, rollLimit);
            // accE is moved so that accB - accE equals the limited roll, which keeps the reference
            // from drifting further than the allowed roll.
            captureSettings.accE = captureSettings.accB - rollTarget;
            double rollAngle = rollTarget;
            float cos = (float) Math.cos(rollAngle);
            float sinAbs = Math.abs((float) Math.sin(rollAngle));
            // A rotated crop leaves less room for shifting.
            if (rollTarget != 0.0f) {
                // Continuing the example with a roll of 0.05 rad, the horizontal margin shrinks
                // from 0.1 to about 0.086 and the vertical margin to about 0.074.
                tx = (viewableFraction - (verticalMargin * sinAbs + horizontalMargin * cos)) / aspect;
                if (tx < 0.0f) {
                    tx = 0.0f;
                }
            }
            if (rollTarget != 0.0f) {
                float remaining = 0.5f - (verticalMargin * cos + horizontalMargin * sinAbs);
                ty = remaining < 0.0f ? 0.0f : remaining;
            }
            // The translation corrections are the gap between the accumulated positions and their
            // references, limited by the remaining margins.
            float shiftX = ContourUtils.softClamp(captureSettings.runningTotal - captureSettings.accC, tx);
            float shiftY = ContourUtils.softClamp(captureSettings.accA - captureSettings.accD, ty);
            // As with roll, the references are rewritten so the stored gap equals the limited
            // shift.
            captureSettings.accC = captureSettings.runningTotal - shiftX;
            captureSettings.accD = captureSettings.accA - shiftY;
            float scale = captureSettings.scale;
            // Published corrections are multiplied by the trust scale, so a scale of 0 turns
            // stabilization off without clearing the trackers.
            captureSettings.sumA = shiftX * scale;
            captureSettings.sumB = shiftY * scale;
            captureSettings.sumC = rollTarget * scale;
        }
        this.frameCount++;
        // A frame counts as a miss when either axis estimate is NaN. This includes frames where
        // the analysis block was skipped after a reset.
        if (Float.isNaN(this.state.lastLow) || Float.isNaN(this.state.lastHigh)) {
            this.missCount++;
        }
        // Statistics are logged at most every two seconds, and all interval counters restart after
        // each log.
        if (now - this.lastLogNs > 2000000000) {
            this.lastLogNs = now;
            long exposure = CameraController.lastExposureTime;
            String str = "stab: scan " + this.texWidth + "x" + this.texHeight + ", shift %.4f %.4f, corr %.4f %.4f (margin %.3f %.3f), roll %.2f corr %.2f deg, fit %.3f, trust %.2f, miss %d/%d, exp %s, read %.1f ms";
            Object[] objArr = new Object[14];
            objArr[0] = Float.valueOf(this.state.lastLow);
            objArr[1] = Float.valueOf(this.state.lastHigh);
            objArr[2] = Float.valueOf(this.state.sumA);
            objArr[3] = Float.valueOf(this.state.sumB);
            objArr[4] = Float.valueOf(degPan);
            objArr[5] = Float.valueOf(degTx);
            objArr[6] = Double.valueOf(Math.toDegrees((double) this.state.lastMid));
            objArr[7] = Double.valueOf(Math.toDegrees((double) this.state.sumC));
            objArr[8] = Float.valueOf(this.state.lastSpan);
            objArr[9] = Float.valueOf(this.state.scale);
            objArr[10] = Integer.valueOf(this.missCount);
            objArr[11] = Integer.valueOf(this.frameCount);
            // The exposure value is divided by 1,000,000 and printed in milliseconds. A value of
            // zero or below is shown as "?".
            objArr[12] = exposure > 0 ? String.format("%.1f ms", new Object[]{Double.valueOf(((double) exposure) / 1000000.0d)}) : "?";
            // The average read time covers only the reads since the last log, not the smoothed
            // avgReadMs.
            objArr[13] = Double.valueOf(this.readCount > 0 ? this.totalReadMs / ((double) this.readCount) : 0.0d);
            Log.i("QualaZa", String.format(str, Arrays.copyOf(objArr, 14)));
            this.totalReadMs = 0.0d;
            this.readCount = 0;
            this.frameCount = 0;
            this.missCount = 0;
        }
    }
}
