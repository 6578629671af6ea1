/*
 * Builds a background image from bitmaps. The canvas is split into two or three cells, and each
 * bitmap is scaled to cover its cell. Each cell is then downsampled by two, padded,
 * Gaussian-blurred and darkened, and drawn enlarged around its own center over a fixed opaque base
 * color. All work happens in float RGBA buffers with values in 0..1 and ends as width*height
 * packed opaque ARGB ints. The i-th rectangle from splitIntoRegions takes the i-th bitmap and the
 * i-th alignment pair, so these three sequences must share one order. Cells are composited in list
 * order, so a later cell's enlarged halo covers earlier ones where they overlap.
 */
package app.ui;

import app.camera.AppHelper;
import app.settings.AppSettings;
import java.util.ArrayList;
import java.util.List;

public abstract class BlurHelper {

    /**
     * Alignment pairs for the three-cell layout; renderBlurredBackground switches to
     * PackUtils.defaultStops when threeColumn is true.
     */
    public static final List focusPoints = PackUtils.previewStops;

    /**
     * r is the blur radius in output pixels: sigma is r/2 at half resolution, which matches r at
     * full resolution. gap is the spacing between cells, and the result holds width*height pixels
     * in row-major order.
     */
    public static int[] renderBlurredBackground(float r, int width, int height, int gap, ArrayList bitmaps, boolean threeColumn) {
        // Four floats per pixel (R, G, B, A), first filled with the base color at full alpha so
        // gaps and uncovered pixels show it.
        float[] fArr = new float[(width * height) * 4];
        float rP = 26 / 255.0f;
        float gP = 27 / 255.0f;
        float bP = 31 / 255.0f;
        for (int i2 = 0; i2 < fArr.length; i2 += 4) {
            fArr[i2] = rP;
            fArr[i2 + 1] = gP;
            fArr[i2 + 2] = bP;
            fArr[i2 + 3] = 1.0f;
        }
        // cardIdx advances even when a bitmap is missing, so every later cell still gets its own
        // bitmap and pair.
        int cardIdx = 0;
        for (Object region : splitIntoRegions(width, height, gap, threeColumn)) {
            IntRect cellR = (IntRect) region;
            int i3 = cardIdx + 1;
            IndexedBuffer cellBmp = (IndexedBuffer) b6.l_2.O0(bitmaps, cardIdx);
            // A null entry leaves the cell showing only the base color and any neighbouring halo
            // that reaches it.
            if (cellBmp != null) {
                kotlin.Pair pair = (kotlin.Pair) (threeColumn ? PackUtils.defaultStops : focusPoints).get(cardIdx);
                // The pair's first and second values act as horizontal and vertical alignment fractions: 0
                // keeps the left or top edge of the scaled bitmap, 1 keeps the right or bottom
                // edge, and 0.5 centers the crop.
                float fP = ((Number) pair.getFirst()).floatValue();
                float fPY = ((Number) pair.getSecond()).floatValue();
                float[] fArr2 = new float[(cellR.width * cellR.height) * 4];
                int i4 = cellR.width;
                int i5 = cellR.height;
                int bw = cellBmp.width;
                int bh = cellBmp.height;
                // Cover scaling: the larger ratio fills the cell in both directions and overflows
                // in one. Example: a 300x200 cell and a 600x300 bitmap give scale max(0.5, 0.667)
                // = 0.667 and a 400x200 image. With fP 0.5, offsetX = (300-400)*0.5 = -50,
                // cropping 50 pixels from each side.
                float scale = Math.max((float) i4 / bw, (float) i5 / bh);
                float offsetX = (i4 - (bw * scale)) * fP;
                float offsetY = (i5 - (bh * scale)) * fPY;
                // Scale the bitmap to cover the cell, sampling it bilinearly
                for (int y = 0; y < i5; y++) {
                    // Maps the destination pixel center back into bitmap coordinates and clamps it
                    // to [0, bh-1], so edge rows repeat instead of reading outside the data.
                    float sY = AppHelper.coerceInFloat(((y + 0.5f) - offsetY) / scale - 0.5f, 0.0f, bh - 1.0f);
                    int yA = (int) (float) Math.floor(sY);
                    // Clamping the second row keeps the last row from indexing past the bitmap;
                    // there sFy is 0, so the clamped row adds nothing.
                    int yB = Math.min(yA + 1, bh - 1);
                    float sFy = sY - yA;
                    for (int x = 0; x < i4; x++) {
                        float sX = AppHelper.coerceInFloat(((x + 0.5f) - offsetX) / scale - 0.5f, 0.0f, bw - 1.0f);
                        int xA = (int) (float) Math.floor(sX);
                        int xB = Math.min(xA + 1, bw - 1);
                        float sFx = sX - xA;
                        int dstIdx = ((y * i4) + x) * 4;
                        for (int ch = 0; ch < 3; ch++) {
                            // data holds packed ints with red in bits 16-23, green in 8-15 and
                            // blue in 0-7, so channels 0, 1 and 2 use shifts 16, 8 and 0.
                            int shift = 16 - ch * 8;
                            int pA = cellBmp.data[(yA * bw) + xA];
                            int pB = cellBmp.data[(yA * bw) + xB];
                            int pC = cellBmp.data[(yB * bw) + xA];
                            int pD = cellBmp.data[(yB * bw) + xB];
                            // Bilinear blend: along x within each of the two rows, then along y,
                            // then scaled to 0..1.
                            fArr2[dstIdx + ch] = ((((pD >> shift) & 0xff) * sFx + ((pC >> shift) & 0xff) * (1.0f - sFx)) * sFy
                                    + (1.0f - sFy) * (((pB >> shift) & 0xff) * sFx + ((pA >> shift) & 0xff) * (1.0f - sFx))) / 255.0f;
                        }
                        // The scaled cell is fully opaque; transparency appears only later, when
                        // the blur spreads into the zero-alpha padding.
                        fArr2[dstIdx + 3] = 1.0f;
                    }
                }
                // Downsample by two into a buffer padded for the blur radius
                int dw = (i4 + 1) / 2;
                // dw and dh round up, so with an odd size the last half-resolution column gets
                // only two of its four samples. For example, width 5 gives dw 3, and the third
                // column ends at half brightness and half alpha.
                int dh = (i5 + 1) / 2;
                float s = r / 2.0f;
                // r2 = ceil(3s)+1 exceeds the kernel half-width ceil(3s), so the blurred falloff
                // fits inside the padding. Example: r = 20 gives s = 10, r2 = 31 and a 61-tap
                // kernel that reaches 30 samples out.
                int r2 = ((int) (float) Math.ceil(3.0f * s)) + 1;
                int paddedW = dw + (r2 * 2);
                int paddedH = dh + (r2 * 2);
                float[] buf = new float[(paddedW * paddedH) * 4];
                for (int y2 = 0; y2 < i5; y2++) {
                    for (int x2 = 0; x2 < i4; x2++) {
                        int si = ((y2 * i4) + x2) * 4;
                        int bi = ((((y2 / 2) + r2) * paddedW) + (x2 / 2) + r2) * 4;
                        for (int c = 0; c < 4; c++) {
                            int r4 = bi + c;
                            // Each source pixel adds a quarter of its value to its 2x2 block,
                            // shifted by r2 on both axes; the padding stays zero, alpha included.
                            buf[r4] = buf[r4] + (fArr2[si + c] * 0.25f);
                        }
                    }
                }
                // Normalized Gaussian kernel
                int kR = ((int) (float) Math.ceil(3.0f * s)) * 2;
                // When s is 0.01 or less the kernel is the single tap 1, so both passes copy the
                // buffer unchanged.
                float[] f = s <= 0.01f ? new float[]{1.0f} : new float[kR + 1];
                float sum = s <= 0.01f ? 1.0f : 0.0f;
                if (!(s <= 0.01f)) {
                    int end = kR / 2;
                    for (int i6 = -end; i6 <= end; i6++) {
                        float valExp = (float) Math.exp((-(i6 * i6)) / ((2.0f * s) * s));
                        f[i6 + end] = valExp;
                        sum += valExp;
                    }
                    int r6 = kR / 2;
                    for (int i7 = -r6; i7 <= r6; i7++) {
                        // Dividing by the sum makes the weights add up to 1, so a fully covered
                        // opaque area keeps alpha 1 after blurring.
                        f[i7 + r6] = f[i7 + r6] / sum;
                    }
                }
                // Separable blur: horizontal pass, then vertical pass
                int kK = f.length / 2;
                float[] buf2 = new float[(paddedW * paddedH) * 4];
                for (int y3 = 0; y3 < paddedH; y3++) {
                    for (int x3 = 0; x3 < paddedW; x3++) {
                        int di2 = ((y3 * paddedW) + x3) * 4;
                        for (int k = -kK; k <= kK; k++) {
                            int nx = x3 + k;
                            // Taps past the buffer edge are skipped without renormalizing, which
                            // acts like extending the buffer with zeros.
                            if (nx >= 0 && nx < paddedW) {
                                int si2 = ((y3 * paddedW) + nx) * 4;
                                float w = f[k + kK];
                                for (int c2 = 0; c2 < 4; c2++) {
                                    int r15 = di2 + c2;
                                    buf2[r15] = buf2[r15] + (buf[si2 + c2] * w);
                                }
                            }
                        }
                    }
                }
                // The vertical pass reads the horizontal result, completing a separable 2D
                // Gaussian with sigma s.
                float[] buf3 = new float[(paddedW * paddedH) * 4];
                for (int y4 = 0; y4 < paddedH; y4++) {
                    for (int x4 = 0; x4 < paddedW; x4++) {
                        int di3 = ((y4 * paddedW) + x4) * 4;
                        for (int k2 = -kK; k2 <= kK; k2++) {
                            int ny = y4 + k2;
                            if (ny >= 0 && ny < paddedH) {
                                int si3 = ((ny * paddedW) + x4) * 4;
                                float w2 = f[k2 + kK];
                                for (int c3 = 0; c3 < 4; c3++) {
                                    int r34 = di3 + c3;
                                    buf3[r34] = buf3[r34] + (buf2[si3 + c3] * w2);
                                }
                            }
                        }
                    }
                }
                int i8 = buf3.length / 4;
                for (int p = 0; p < i8; p++) {
                    // Color is scaled to 60% while alpha is left alone, so the composited cell
                    // darkens what it covers instead of turning translucent.
                    buf3[p * 4] = buf3[p * 4] * 0.6f;
                    buf3[(p * 4) + 1] = buf3[(p * 4) + 1] * 0.6f;
                    buf3[(p * 4) + 2] = buf3[(p * 4) + 2] * 0.6f;
                }
                // Composite the blurred cell, enlarged by 1.12, over the background
                int intersectX0 = cellR.left;
                int intersectY0 = cellR.top;
                // Equals r2, since paddedW - dw is 2*r2.
                int blurOffset = (paddedW - dw) / 2;
                float cX = cellR.width / 2.0f;
                float cY = cellR.height / 2.0f;
                float cXG = intersectX0 + cX;
                float cYG = intersectY0 + cY;
                // Half-extent of the padded buffer in output pixels: r2 half-resolution pixels are
                // 2*r2 full-resolution ones, added to the half cell size and enlarged by 1.12.
                float rxO = (cX + (blurOffset * 2)) * 1.12f;
                float ryO = ((blurOffset * 2) + cY) * 1.12f;
                float intersectX02 = cXG - rxO;
                // The target rectangle is clamped to the canvas, so halos that pass the image
                // edges are cut off, while halos that fall into the gaps between cells cover them.
                int fX0 = Math.max(0, (int) (float) Math.floor(intersectX02));
                int fX1 = Math.min(width - 1, (int) (float) Math.ceil(rxO + cXG));
                float intersectY02 = cYG - ryO;
                int fY0 = Math.max(0, (int) (float) Math.floor(intersectY02));
                int fY1 = Math.min(height - 1, (int) (float) Math.ceil(ryO + cYG));
                // Inclusive row and column loops: fY0 itself serves as the row counter, and each
                // loop breaks after its last value.
                if (fY0 <= fY1) {
                    while (true) {
                        int x5 = fX0;
                        if (x5 <= fX1) {
                            while (true) {
                                float d = blurOffset;
                                // Inverts the draw transform: undo the 1.12 enlargement around the
                                // cell center, halve to buffer resolution, add the padding and
                                // shift to pixel centers. At the cell's center column, sX2 is cX/2
                                // + r2 - 0.5.
                                float sX2 = ((((x5 + 0.5f) - cXG) / 1.12f) + cX) / 2.0f + d - 0.5f;
                                float sY2 = ((((fY0 + 0.5f) - cYG) / 1.12f) + cY) / 2.0f + d - 0.5f;
                                int fsX = (int) (float) Math.floor(sX2);
                                int fsY = (int) (float) Math.floor(sY2);
                                float fX = sX2 - fsX;
                                float fY = sY2 - fsY;
                                float w3 = 0.0f;
                                float fR = 0.0f;
                                float fG = 0.0f;
                                float fB = 0.0f;
                                for (int dy = 0; dy < 2; dy++) {
                                    for (int dx = 0; dx < 2; dx++) {
                                        int tx = fsX + dx;
                                        int ty = fsY + dy;
                                        // Bilinear taps outside the buffer are skipped, so the
                                        // weights can sum to less than 1 at the border.
                                        if (tx >= 0 && ty >= 0 && tx < paddedW && ty < paddedH) {
                                            float wx = dx == 0 ? 1.0f - fX : fX;
                                            float alpha = (dy == 0 ? 1.0f - fY : fY) * wx;
                                            int bIdx = ((ty * paddedW) + tx) * 4;
                                            fR += buf3[bIdx] * alpha;
                                            fG += buf3[bIdx + 1] * alpha;
                                            fB += buf3[bIdx + 2] * alpha;
                                            w3 += buf3[bIdx + 3] * alpha;
                                        }
                                    }
                                }
                                // The buffered color is already weighted by its alpha, so this is
                                // a premultiplied over: the background scaled by 1-w3 plus the
                                // halo color. Pixels with no coverage stay untouched.
                                if (!(w3 <= 0.0f)) {
                                    int dIdx = ((fY0 * width) + x5) * 4;
                                    float bGuard = 1.0f - w3;
                                    fArr[dIdx] = (fArr[dIdx] * bGuard) + fR;
                                    fArr[dIdx + 1] = (fArr[dIdx + 1] * bGuard) + fG;
                                    fArr[dIdx + 2] = (fArr[dIdx + 2] * bGuard) + fB;
                                    fArr[dIdx + 3] = (fArr[dIdx + 3] * bGuard) + w3;
                                }
                                if (x5 == fX1) {
                                    break;
                                }
                                x5++;
                            }
                        }
                        if (fY0 == fY1) {
                            break;
                        }
                        fY0++;
                    }
                }
            }
            cardIdx = i3;
        }
        // Pack the float RGBA buffer into opaque ARGB pixels
        int[] result = new int[width * height];
        for (int j = 0; j < result.length; j += 1) {
            // Each channel is rounded and clamped to 0..255 and alpha is forced to 255, so
            // blending overshoot cannot spill into neighbouring bits.
            result[j] = (255 << 24) | (AppHelper.coerceInInt(AppSettings.toRoundedInt(fArr[j * 4] * 255.0f), 0, 255) << 16) | (AppHelper.coerceInInt(AppSettings.toRoundedInt(fArr[(j * 4) + 1] * 255.0f), 0, 255) << 8) | AppHelper.coerceInInt(AppSettings.toRoundedInt(fArr[(j * 4) + 2] * 255.0f), 0, 255);
        }
        return result;
    }

