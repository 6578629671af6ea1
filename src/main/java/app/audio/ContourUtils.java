/*
 * Turns a label mask into a signed distance field whose zero level follows a smoothed contour.
 * Marching squares places sub-pixel crossings and links them into chains, and the chains are
 * smoothed. Chains that touch the image border are closed along the perimeter, low-pass filtered
 * with an FFT and scanline-filled to decide inside and outside. Distances to the contour segments
 * then fill a band around it. All scratch state lives in a ScanState and its ScanBuffers,
 * reused across calls and grown on demand. Small standalone helpers map a blur setting to a kernel
 * size, format numbers and softly limit a value.
 */
package app.audio;

import app.camera.AppHelper;
import java.util.Arrays;
import java.util.Locale;

// Contour-based mask utilities: contour extraction, boundary smoothing and
// signed distance-field construction.
public abstract class ContourUtils {

    public static final float[] primaryWeights = {
        0.0f, 30.0f, 15.0f, 5.0f, 1.0f, 0.5f, 10.0f, 3.0f
    };

    public static final float[] secondaryWeights = {
        0.0f, 30.0f, 15.0f, 10.0f, 5.0f, 1.0f, 0.5f, 3.0f
    };

    /**
     * Each entry halves the previous one, from 1 down to 1/128.
     */
    public static final float[] halvingWeights = {
        1.0f, 0.5f, 0.25f, 0.125f, 0.0625f, 0.03125f, 0.015625f, 0.0078125f
    };

    /**
     * Indexed by the rounded strength level in resolveBlur; level 0 maps to no kernel, and a level
     * outside 0..3 also yields 0.
     */
    public static final int[] kernelSizes = {0, 8, 16, 32};

    // Contour extraction
    private static final double SUBPIXEL_ANCHOR_EPSILON = 1e-9d;

    // Coarse-to-fine vector refinement
    private static final int VECTOR_BOUNDARY_MIN_RING = 8;
    /**
     * Smallest FFT length; the ring transform size doubles from here until it is at least the
     * vertex count plus two.
     */
    private static final int VECTOR_FFT_MIN_SIZE = 16;
    /**
     * Tolerance added on both sides of a scanline span, so a pixel whose centre falls on a
     * crossing, give or take rounding, still counts as inside.
     */
    private static final double VECTOR_BAND_PADDING = 1e-3d;
    /**
     * Number of neighbour-averaging passes applied to every chain vertex before any ring
     * refinement.
     */
    private static final int VECTOR_SMOOTH_PASSES = 3;
    /**
     * Arc length in pixels over which the smoothing blend on border bands ramps from 0 at a chain
     * end to full strength.
     */
    private static final float VECTOR_CLOSED_FADE = 6f;
    /**
     * Upper bound on the segments sampled per open chain when deciding its orientation.
     */
    private static final int VECTOR_BAND_SAMPLE_MAX = 8;
    /**
     * Minimum ring segment length below which resampling uses the segment start instead of
     * dividing by a near-zero length.
     */
    private static final double VECTOR_SMOOTH_DET_MIN = 1e-12d;

    /**
     * Maps a blur toggle and a strength level onto a kernel size plus a flag that is true only
     * when a nonzero kernel came from the level; contour mode never lets an active kernel drop
     * below 16. Disabled with contour gives (16, false). Level 1.4 rounds to 1, kernel 8, raised
     * to 16 in contour mode, giving (16, true). A null or out-of-range level gives kernel 0 and
     * the inactive result.
     */
    public static FrameCommitCallback resolveBlur(boolean enabled, Float strengthLevel, boolean useContour) {
        if (!enabled) {
            return new FrameCommitCallback(useContour ? 16 : 0, false);
        }

        // A null strength counts as level 0, which maps to no kernel.
        int level = Math.round(strengthLevel != null ? strengthLevel.floatValue() : 0f);
        int k = (level >= 0 && level < 4) ? kernelSizes[level] : 0;

        if (k != 0 && useContour) {
            k = Math.max(k, 16);
        }

        return k != 0 ? new FrameCommitCallback(k, true) : new FrameCommitCallback(useContour ? 16 : 0, false);
    }

    // Radix-2 FFT using the twiddle tables held in the buffers; the inverse transform is normalised by n.
    public static void fftInPlace(ScanBuffers buffers, double[] re, double[] im, int n, boolean inv) {
        // Precondition: n is a power of two and buffers.magnitudeSum and phaseSum hold cos and sin
        // of 2πk/n for k < n/2, as computeDistanceField builds them before calling. The first loop
        // applies the bit-reversal permutation, advancing j in reversed bit order and swapping
        // each pair once because of the i < j test.
        int i;
        int j;
        for (i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            while ((j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j]; re[j] = t;
                t = im[i];
                im[i] = im[j]; im[j] = t;
            }
        }

        // Butterfly stages: at block length len the twiddle for offset k has angle 2πk/len, read
        // from the table at k * (n/len). The forward transform negates the sine, giving e^(-iθ);
        // the inverse uses +sin.
        for (int len = 2; len <= n; len <<= 1) {
            int half = len >> 1;
            int stride = n / len;
            for (int s = 0; s < n; s += len) {
                for (int k = 0; k < half; k++) {
                    double cosA = buffers.magnitudeSum[k * stride];
                    double sinA = inv ? buffers.phaseSum[k * stride] : -buffers.phaseSum[k * stride];
                    int a = s + k, b = a + half;
                    double ur = re[b] * cosA - im[b] * sinA;
                    double ui = re[b] * sinA + im[b] * cosA;
                    re[b] = re[a] - ur;
                    im[b] = im[a] - ui;
                    re[a] += ur;
                    im[a] += ui;
                }
            }
        }

        // Only the inverse is scaled, so a forward-then-inverse round trip returns the input.
        if (inv) {
            for (i = 0; i < n; i++) {
                re[i] /= n;
                im[i] /= n;
            }
        }
    }

    /**
     * Formats with three decimals in the US locale, then strips trailing zeros and a trailing
     * point: 1.5f prints 1.500 and becomes 1.5, and 2.0f becomes 2.
     */
    public static String formatTrimmed(float value) {
        // NaN fails this comparison and infinities exceed MAX_VALUE, so every non-finite input
        // prints as 0.
        if (!(Math.abs(value) <= Float.MAX_VALUE)) return "0";
        String formatted = String.format(Locale.US, "%.3f", value);

        int len = formatted.length();
        while (len > 0 && formatted.charAt(len - 1) == '0') {
            len--;
        }
        if (len > 0 && formatted.charAt(len - 1) == '.') {
            len--;
        }
        String trimmed = len == 0 ? "0" : formatted.substring(0, len);

        // Small negatives such as -0.0004 print as -0.000, which trims to -0; that is reported as
        // 0.
        return trimmed.equals("-0") ? "0" : trimmed;
    }

    // ---------------------------------------------------------------
    // BUFFER CAPACITY HELPERS
    // ---------------------------------------------------------------

    public static double[] ensureDoubleCapacity(double[] array, int required) {
        // Returns the same array when it is long enough, otherwise a fresh zero-filled one at
        // least twice the old length; old contents are not carried over, so callers must rewrite
        // whatever they later read. Length 10 with required 12 gives 20, and required 25 gives 25.
        return array.length >= required
            ? array
            : new double[Math.max(required, array.length * 2)];
    }

    /**
     * Same growth rule as ensureDoubleCapacity, for int arrays.
     */
    public static int[] ensureIntCapacity(int[] array, int required) {
        return array.length >= required
            ? array
            : new int[Math.max(required, array.length * 2)];
    }

    /**
     * Same growth rule as ensureDoubleCapacity, for boolean arrays.
     */
    public static boolean[] ensureBooleanCapacity(boolean[] array, int required) {
        return array.length >= required
            ? array
            : new boolean[Math.max(required, array.length * 2)];
    }

    /**
     * Records one marching-squares segment between crossing nodes a and b. Both nodes get their
     * positions first, before any link is set, because computeCrossing treats a node whose starts
     * entry is still -1 as new. Each node keeps up to two neighbours: the first link goes to
     * starts, a later one to ends. The segment is stored in rows/cols at index count, and count +
     * 1 is returned as the next free slot.
     */
    public static int addEdge(ScanState work, int count, int a, int b, float[] field, int w, int start) {
        computeCrossing(work, a, field, w, start);
        computeCrossing(work, b, field, w, start);
        if (work.starts[a] < 0) {
            work.starts[a] = b;
        } else {
            work.ends[a] = b;
        }
        if (work.starts[b] < 0) {
            work.starts[b] = a;
        } else {
            work.ends[b] = a;
        }
        work.rows[count] = a;
        work.cols[count] = b;
        return count + 1;
    }

    /**
     * Converts microseconds to seconds with two decimals; 1_234_567 gives 1.23.
     */
    public static String formatSeconds(long us) {
        return String.format(Locale.US, "%.2f", (double) us / 1_000_000.0d);
    }

    // Position of a border point along the image perimeter, clockwise from the top-left corner.
    public static double perimeterDistance(float x, float y, int w, int h) {
        // The tests run top edge, right edge, bottom edge, then left edge, so a corner takes the
        // first edge that matches. For w = 10 and h = 5 (right 9, bottom 4, perimeter 26): (4, 0)
        // gives 4, (9, 2) gives 11, (3, 4) gives 9 + 4 + 6 = 19 and (0, 1) gives 18 + 4 + 3 = 25.
        double right = (double) w - 1.0d;
        double bottom = (double) h - 1.0d;

        if (y <= 0f) {
            return AppHelper.coerceInDouble(x, right);
        }
        if (x >= right) {
            return right + AppHelper.coerceInDouble(y, bottom);
        }
        if (y >= bottom) {
            return right + bottom + AppHelper.coerceInDouble(right - x, right);
        }
        return 2.0d * right + bottom + AppHelper.coerceInDouble(bottom - y, bottom);
    }

    /**
     * Reads the field at the nearest pixel, with coordinates coerced into the image, and reports 1
     * for zero or positive values and -1 otherwise; it tells which side of a chain the target lies
     * on.
     */
    public static int sampleSign(float[] field, int w, int h, double px, double py) {
        int ix = AppHelper.coerceInInt((int) Math.round(px), 0, w - 1);
        int iy = AppHelper.coerceInInt((int) Math.round(py), 0, h - 1);
        return field[iy * w + ix] >= 0f ? 1 : -1;
    }