    /**
     * The two-cell layout halves width minus gap, and the extra pixel of an odd width goes to the
     * right cell. Example: width 1000 and gap 10 give cells at x 0 and x 505, each 495 wide and
     * full height.
     */
    public static List splitIntoRegions(int width, int height, int gap, boolean threeColumn) {
        if (threeColumn) {
            IntRect[] regions = new IntRect[2];
            int usableW = width - gap;
            int w1 = usableW / 2;
            regions[0] = new IntRect(0, 0, w1, height);
            regions[1] = new IntRect(gap + w1, 0, usableW - w1, height);
            return b6.j_2.R(regions);
        }
        // A full-height left cell two thirds wide, beside a right column split into two rows.
        // Example: 1000x600 with gap 10 gives a left cell of 660x600 and right cells at x 670, 330
        // wide, at y 0 and 305, each 295 high.
        IntRect[] regions2 = new IntRect[3];
        int usableW2 = width - gap;
        int w12 = (usableW2 * 2) / 3;
        int w22 = usableW2 - w12;
        int usableH = height - gap;
        int h1 = usableH / 2;
        regions2[0] = new IntRect(0, 0, w12, height);
        regions2[1] = new IntRect(w12 + gap, 0, w22, h1);
        regions2[2] = new IntRect(w12 + gap, h1 + gap, w22, usableH - h1);
        return b6.j_2.R(regions2);
    }
}