    /**
     * Writes into out a signed distance to the target region's contour: negative inside, positive
     * outside, exact within bandRadius (coerced into 1..64) and ±64 beyond it. With
     * signedStrengths, the sub-pixel contour position follows the strengths offset by
     * divergenceReference; without them, crossings fall halfway between pixels. An edgeReach below
     * 1 turns on closing of border chains and FFT refinement, with lower values smoothing harder;
     * otherwise inside and outside come straight from the mask.
     */
    public static void computeDistanceField(byte[] mask, byte target, int w, int h, float[] out, ScanState work, int bandRadius, float[] signedStrengths, float divergenceReference, float edgeReach) {
        ScanBuffers buffers = work.buffers;
        int total = w * h;
        // Called before any per-pixel array of work is touched; the stages below index starts,
        // ends and the vertex arrays up to 2 * w * h.
        work.reserve(w, h);

        int foreground = 0;
        for (int idx = 0; idx < total; idx++) {
            if (mask[idx] == target) {
                foreground++;
            }
        }

        // An empty or full mask has no contour: every pixel gets the far value, +64 when nothing
        // is target and -64 when everything is.
        if (foreground == 0 || foreground == total) {
            Arrays.fill(out, 0, total, foreground == 0 ? 64.0f : -64.0f);
            return;
        }

        // Distances beyond this many pixels are not computed. With radius 4, a pixel 2.5 px from
        // the contour ends up at ±2.5, while one 5 px away gets ±64.
        int radius = AppHelper.coerceInInt(bandRadius, 1, 64);

        // ---- Stage 1: signed level field, positive on the target side ----
        float[] dist = work.sqSums;
        // Multiplying by sign keeps the target side positive whatever the sign of the target
        // label.
        float sign = target > 0 ? 1f : -1f;
        for (int idx = 0; idx < total; idx++) {
            boolean in = mask[idx] == target;
            float band;
            if (signedStrengths == null) {
                // Without strengths both sides have equal magnitude, so every crossing lands
                // midway between its two pixels.
                band = in ? 0.5f : -0.5f;
            } else {
                float d = (signedStrengths[idx] - divergenceReference) * sign;
                // Every value keeps the mask's sign with magnitude at least 1e-3, so no pixel sits
                // on zero and the >= 0 tests below reproduce the mask. A strength that disagrees
                // with membership is pulled to ±1e-3. For example, an inside pixel with strength
                // 0.2, reference 0.5 and a positive target has d = -0.3, is stored as 1e-3, and
                // pushes the crossing toward itself.
                if (in ? d > 1e-3f : d < -1e-3f) {
                    band = d;
                } else {
                    band = in ? 1e-3f : -1e-3f;
                }
            }
            dist[idx] = band;
        }

        // From here starts and ends form a doubly linked adjacency over crossing nodes, where -1
        // means no neighbour.
        int[] edgeStarts = work.starts;

        // ---- Stage 2: marching squares, linking the zero crossings into chains ----
        int edgeCount = 0;

        // Both link arrays cover all 2 * total possible crossing nodes; generation counts the
        // nodes computeCrossing appends to spans.
        Arrays.fill(work.starts, 0, total * 2, -1);
        Arrays.fill(work.ends, 0, total * 2, -1);
        work.generation = 0;
        int lastCol = w - 1;
        int lastRow = h - 1;
        for (int y = 0; y < lastRow; y++) {
            int base = y * w;
            for (int x = 0; x < w - 1; x++) {
                int idx = base + x;
                // Corners are read clockwise around the cell: idx, idx + 1, idx + w + 1, idx + w.
                // A cell whose four corners agree holds no contour.
                boolean b00 = dist[idx] >= 0f;
                boolean b10 = dist[idx + 1] >= 0f;
                boolean b01 = dist[idx + w + 1] >= 0f;
                boolean b11 = dist[idx + w] >= 0f;
                if (b00 == b10 && b10 == b01 && b01 == b11) continue;

                // crossing nodes below total lie on horizontal cell edges, the others on vertical ones
                int top = idx;
                int bottom = idx + w;
                int left = total + idx;
                int right = left + 1;
                // Walking the corners in that clockwise order, the sign changes an even number of
                // times, so a crossed cell has 2 or 4 crossings.
                int crossings = (b00 != b10 ? 1 : 0)
                    + (b10 != b01 ? 1 : 0)
                    + (b01 != b11 ? 1 : 0)
                    + (b11 != b00 ? 1 : 0);
                // Two crossings form one segment. edgeA takes the first changing side among top,
                // right, bottom, and edgeB the first among left, bottom, right, which always picks
                // the two distinct crossed sides.
                if (crossings == 2) {
                    int edgeA = b00 != b10 ? top : b10 != b01 ? right : bottom;
                    int edgeB = b00 != b11 ? left : b11 != b01 ? bottom : right;
                    edgeCount = addEdge(work, edgeCount, edgeA, edgeB, dist, w, total);
                } else {
                    // With four crossings (a saddle), each non-negative corner is cut off by its
                    // own segment joining its two adjacent sides, so the two positive corners stay
                    // separate.
                    if (b00) edgeCount = addEdge(work, edgeCount, left, top, dist, w, total);
                    if (b10) edgeCount = addEdge(work, edgeCount, top, right, dist, w, total);
                    if (b01) edgeCount = addEdge(work, edgeCount, right, bottom, dist, w, total);
                    if (b11) edgeCount = addEdge(work, edgeCount, bottom, left, dist, w, total);
                }
            }
        }

        // spans now lists every crossing node once, in first-seen order.
        int spanCount = work.generation;
        int[] nodes = work.spans;

        // ---- Stage 3: smooth the crossing vertices along their chains ----
        float[] bufA = work.maxsX, bufB = work.meansX, bufC = work.meansY, bufD = work.varsX;
        // Each pass moves a vertex that has two neighbours to half itself plus a quarter of each
        // neighbour. Chain ends keep their position, so border endpoints stay on their pixel
        // edges. Results ping-pong between two buffer pairs.
        for (int pass = 0; pass < VECTOR_SMOOTH_PASSES; pass++) {
            for (int idx = 0; idx < spanCount; idx++) {
                int node = nodes[idx];
                if (edgeStarts[node] >= 0 && work.ends[node] >= 0) {
                    bufC[node] = 0.25f * (2f * bufA[node] + bufA[edgeStarts[node]] + bufA[work.ends[node]]);
                    bufD[node] = 0.25f * (2f * bufB[node] + bufB[edgeStarts[node]] + bufB[work.ends[node]]);
                } else {
                    bufC[node] = bufA[node];
                    bufD[node] = bufB[node];
                }
            }
            float[] tmp = bufA;
            bufA = bufC;
            bufC = tmp;
            tmp = bufB;
            bufB = bufD;
            bufD = tmp;
        }
        // After the odd number of passes the latest positions sit in whichever arrays bufA and
        // bufB now name. Publishing them as varsY and dx lets Stage 6 read the final positions,
        // and Stage 4 writes its refinements through the same arrays.
        work.varsY = bufA;
        work.dx = bufB;

        // close border-touching chains into rings by linking them along the image perimeter
        boolean closedChains = false;
        // Leaving this block through break closing skips rasterization: closedChains stays false
        // and Stage 6 takes inside from the mask. The cutoff grows geometrically: edgeReach 0
        // gives 1 harmonic and 0.5 gives 16.
        closing:
        if (edgeReach < 1f && spanCount >= 3 && w >= 2 && h >= 2) {
            // low-pass cutoff in harmonics, from 1 up to 256
            double cutoff = Math.pow(256.0d, AppHelper.coerceInFloat(edgeReach, 0f, 1f));
            // Each node is visited once, chain after chain, so spanCount entries are enough;
            // chainStart and chainSize index into this array.
            int[] chainParent = buffers.parent = ensureIntCapacity(buffers.parent, spanCount);
            boolean[] visited = buffers.visited = ensureBooleanCapacity(buffers.visited, edgeStarts.length);
            // Only nodes listed in spans are reset, which are all the walks below can reach.
            for (int idx = 0; idx < spanCount; idx++) {
                visited[nodes[idx]] = false;
            }
            int[] chainStart = buffers.rootIndex = ensureIntCapacity(buffers.rootIndex, 16);
            int[] chainSize = buffers.size = ensureIntCapacity(buffers.size, 16);
            boolean[] chainOpen = buffers.openChain = ensureBooleanCapacity(buffers.openChain, 16);
            int chainCount = 0;
            int chainNodes = 0;
            // first pass collects chains that start at an endpoint, the second the remaining loops
            for (int pass = 0; pass < 2; pass++) {
                for (int idx = 0; idx < spanCount; idx++) {
                    int node = nodes[idx];
                    // In pass 0 only nodes with at most one neighbour start a walk. These can only
                    // be crossings on the outer pixel edges, where a single cell touches the edge,
                    // so open chains are walked from end to end.
                    if (visited[node] || (pass == 0 && work.ends[node] >= 0)) continue;
                    // The three per-chain arrays grow together by doubling and keep their contents
                    // through copyOf.
                    if (chainCount >= chainStart.length) {
                        int grown = chainStart.length * 2;
                        chainStart = buffers.rootIndex = Arrays.copyOf(chainStart, grown);
                        chainSize = buffers.size = Arrays.copyOf(chainSize, grown);
                        chainOpen = buffers.openChain = Arrays.copyOf(chainOpen, grown);
                    }
                    int prev = -1;
                    int current = node;
                    int end = chainNodes;
                    while (true) {
                        chainParent[end++] = current;
                        visited[current] = true;
                        // Step to the neighbour that is not the one just left; at the start prev
                        // is -1, so the starts neighbour is taken first.
                        int next = edgeStarts[current] == prev ? work.ends[current] : edgeStarts[current];
                        // A walk stops at a dead end, on returning to its first node (a closed
                        // loop), or on reaching an already visited node.
                        if (next < 0 || next == node || visited[next]) break;
                        prev = current;
                        current = next;
                    }
                    chainStart[chainCount] = chainNodes;
                    chainSize[chainCount] = end - chainNodes;
                    // Chains found in pass 0 are open, with both ends on the border; pass 1 only
                    // finds closed loops.
                    chainOpen[chainCount] = pass == 0;
                    chainCount++;
                    chainNodes = end;
                }
            }

            // orient open chains by the field sign on either side and locate their ends on the perimeter
            double perimeter = 2.0d * lastCol + 2.0d * lastRow;
            // bufE and bufF hold the perimeter position of each open chain's first and last
            // vertex, and bufG will hold its successor. bufH is cleared here and later marks
            // chains already placed in a band.
            double[] bufE = buffers.sumX = ensureDoubleCapacity(buffers.sumX, chainCount);
            double[] bufF = buffers.sumY = ensureDoubleCapacity(buffers.sumY, chainCount);
            int[] bufG = buffers.minX = ensureIntCapacity(buffers.minX, chainCount);
            boolean[] bufH = buffers.ok = ensureBooleanCapacity(buffers.ok, chainCount);
            int openCount = 0;
            for (int chain = 0; chain < chainCount; chain++) {
                bufH[chain] = false;
                if (!chainOpen[chain]) {
                    continue;
                }
                openCount++;

                int start = chainStart[chain];
                int size = chainSize[chain];
                // Up to VECTOR_BAND_SAMPLE_MAX segments spread along the chain are probed 0.6 px
                // along the normal (-ty, tx) and the opposite way, and the sign difference is
                // added, so each sample adds +2, 0 or -2. A negative total reverses the chain, so
                // afterwards the positive field lies on the (-ty, tx) side.
                if (size >= 2) {
                    int samples = Math.min(VECTOR_BAND_SAMPLE_MAX, size - 1);
                    int bias = 0;
                    for (int sampleIndex = 0; sampleIndex < samples; sampleIndex++) {
                        // A chain of 20 vertices gives 8 samples at segment offsets 0, 2, 5, 7,
                        // 10, 12, 15 and 18; the last one uses vertices 18 and 19, the final pair.
                        int sampleOffset = samples == 1 ? 0 : (size - 2) * sampleIndex / (samples - 1);
                        int startVertex = chainParent[start + sampleOffset];
                        int endVertex = chainParent[start + sampleOffset + 1];
                        double tx = bufA[endVertex] - bufA[startVertex];
                        double ty = bufB[endVertex] - bufB[startVertex];
                        double tangentLength = Math.sqrt(tx * tx + ty * ty);
                        // Degenerate segments with no usable direction add nothing to the bias.
                        if (tangentLength < SUBPIXEL_ANCHOR_EPSILON) {
                            continue;
                        }
                        double midX = 0.5d * (bufA[startVertex] + bufA[endVertex]);
                        double midY = 0.5d * (bufB[startVertex] + bufB[endVertex]);
                        double ux = -ty / tangentLength * 0.6d;
                        double uy = tx / tangentLength * 0.6d;
                        bias += sampleSign(dist, w, h, midX + ux, midY + uy)
                            - sampleSign(dist, w, h, midX - ux, midY - uy);
                    }
                    if (bias < 0) {
                        for (int left = start, right = start + size - 1; left < right; left++, right--) {
                            int temp = chainParent[left];
                            chainParent[left] = chainParent[right];
                            chainParent[right] = temp;
                        }
                    }
                }
                // Positions are taken after any reversal, so start and end follow the chosen
                // orientation.
                bufE[chain] = perimeterDistance(bufA[chainParent[start]], bufB[chainParent[start]], w, h);
                bufF[chain] = perimeterDistance(bufA[chainParent[start + size - 1]], bufB[chainParent[start + size - 1]], w, h);
            }

            // each open chain continues with the open chain whose start follows its end clockwise
            for (int chain = 0; chain < chainCount; chain++) {
                if (!chainOpen[chain]) {
                    continue;
                }

                int bestChain = -1;
                double bestDistance = Double.MAX_VALUE;
                for (int other = 0; other < chainCount; other++) {
                    if (!chainOpen[other]) {
                        continue;
                    }
                    // Clockwise gap from this chain's end to the other's start, wrapped into [0,
                    // perimeter). With perimeter 26 and an end at 11, starts at 3 and 15 give gaps
                    // 18 and 4, so the chain starting at 15 is chosen. A chain may pick itself
                    // when no other start lies closer.
                    double gap = (bufE[other] - bufF[chain]) % perimeter;
                    if (gap < 0) {
                        gap += perimeter;
                    }
                    // Strict comparison: on equal gaps the lower chain index wins.
                    if (gap < bestDistance) {
                        bestDistance = gap;
                        bestChain = other;
                    }
                }
                bufG[chain] = bestChain;
            }

            // group chains into bands: each closed loop alone, linked open chains together
            int[] followers = buffers.maxX = ensureIntCapacity(buffers.maxX, chainCount);
            int[] bandStarts = buffers.minY = ensureIntCapacity(buffers.minY, chainCount + 1);
            int bandCount = 0;
            int segmentCount = 0;
            // Closed loops are emitted first, each as a single-chain band.
            for (int chain = 0; chain < chainCount; chain++) {
                if (chainOpen[chain]) {
                    continue;
                }
                bandStarts[bandCount++] = segmentCount;
                followers[segmentCount++] = chain;
            }
            // Open chains are followed through bufG until the walk returns to its seed, which
            // forms one band. Reaching a chain already placed, or taking more steps than there are
            // open chains, means the links do not form disjoint cycles, and the whole closing step
            // is abandoned.
            for (int seed = 0; seed < chainCount; seed++) {
                if (!chainOpen[seed] || bufH[seed]) {
                    continue;
                }

                int current = seed;
                int path = 0;
                int cursor = segmentCount;
                while (true) {
                    if (bufH[current]) {
                        break closing;
                    }
                    bufH[current] = true;
                    followers[cursor++] = current;
                    current = bufG[current];
                    if (current == seed) {
                        bandStarts[bandCount++] = segmentCount;
                        segmentCount = cursor;
                        break;
                    }
                    path++;
                    if (path > openCount) {
                        break closing;
                    }
                }
            }
            // Sentinel: band b spans followers from bandStarts[b] up to bandStarts[b + 1].
            bandStarts[bandCount] = segmentCount;

            // ---- Stage 4: low-pass refinement of each band's ring ----
            int collectedEdgeCount = chainCount * 4 + spanCount + 8;
            // Ring capacity per band: all chain vertices plus up to four corner waypoints per
            // chain, with slack.
            double[] ringX = buffers.m2x = ensureDoubleCapacity(buffers.m2x, collectedEdgeCount);
            double[] ringY = buffers.m2y = ensureDoubleCapacity(buffers.m2y, collectedEdgeCount);
            int[] ringIds = buffers.vertexIds = ensureIntCapacity(buffers.vertexIds, collectedEdgeCount);
            double[] cum = buffers.varX = ensureDoubleCapacity(buffers.varX, collectedEdgeCount);
            double[] blendWeights = buffers.varY = ensureDoubleCapacity(buffers.varY, collectedEdgeCount);
            int[] ringStarts = buffers.edgeCount = ensureIntCapacity(buffers.edgeCount, chainCount + 1);
            int[] ringEnds = buffers.edgeIndex = ensureIntCapacity(buffers.edgeIndex, chainCount + 1);
            // polyX and polyY grow by the same doubling rule, without copying, and receive every
            // band's polygon back to back.
            float[] coarseX = buffers.polyX;
            if (coarseX.length < collectedEdgeCount) coarseX = new float[Math.max(collectedEdgeCount, coarseX.length * 2)];
            buffers.polyX = coarseX;
            float[] coarseY = buffers.polyY;
            if (coarseY.length < collectedEdgeCount) coarseY = new float[Math.max(collectedEdgeCount, coarseY.length * 2)];
            buffers.polyY = coarseY;
            int[] polyStarts = buffers.polyStarts = ensureIntCapacity(buffers.polyStarts, bandCount + 1);
            // Polygon output starts empty on each call; polyStarts[i] is the first vertex of
            // polygon i.
            buffers.polyLength = 0;
            buffers.polyCount = 0;
            for (int band = 0; band < bandCount; band++) {

                int startIndex = bandStarts[band];
                int endIndex = bandStarts[band + 1];
                // closedBand is true when the band is made of open border chains, which are closed
                // here by walking the perimeter between them.
                boolean closedBand = chainOpen[followers[startIndex]];
                int appended = 0;
                for (int segmentIndex = startIndex; segmentIndex < endIndex; segmentIndex++) {
                    int chain = followers[segmentIndex];
                    int start = chainStart[chain];
                    int size = chainSize[chain];

                    // Vertices are copied in chain order. ringIds keeps each vertex's node so
                    // refined positions can be written back, and -1 marks an added corner.
                    int cursor = appended;
                    for (int index = 0; index < size; index++) {
                        int vertex = chainParent[start + index];
                        ringX[cursor] = bufA[vertex];
                        ringY[cursor] = bufB[vertex];
                        ringIds[cursor] = vertex;
                        cursor++;
                    }
                    // ringStarts and ringEnds record each chain's first and last ring slot,
                    // indexed by the chain's place in the band.
                    ringStarts[segmentIndex - startIndex] = appended;
                    ringEnds[segmentIndex - startIndex] = cursor - 1;
                    if (closedBand) {
                        int next = followers[segmentIndex + 1 >= endIndex ? startIndex : segmentIndex + 1];
                        double startCoord = bufF[chain];
                        // Clockwise distance along the perimeter from this chain's end to the next
                        // chain's start.
                        double endCoord = (bufE[next] - startCoord) % perimeter;
                        if (endCoord < 0) {
                            endCoord += perimeter;
                        }

                        // image corners passed on the way to the next chain become waypoints
                        double rightEdge = lastCol + lastRow;
                        double topEdge = 2.0d * lastCol + lastRow;
                        double[] waypointPosition = {0.0d, lastCol, rightEdge, topEdge};
                        double[] waypointX = {0.0d, lastCol, lastCol, 0.0d};
                        double[] waypointY = {0.0d, 0.0d, lastRow, lastRow};
                        double[] waypointDistance = new double[4];
                        int[] waypointOrder = {0, 1, 2, 3};
                        // Corners strictly between the two positions are appended in clockwise
                        // order. For w = 10 and h = 5, with the end at 11 and the next start at 3,
                        // endCoord is 18. The corners at 0, 9, 13 and 22 lie 15, 24, 2 and 11
                        // along, so (9, 4), (0, 4) and (0, 0) are appended and (9, 0) is not.
                        for (int corner = 0; corner < 4; corner++) {
                            double distance = (waypointPosition[corner] - startCoord) % perimeter;
                            if (distance < 0) {
                                distance += perimeter;
                            }
                            waypointDistance[corner] = distance;
                        }
                        // Insertion sort of the four corners by clockwise distance.
                        for (int i = 1; i < 4; i++) {
                            for (int j = i; j > 0 && waypointDistance[waypointOrder[j - 1]] > waypointDistance[waypointOrder[j]]; j--) {
                                int temp = waypointOrder[j - 1];
                                waypointOrder[j - 1] = waypointOrder[j];
                                waypointOrder[j] = temp;
                            }
                        }
                        for (int rank = 0; rank < 4; rank++) {
                            int corner = waypointOrder[rank];
                            if (waypointDistance[corner] > 0.0d && waypointDistance[corner] < endCoord) {
                                ringX[cursor] = waypointX[corner];
                                ringY[cursor] = waypointY[corner];
                                ringIds[cursor] = -1;
                                cursor++;
                            }
                        }
                    }
                    appended = cursor;
                }

                int segments = endIndex - startIndex;
                int vertexCount = appended;
                // Rings below VECTOR_BOUNDARY_MIN_RING vertices skip refinement and are emitted
                // unchanged.
                if (vertexCount >= VECTOR_BOUNDARY_MIN_RING) {
                    // ---- build the closed ring as cumulative arc length ----
                    cum[0] = 0.0d;
                    for (int index = 1; index < vertexCount; index++) {
                        cum[index] = cum[index - 1]
                            + Math.hypot(ringX[index] - ringX[index - 1], ringY[index] - ringY[index - 1]);
                    }
                    int lastVertex = vertexCount - 1;
                    // Total length includes the closing segment from the last vertex back to the
                    // first.
                    double arcLength = cum[lastVertex]
                        + Math.hypot(ringX[0] - ringX[lastVertex], ringY[0] - ringY[lastVertex]);
                    double cutoffSlope = Math.max(1.0d, cutoff / 2.0d);
                    // refine only rings with enough vertices for the cutoff and its roll-off
                    if (!(arcLength < 1e-6d) && !((cutoffSlope + cutoff) * 2.0d + 2.0d > vertexCount)) {

                        // ---- resample the ring to a uniform grid ----
                        int fftSize = VECTOR_FFT_MIN_SIZE;
                        // Power of two, at least 16 and at least vertexCount + 2; 50 vertices give
                        // 64.
                        while (fftSize < vertexCount + 2) {
                            fftSize <<= 1;
                        }
                        double[] re = buffers.cosSum = ensureDoubleCapacity(buffers.cosSum, fftSize);
                        double[] im = buffers.sinSum = ensureDoubleCapacity(buffers.sinSum, fftSize);
                        // Twiddle tables are rebuilt only when the transform size changes; stride
                        // records the size they were built for, which fftInPlace relies on.
                        if (buffers.stride != fftSize) {
                            int half = fftSize / 2;
                            buffers.magnitudeSum = new double[half];
                            buffers.phaseSum = new double[half];
                            for (int index = 0; index < half; index++) {
                                double angle = 2.0d * Math.PI * index / fftSize;
                                buffers.magnitudeSum[index] = Math.cos(angle);
                                buffers.phaseSum[index] = Math.sin(angle);
                            }
                            buffers.stride = fftSize;
                        }
                        // Resamples the ring at fftSize points equally spaced in arc length, with
                        // x in the real part and y in the imaginary part. t2 only moves forward,
                        // and the last segment wraps to vertex 0.
                        for (int i = 0, t2 = 0; i < fftSize; i++) {
                            double t = i * arcLength / fftSize;
                            while (t2 < lastVertex && cum[t2 + 1] <= t) t2++;
                            int t3 = t2 + 1 < vertexCount ? t2 + 1 : 0;
                            double segTotal = t3 == 0 ? arcLength - cum[t2] : cum[t3] - cum[t2];
                            double frac = segTotal > VECTOR_SMOOTH_DET_MIN ? (t - cum[t2]) / segTotal : 0d;
                            re[i] = ringX[t2] + frac * (ringX[t3] - ringX[t2]);
                            im[i] = ringY[t2] + frac * (ringY[t3] - ringY[t2]);
                        }

                        // ---- low-pass in the frequency domain with a cos^2 roll-off ----
                        fftInPlace(buffers, re, im, fftSize, false);
                        for (int i = 0; i < fftSize; i++) {
                            // Bins above n/2 are negative frequencies, so both directions around
                            // the ring are filtered alike. With cutoff 16 and slope 8, frequency
                            // 20 gives u = 0.5 and gain cos²(π/4) = 0.5, while 24 or more gives 0.
                            // Bin 0, the ring's mean position, always passes.
                            int freq = i <= fftSize / 2 ? i : i - fftSize;
                            double a = Math.abs(freq);
                            double gain;
                            if (a <= cutoff) {
                                gain = 1d;
                            } else {
                                double u = (a - cutoff) / cutoffSlope;
                                gain = u >= 1d ? 0d : Math.cos(u * (Math.PI / 2)) * Math.cos(u * (Math.PI / 2));
                            }
                            re[i] *= gain;
                            im[i] *= gain;
                        }
                        // The inverse includes the 1/n scaling, so re and im hold coordinates
                        // again.
                        fftInPlace(buffers, re, im, fftSize, true);

                        // full smoothing by default; on border bands it fades out toward each chain's ends
                        for (int i = 0; i < vertexCount; i++) blendWeights[i] = 1.0d;
                        // Weight is min(1, arc distance to the nearer end of the vertex's chain /
                        // 6), so chain ends keep their border contact, and a vertex 3 px from an
                        // end moves halfway.
                        if (closedBand) {
                            for (int segment = 0; segment < segments; segment++) {
                                int lo = ringStarts[segment];
                                int hi = ringEnds[segment];
                                if (lo > hi) continue;
                                for (int index = lo; ; index++) {
                                    double distanceToEndpoint = Math.min(cum[index] - cum[lo], cum[hi] - cum[index]);
                                    blendWeights[index] = Math.min(1d, distanceToEndpoint / VECTOR_CLOSED_FADE);
                                    if (index == hi) break;
                                }
                            }
                        }

                        // ---- sample the smooth ring and blend it into the chain vertices ----
                        for (int cursor = 0; cursor < vertexCount; cursor++) {
                            // Corner waypoints stay fixed.
                            int index = ringIds[cursor];
                            if (index < 0) continue;
                            // Each vertex maps to its arc-length position on the uniform grid, and
                            // the filtered curve is linearly interpolated there, wrapping from the
                            // last sample to the first.
                            double pos = cum[cursor] / arcLength * fftSize;
                            int k = (int) Math.floor(pos);
                            if (k >= fftSize) k = fftSize - 1;
                            double frac2 = pos - k;
                            int k1 = k + 1 < fftSize ? k + 1 : 0;
                            double sx = re[k] + frac2 * (re[k1] - re[k]);
                            double sy = im[k] + frac2 * (im[k1] - im[k]);
                            double blend = blendWeights[cursor];
                            sx = ringX[cursor] + blend * (sx - ringX[cursor]);
                            sy = ringY[cursor] + blend * (sy - ringY[cursor]);
                            // On border bands the result is coerced against the last column and
                            // row so refined vertices stay within the image.
                            if (closedBand) {
                                sx = AppHelper.coerceInDouble(sx, lastCol);
                                sy = AppHelper.coerceInDouble(sy, lastRow);
                            }
                            // keep the ring and the shared vertex positions in sync
                            ringX[cursor] = sx;
                            ringY[cursor] = sy;
                            bufA[index] = (float) sx;
                            bufB[index] = (float) sy;
                        }
                    }
                }

                // append the ring as a polygon; corner waypoints move half a pixel outside the image
                polyStarts[buffers.polyCount++] = buffers.polyLength;
                // Every band yields one polygon, refined or not.
                for (int index = 0; index < vertexCount; index++) {
                    double emitX = ringX[index];
                    double emitY = ringY[index];
                    if (ringIds[index] < 0) {
                        // Pushing corners to -0.5 or size - 0.5 lets the scanline fill below cover
                        // the outermost pixel centres along the border.
                        emitX = emitX <= 0d ? -0.5d : w - 0.5d;
                        emitY = emitY <= 0d ? -0.5d : h - 0.5d;
                    }
                    int written = buffers.polyLength;
                    coarseX[written] = (float) emitX;
                    coarseY[written] = (float) emitY;
                    buffers.polyLength = written + 1;
                }
            }
            // Sentinel end for the last polygon.
            polyStarts[buffers.polyCount] = buffers.polyLength;

            // ---- Stage 5: rasterize the polygons with a scanline sweep ----
            Arrays.fill(buffers.inside = ensureBooleanCapacity(buffers.inside, total), 0, total, false);
            buffers.rowOffsets = ensureIntCapacity(buffers.rowOffsets, h + 1);
            buffers.rowFill = ensureIntCapacity(buffers.rowFill, h);
            Arrays.fill(buffers.rowOffsets, 0, h + 1, 0);
            // Two passes over all polygon edges work like a counting sort. Pass 0 counts crossings
            // per row into rowOffsets[row + 1], and pass 1 stores each crossing's x in its row's
            // slot.
            for (int pass = 0; pass < 2; pass++) {
                int polyCount = buffers.polyCount;
                for (int band = 0; band < polyCount; band++) {
                    int rangeStart = polyStarts[band];
                    int rangeEnd = polyStarts[band + 1];
                    for (int cursor = rangeStart; cursor < rangeEnd; cursor++) {
                        int nextCursor = cursor + 1 < rangeEnd ? cursor + 1 : rangeStart;
                        float yCurrent = coarseY[cursor];
                        float yNext = coarseY[nextCursor];
                        // Horizontal edges cross no row.
                        if (yCurrent == yNext) continue;
                        float yMin = Math.min(yCurrent, yNext);
                        float yMax = Math.max(yCurrent, yNext);
                        // Half-open row range, ceil(yMin) to ceil(yMax) - 1, so a vertex shared by
                        // two edges is counted once; an edge from y 2.3 to 5.0 covers rows 3 and
                        // 4.
                        int yStart = Math.max((int) Math.ceil(yMin), 0);
                        int yEnd = Math.min((int) Math.ceil(yMax) - 1, lastRow);

                        for (int row = yStart; row <= yEnd; row++) {
                            if (pass == 0) {
                                buffers.rowOffsets[row + 1]++;
                                continue;
                            }
                            float xCurrent = coarseX[cursor];
                            float xNext = coarseX[nextCursor];
                            float crossing = xCurrent + (row - yCurrent) * (xNext - xCurrent) / (yNext - yCurrent);
                            buffers.crossings[buffers.rowOffsets[row] + buffers.rowFill[row]++] = crossing;
                        }
                    }
                }

                if (pass == 0) {
                    // Prefix sums turn counts into start offsets; rowOffsets[h] becomes the total
                    // number of crossings.
                    for (int y2 = 0; y2 < h; y2++) {
                        buffers.rowOffsets[y2 + 1] += buffers.rowOffsets[y2];
                    }
                    float[] sorted = buffers.crossings;
                    int capacity = buffers.rowOffsets[h];
                    if (sorted.length < capacity) {
                        sorted = new float[Math.max(capacity, sorted.length * 2)];
                    }
                    buffers.crossings = sorted;
                    // rowFill serves as the per-row write cursor in pass 1.
                    Arrays.fill(buffers.rowFill, 0, h, 0);
                }
            }

            for (int y3 = 0; y3 < h; y3++) {
                int start = buffers.rowOffsets[y3];
                int end = buffers.rowOffsets[y3 + 1];
                // Insertion sort within each row, which normally holds only a few crossings.
                for (int pivot = start + 1; pivot < end; pivot++) {
                    float key = buffers.crossings[pivot];
                    int insertion = pivot - 1;
                    while (insertion >= start && buffers.crossings[insertion] > key) {
                        buffers.crossings[insertion + 1] = buffers.crossings[insertion];
                        insertion--;
                    }
                    buffers.crossings[insertion + 1] = key;
                }
                // Even-odd rule: pixels between each pair of sorted crossings are inside.
                // Crossings 2.0 and 5.9995 fill columns 2 through 6 once the padding is applied.
                for (int pair = start; pair + 1 < end; pair += 2) {
                    int xStart = Math.max((int) Math.ceil(buffers.crossings[pair] - VECTOR_BAND_PADDING), 0);
                    int xEnd = Math.min((int) Math.floor(buffers.crossings[pair + 1] + VECTOR_BAND_PADDING), lastCol);
                    for (int px = xStart; px <= xEnd; px++) {
                        buffers.inside[y3 * w + px] = true;
                    }
                }
            }

            // With no open chain the whole border shares one label; when that label is the target,
            // the even-odd fill covered the non-target side, so it is inverted.
            if (openCount == 0 && mask[0] == target) {
                for (int idx = 0; idx < total; idx++) {
                    buffers.inside[idx] = !buffers.inside[idx];
                }
            }

            // Reached only when every step above completed.
            closedChains = true;
        }

        // ---- Stage 6: write the final signed distance field (negative inside) ----
        boolean[] included = buffers.inside;
        // out holds squared distances until the final loop; MAX_VALUE marks pixels that no segment
        // reached.
        Arrays.fill(out, 0, total, Float.MAX_VALUE);
        float[] vertexX = work.varsY;
        float[] vertexY = work.dx;
        float stencilDistance = (float) radius;
        float stencilSq = stencilDistance * stencilDistance;
        // Each marching-squares segment visits only the pixels within the radius of its bounding
        // box. Each such pixel gets the squared distance to the segment, with projection parameter
        // t clamped to [0, 1] so the endpoints count.
        for (int edge = 0; edge < edgeCount; edge++) {
            int startIndex = work.rows[edge];
            int endIndex = work.cols[edge];
            float ax = vertexX[startIndex];
            float ay = vertexY[startIndex];
            float bx = vertexX[endIndex];
            float by = vertexY[endIndex];
            float vx = bx - ax;
            float vy = by - ay;
            float lenSq = vx * vx + vy * vy;
            // A zero-length segment gets invLenSq 0, so t is 0 and the distance is measured to its
            // start point.
            float invLenSq = lenSq > 1e-12f ? 1f / lenSq : 0f;
            float bx0 = Math.min(ax, bx);
            float bx1 = Math.max(ax, bx);
            float by0 = Math.min(ay, by);
            float by1 = Math.max(ay, by);
            int py0 = Math.max((int) Math.ceil(by0 - stencilDistance), 0);
            int py1 = Math.min((int) Math.floor(by1 + stencilDistance), lastRow);
            if (py0 > py1) continue;
            for (int py = py0; py <= py1; py++) {
                // Vertical gap from this row to the segment's bounding box; rows at or beyond the
                // radius are skipped.
                float clampedY = (float) py < by0 ? by0 - py : (float) py > by1 ? (float) py - by1 : 0f;
                if (clampedY >= stencilDistance) continue;
                // horizontal reach of the stencil disc on this row
                float halfSpan = clampedY == 0f ? stencilDistance : (float) Math.sqrt(stencilSq - clampedY * clampedY);
                int px0 = Math.max((int) Math.ceil(bx0 - halfSpan), 0);
                int px1 = Math.min((int) Math.floor(bx1 + halfSpan), w - 1);
                float pointY = py - ay;
                int rowOffset = py * w;
                for (int px = px0; px <= px1; px++) {
                    float pointX = px - ax;
                    float t = (pointX * vx + pointY * vy) * invLenSq;
                    t = t < 0f ? 0f : t > 1f ? 1f : t;
                    float cx = pointX - t * vx;
                    float cy = pointY - t * vy;
                    float cSq = cx * cx + cy * cy;
                    int index = rowOffset + px;
                    // Keeps the smallest squared distance over all segments, and only within the
                    // radius.
                    if (cSq < out[index] && cSq < stencilSq) {
                        out[index] = cSq;
                    }
                }
            }
        }
        for (int index = 0; index < total; index++) {
            float sq = out[index];
            // Pixels never reached within the radius read as 64, the same value as for an empty or
            // full mask.
            float magnitude = sq < stencilSq ? (float) Math.sqrt(sq) : 64f;
            // The sign comes from the rasterized polygons when closing ran, otherwise from the raw
            // mask.
            boolean inside = closedChains ? included[index] : mask[index] == target;
            out[index] = inside ? -magnitude : magnitude;
        }
    }

    /**
     * Passes values with |value| up to 0.7 * degrees unchanged and compresses the rest with a tanh
     * knee that approaches ±degrees, matching value and slope at the knee. With degrees 10 and
     * value 10: v = 1 and tanh(1) ≈ 0.762, giving 0.7 + 0.229, so about 9.28. A non-positive bound
     * returns 0.
     */
    public static float softClamp(float value, float degrees) {
        if (degrees <= 0f) return 0f;
        float v = Math.abs(value) / degrees;
        if (v <= 0.7f) return value;
        float softened = (float) Math.tanh((v - 0.7f) / 0.3f) * 0.3f + 0.7f;
        return value < 0f ? -softened * degrees : softened * degrees;
    }

    /**
     * Places the node at the sub-pixel point where the field changes sign along its pixel edge, by
     * linear interpolation between the edge's two pixels, and appends it to spans. Nodes below
     * starts lie between local and local + 1 and shift in x; the rest lie between local and local
     * + w and shift in y. Opposite signs keep the fraction in (0, 1): 0.5 and -0.5 give 0.5, while
     * 1e-3 and -0.5 give about 0.002.
     */
    public static void computeCrossing(ScanState work, int node, float[] field, int w, int starts) {
        // A node that already has a neighbour was placed by an earlier segment, so each node is
        // computed and appended only once.
        if (work.starts[node] >= 0) {
            return;
        }
        boolean vertical = node < starts;
        int local = vertical ? node : node - starts;
        int other = vertical ? local + 1 : local + w;
        float crossing = field[local] / (field[local] - field[other]);
        int x = local % w;
        int y = local / w;
        if (vertical) {
            work.maxsX[node] = x + crossing;
            work.meansX[node] = y;
        } else {
            work.maxsX[node] = x;
            work.meansX[node] = y + crossing;
        }
        work.spans[work.generation++] = node;
    }
}
