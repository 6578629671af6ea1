/*
 * Bundles many small one-argument callbacks into one Function1 class: each instance holds a kind
 * number that picks a branch in invoke and a target object that the branch casts and works on.
 * Most branches forward the argument to the target or change one of its fields and return Unit,
 * while a few return a lookup or a test result. The largest branch, kind 15, turns a scanned pixel
 * or float grid into labelled regions and bounding boxes, then into either normalized rectangles
 * or a two-channel distance field. That field is copied into one of two alternating direct float
 * buffers, and the branch uses scratch arrays in a ScanState kept on the target between calls.
 * Callers must pair each kind with the matching target and argument types, because every branch
 * casts without checking.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.animation.OverlayFader;
import app.animation.PausableTimer;

import app.audio.Blob;
import app.audio.BlobContours;
import app.audio.BlobJob;
import app.audio.ChainStep;
import app.audio.ContourUtils;
import audio.PageComp;
import app.audio.PageHistory;
import app.audio.ScanResult;
import app.audio.ScanState;

import app.author.AuthorView;
import app.author.Preset;
import app.author.ThumbResult;

import filters.ActionOutcome;

import flow.control.Author;

import app.gallery.AutoSaveBanner;
import app.gallery.ValueTriple;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.main.WebBridge;

import app.media.ActivityHelpers;
import app.media.OverlayView;
import app.media.PackCoverView;

import app.noise.NoiseSurfaceView;

import org.json.JSONObject;

import app.overlay.BitmapCallback;
import app.overlay.CameraScreen;

import app.sets.ComparatorFactory;

import app.settings.SettingsViewCallback;

import app.ui.NavPane;
import app.ui.NavSheet;
import app.ui.PaletteImage;

import app.ui2.ListItemView;

import app.util.AppUtils;

/**
 * A single Function1 whose behaviour is chosen per instance by kind. invoke casts target and the
 * argument to the types that kind expects, so a mismatched pairing fails with ClassCastException
 * when invoke runs, not at construction.
 */
public final class b_2 implements Function1 {
    /**
     * Selects the switch branch in invoke. Values 0 to 28 have their own cases, and any other
     * value falls through to the default branch.
     */
    public final int kind;
    /**
     * The captured receiver or value for the chosen branch. Its real type differs per kind and is
     * recovered by a cast inside invoke.
     */
    public final Object target;

    /**
     * Stores the branch selector and its target as given, with no check that they match.
     */
    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 12, so invoke always takes the branch that calls d(null) on this target; the
     * second argument is not stored.
     */
    public b_2(i7.c_2 target, i7.b_2 owner) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Dispatches on kind and returns either Unit.INSTANCE for side-effect branches or a computed
     * value: a Boolean, String, Preset, Integer, banner, graph or ScanResult, depending on the
     * branch.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Returns the target's m field and ignores the argument.
            case 0: {
                return ((c0.a0_2) this.target).m;
            }
            case 1: {
                AbstractCollection this$0 = (AbstractCollection) this.target;
                // Renders one element for a collection's string form; when the element is the
                // collection itself it prints a placeholder instead of recursing into its own
                // toString.
                return obj == this$0 ? "(this Collection)" : String.valueOf(obj);
            }
            case 2: {
                Object obj2 = this.target;
                ValueTriple it = (ValueTriple) obj;
                // Kotlin's parameter check fails fast when the argument is null, before the field
                // read below could throw a less specific exception.
                Intrinsics.checkNotNullParameter(it, "it");
                // Reference comparison, not equals, so only the very same object as the target
                // matches.
                return it.first == obj2;
            }
            case 3: {
                Context c = (Context) obj;
                Intrinsics.checkNotNullParameter(c, "c");
                // The assignment is an expression, so the new banner is both stored in the
                // target's d field and returned as the result.
                return ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element = new AutoSaveBanner(c);
            }
            case 4: {
                NavPane this$02 = (NavPane) this.target;
                Boolean focused = (Boolean) obj;
                boolean z = focused.booleanValue();
                // The keyboard is hidden only when focus is lost and extra is present; gaining
                // focus or a null extra leaves it alone.
                boolean hasExtra = this$02.extra != null;
                if (!z && hasExtra) {
                    AppUtils.hideKeyboard(this$02.contentLayout);
                }
                // The listener is read into a local once, so the null check and the call see the
                // same reference even if the field changes between them.
                Function1 onTurn = this$02.onTurn;
                if (onTurn != null) {
                    onTurn.invoke(focused);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                NavSheet this$03 = (NavSheet) this.target;
                Function0 then = (Function0) obj;
                Intrinsics.checkNotNullParameter(then, "then");
                // Defers the given action until the sheet's transition is done, as runAfter
                // decides, rather than running it now.
                this$03.transition.runAfter(then);
                return Unit.INSTANCE;
            }
            case 6: {
                NoiseSurfaceView this$04 = (NoiseSurfaceView) this.target;
                PaletteImage next = (PaletteImage) obj;
                Intrinsics.checkNotNullParameter(next, "it");
                // getAndSet swaps in the newest image and returns the old pending one. A frame
                // tick is posted only when nothing was pending, so several updates before the tick
                // share one posted run and the tick sees the latest image.
                if (this$04.pendingValue.getAndSet(next) == null) {
                    this$04.post(this$04.frameTicker);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                AuthorView this$05 = (AuthorView) this.target;
                Preset it2 = (Preset) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Hands the chosen preset to CameraScreen together with the view's getA() result
                // and the view itself.
                CameraScreen.open(this$05.getA(), it2, this$05);
                return Unit.INSTANCE;
            }
            case 8: {
                // Passes only the bitmap out of the thumbnail result on to the stored callback.
                ThumbResult it3 = (ThumbResult) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                ((BitmapCallback) this.target).invoke(it3.bitmap);
                return Unit.INSTANCE;
            }
            case 9: {
                e_2 owner = (e_2) this.target;
                // Intrinsics.areEqual is null-tolerant equals, so this tests whether the
                // argument's a field matches the target.
                return Intrinsics.areEqual(((i0.h0_2) obj).a, owner);
            }
            case 10: {
                OverlayView this$06 = (OverlayView) this.target;
                boolean show = ((Boolean) obj).booleanValue();
                // The cover toggle is re-enabled on every call, whatever the shown flag or alive
                // state.
                this$06.coverToggle.setEnabled(true);
                boolean on = this$06.getAlive();
                // Shown while the view is not alive: restores the activity state through
                // ActivityHelpers and changes no view here.
                if (!on && show) {
                    ActivityHelpers.closeEditor(this$06.getA());
                }
                // Shown while alive: marks the cover as shown, hides the preview (INVISIBLE, so
                // it keeps its layout space), shows the shade and attaches the content with the
                // corner radius before refreshing the labels.
                if (on && show) {
                    this$06.coverShown = true;
                    this$06.previewPane.setVisibility(View.INVISIBLE);
                    this$06.shadeView.setVisibility(View.VISIBLE);
                    this$06.contentView.highlight(this$06.contentContainer, this$06.cornerRadius);
                    this$06.updateCoverLabels();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                // Forwards the boolean to the view's static alive-change handler, passing the view
                // explicitly.
                PackCoverView.onAliveChanged((PackCoverView) this.target, (Boolean) obj);
                return Unit.INSTANCE;
            }
            // Ignores the argument and calls d(null) on the target.
            case 12: {
                ((i7.c_2) this.target).d(null);
                return Unit.INSTANCE;
            }
            // Stores the argument, unboxed by nothing, as the target's nullable Integer field d.
            case 13: {
                ((kotlin.jvm.internal.Ref.IntRef) this.target).element = (Integer) obj;
                return Unit.INSTANCE;
            }
            // Stores the argument as the target's nullable Boolean field d.
            case 14: {
                ((kotlin.jvm.internal.Ref.BooleanRef) this.target).element = (Boolean) obj;
                return Unit.INSTANCE;
            }
            // Runs one scan of a pixel buffer or float field. It returns a ScanResult holding
            // either normalized rectangles (fieldMode non-zero) or a packed distance field
            // (fieldMode zero), with stage timings in nanoseconds. The work arrays, the float
            // output array and the two pooled buffers live on the Author target and are reused
            // across calls, so calls on one target must not overlap.
            case 15: {
                Author this$07 = (Author) this.target;
                BlobJob scan = (BlobJob) obj;
                Intrinsics.checkNotNullParameter(scan, "scan");
                float pitch = scan.pitch;
                float yawCos = scan.yawCos;
                ScanState st = (ScanState) this$07.work;
                FloatBuffer[] pool = (FloatBuffer[]) this$07.bufferPool;
                int fieldMode = scan.fieldMode;
                float[] field = scan.field;
                int binary = scan.binary;
                byte[] buf = scan.pixels;
                int w = scan.width;
                int h = scan.height;
                // Start time for the component stage, whose length goes into the result as
                // tComponents minus tStart.
                long tStart = System.nanoTime();
                int levels = scan.levels;
                ScanResult result;
                // More than one level takes the quantize-and-fill path; one level or fewer takes
                // the threshold path in the else branch below.
                if (levels > 1) {
                    int sw = scan.width;
                    int sh = scan.height;
                    int minSize = scan.minValue;
                    int maxValue = scan.maxValue;
                    float minArea = scan.minArea;
                    float maxArea = scan.maxArea;
                    int topN = scan.topN;
                    Intrinsics.checkNotNullParameter(buf, "px");
                    Intrinsics.checkNotNullParameter(st, "work");
                    ChainStep chain;
                    // Needs a positive size and enough input: with no field, at least 4 bytes per
                    // cell (for example 10 by 5 cells needs 200 bytes); with a field, at least one
                    // float per cell. Failing either gives a null chain and an empty result.
                    if (sw > 0 && sh > 0
                            && ((field != null || buf.length >= sw * sh * 4) && (field == null || field.length >= sw * sh))) {
                        // Sizes the shared work arrays for this grid before any of them are
                        // indexed up to cells.
                        st.reserve(sw, sh);
                        int cells = sw * sh;
                        // Inversion applies only to pixel input with binary equal to 1; float
                        // fields never set it. It later picks which output channel gets the
                        // distance.
                        boolean invert = field == null && binary == 1;
                        byte[] bins = st.packed;
                        // Both quantizers write one bin per cell into st.packed, taking the min
                        // and max values and the level count; the float path always passes true
                        // where the pixel path passes invert.
                        if (field != null) {
                            BlobContours.quantizeFloats(field, sw, sh, minSize, maxValue, levels, true, bins);
                        } else {
                            BlobContours.quantizeLuma(buf, sw, sh, minSize, maxValue, levels, invert, bins);
                        }
                        // All blobs of at least minArea in the binned grid; their count is
                        // reported as blobCount even after filtering.
                        List found = BlobContours.INSTANCE.findBlobs(bins, sw, sh, minArea);
                        Iterable blobs;
                        if (levels > 1) {
                            // Filters by area with no count limit, so the greedy pass below alone
                            // applies topN.
                            List candidates = BlobContours.filterRects(found, sw, sh, minArea, maxArea, Integer.MAX_VALUE);
                            // A negative topN becomes 0, which keeps no blobs at all.
                            int cap = topN < 0 ? 0 : topN;
                            ArrayList picked = new ArrayList<>();
                            // Greedily keep the sorted candidates that do not overlap an already kept one
                            for (Blob b : (List<Blob>) b6.l_2.Z0(candidates, new ComparatorFactory(3))) {
                                // Stops once cap blobs are kept, so the earlier, better-sorted
                                // candidates win.
                                if (picked.size() >= cap) {
                                    break;
                                }
                                boolean overlapping = false;
                                for (int k = 0; k < picked.size(); k++) {
                                    Blob p = (Blob) picked.get(k);
                                    // A candidate is dropped when its overlap with any kept blob
                                    // reaches 0.9. For example, with 0.95 against a kept blob it
                                    // is skipped, while with 0.5 against every kept blob it is
                                    // kept.
                                    if (BlobContours.overlapRatio(b, p) >= 0.9F) {
                                        overlapping = true;
                                        break;
                                    }
                                }
                                if (!overlapping) {
                                    picked.add(b);
                                }
                            }
                            blobs = picked;
                        } else {
                            blobs = BlobContours.filterRects(found, sw, sh, minArea, maxArea, topN);
                        }
                        // Only the first cells entries are cleared, since the shared array may be
                        // longer than this grid; 0 means unlabelled.
                        int[] labelTmp = st.labels;
                        Arrays.fill(labelTmp, 0, cells, 0);
                        int[] stack = st.parents;
                        // Labels start at 1 and go up in the order the kept blobs are iterated, so
                        // label k is the k-th kept blob.
                        Iterator blobIterator = blobs.iterator();
                        int label = 0;
                        // Flood-fill each kept blob's region of equal quantized tone with its label
                        while (blobIterator.hasNext()) {
                            label++;
                            // The blob's flags field is used as the flat index of its seed cell.
                            int seed = ((Blob) blobIterator.next()).flags;
                            byte tone = bins[seed];
                            // Cells are labelled when pushed, never when popped, so no cell enters
                            // the stack twice.
                            stack[0] = seed;
                            labelTmp[seed] = label;
                            int sp = 1;
                            // The current cell's slot is freed either by overwriting it with a
                            // matching left neighbour or by shrinking sp; the other matching
                            // neighbours are then pushed above.
                            while (sp > 0) {
                                int top = sp - 1;
                                int cur = stack[top];
                                int cx = cur % sw;
                                // cx is the column; a cell in column 0 has no left neighbour, and
                                // the row wrap is avoided by this test.
                                if (cx > 0) {
                                    int nb = cur - 1;
                                    if (labelTmp[nb] == 0 && bins[nb] == tone) {
                                        labelTmp[nb] = label;
                                        stack[top] = nb;
                                    } else {
                                        sp = top;
                                    }
                                } else {
                                    sp = top;
                                }
                                // The right neighbour exists only when the cell is not in the last
                                // column.
                                if (cx < sw - 1) {
                                    int nb = cur + 1;
                                    if (labelTmp[nb] == 0 && bins[nb] == tone) {
                                        labelTmp[nb] = label;
                                        stack[sp] = nb;
                                        sp++;
                                    }
                                }
                                // The upper neighbour exists only outside the first row, when the
                                // flat index is at least sw.
                                if (cur >= sw) {
                                    int nb = cur - sw;
                                    if (labelTmp[nb] == 0 && bins[nb] == tone) {
                                        labelTmp[nb] = label;
                                        stack[sp] = nb;
                                        sp++;
                                    }
                                }
                                // The lower neighbour exists only outside the last row.
                                if (cur < cells - sw) {
                                    int nb = cur + sw;
                                    if (labelTmp[nb] == 0 && bins[nb] == tone) {
                                        labelTmp[nb] = label;
                                        stack[sp] = nb;
                                        sp++;
                                    }
                                }
                            }
                        }
                        // The chain carries the label map, the kept blobs, the unfiltered blob
                        // count and the invert flag on to the output stage.
                        int foundCount = found.size();
                        chain = new ChainStep();
                        chain.labelMap = labelTmp;
                        chain.blobs = blobs;
                        chain.blobCount = foundCount;
                        chain.inverted = invert;
                    } else {
                        chain = null;
                    }
                    if (chain == null) {
                        // Invalid input gives a result with no buffer, an empty rectangle array,
                        // zero counts, zero component time and -1 for the field time.
                        result = new ScanResult(scan, null, new float[0], 0, 0, 0L, -1L);
                    } else {
                        List blobs2 = (List) chain.blobs;
                        // Marks the end of the component stage and the start of the field stage.
                        long tComponents = System.nanoTime();
                        if (fieldMode != 0) {
                            // Rectangle mode: the kept blobs are mapped through yawCos and pitch
                            // into one float array, and no distance field is built.
                            float[] rects = BlobContours.toNormalizedRects(blobs2, sw, sh, yawCos, pitch);
                            int blobCount = chain.blobCount;
                            int size = blobs2.size();
                            result = new ScanResult(scan, null, rects, blobCount, size, tComponents - tStart, -1L);
                        } else {
                            int cells = sw * sh;
                            int fieldLen = cells * 2;
                            // The output array is reallocated only when its length differs, so
                            // repeated scans at one size reuse it.
                            if (((float[]) this$07.fieldOut).length != fieldLen) {
                                this$07.fieldOut = new float[fieldLen];
                            }
                            float[] out = (float[]) this$07.fieldOut;
                            int kernel = scan.kernel;
                            float chamfer = scan.chamfer;
                            Intrinsics.checkNotNullParameter(out, "out");
                            // Cannot fire right after the resize above; it guards the length
                            // needed by the writes below.
                            if (out.length < fieldLen) {
                                throw new IllegalArgumentException("field needs " + fieldLen + " floats, got " + out.length);
                            }
                            // Makes sure the work arrays fit this grid again before the distance
                            // stage borrows them.
                            st.reserve(sw, sh);
                            int count = blobs2.size();
                            int[] labelMap = (int[]) chain.labelMap;
                            // Bitmask adjacency between touching labelled regions
                            int words = (count + 63) >> 6;
                            long[] adj64 = new long[count * words];
                            // Scans each labelled cell's right and lower neighbours only, which
                            // finds every touching pair once per shared edge; both directions are
                            // set so the relation is symmetric.
                            for (int p = 0; p < cells; p++) {
                                int cell = labelMap[p];
                                if (cell != 0) {
                                    if (p % sw < sw - 1) {
                                        int right = labelMap[p + 1];
                                        if (right != 0 && right != cell) {
                                            adj64[(cell - 1) * words + ((right - 1) >> 6)] |= 1L << (right - 1);
                                            adj64[(right - 1) * words + ((cell - 1) >> 6)] |= 1L << (cell - 1);
                                        }
                                    }
                                    if (p < cells - sw) {
                                        int below = labelMap[p + sw];
                                        if (below != 0 && below != cell) {
                                            adj64[(cell - 1) * words + ((below - 1) >> 6)] |= 1L << (below - 1);
                                            adj64[(below - 1) * words + ((cell - 1) >> 6)] |= 1L << (cell - 1);
                                        }
                                    }
                                }
                            }
                            // Greedy colouring so that touching regions land in different layers
                            int[] chainColor = new int[count + 1];
                            // Counts distinct colours; each colour is later one distance pass, so
                            // fewer colours means fewer passes.
                            int numColors = 0;
                            for (int q = 0; q < count; q++) {
                                // Collects the colours already given to earlier regions that touch
                                // region q; later regions are not yet coloured and are ignored.
                                boolean[] used = new boolean[q + 1];
                                for (int prev = 0; prev < q; prev++) {
                                    if ((adj64[q * words + (prev >> 6)] & 1L << prev) != 0L) {
                                        used[chainColor[prev + 1]] = true;
                                    }
                                }
                                // Picks the lowest free colour. For example, with region 1
                                // touching 2 and region 2 touching 3, they get colours 0, 1 and 0,
                                // and numColors ends at 2.
                                int cc = 0;
                                while (used[cc]) {
                                    cc++;
                                }
                                chainColor[q + 1] = cc;
                                if (cc + 1 > numColors) {
                                    numColors = cc + 1;
                                }
                            }
                            float[] dist = st.scores;
                            // 64 is the starting magnitude for every cell, which the scale below
                            // maps to exactly 1.0.
                            Arrays.fill(dist, 0, cells, 64.0F);
                            byte[] layerMask = st.bytesAux;
                            float[] layerDist = st.minsX;
                            // One distance pass per colour, so regions that touch are never in the
                            // same mask and their edges stay apart.
                            for (int color = 0; color < numColors; color++) {
                                for (int p = 0; p < cells; p++) {
                                    int cell = labelMap[p];
                                    // Mask is 1 for cells whose region has this colour and 0
                                    // elsewhere, including unlabelled cells.
                                    layerMask[p] = cell != 0 && chainColor[cell] == color ? (byte) 1 : (byte) 0;
                                }
                                ContourUtils.computeDistanceField(layerMask, (byte) 1, sw, sh, layerDist, st, kernel, null, 0.0F, chamfer);
                                for (int p = 0; p < cells; p++) {
                                    float s = dist[p];
                                    float d = layerDist[p];
                                    // Merges the layers by keeping the smaller magnitude and
                                    // making it negative when either value is negative. For
                                    // example, a stored 3 and a layer value of -2 give -2, while 5
                                    // and 4 give 4.
                                    float magnitude = Math.min(Math.abs(s), Math.abs(d));
                                    if (s < 0.0F || d < 0.0F) {
                                        magnitude = -magnitude;
                                    }
                                    dist[p] = magnitude;
                                }
                            }
                            // The invert flag picks the slot: the distance goes to the even slot
                            // and 1.0 to the odd one, or the other way round when inverted.
                            int sign = chain.inverted ? 1 : 0;
                            for (int p = 0; p < cells; p++) {
                                int base = p * 2;
                                // 0.015625 is 1/64, so the starting value 64 becomes 1.0 and a
                                // distance of 8 becomes 0.125.
                                out[base + sign] = dist[p] * 0.015625F;
                                out[base + 1 - sign] = 1.0F;
                            }
                            // poolIndex swaps between 0 and 1, so this scan fills the buffer not
                            // handed out by the previous scan on this target.
                            this$07.poolIndex = 1 - this$07.poolIndex;
                            FloatBuffer fb = pool[this$07.poolIndex];
                            // The buffer is reused only when its float capacity equals fieldLen.
                            // cells * 8 bytes is two 4-byte floats per cell; for example 12 cells
                            // give 96 bytes, which is 24 floats.
                            if (fb == null || fb.capacity() != fieldLen) {
                                fb = ByteBuffer.allocateDirect(cells * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                pool[this$07.poolIndex] = fb;
                            }
                            // Guards the buffer read from the pool before it is cleared.
                            Intrinsics.checkNotNull(fb);
                            ((Buffer) fb).clear();
                            // clear resets position and limit, the put copies fieldLen floats, and
                            // flip sets the limit to fieldLen and the position to 0, so a reader
                            // sees exactly this scan's data.
                            fb.put((float[]) this$07.fieldOut, 0, fieldLen);
                            ((Buffer) fb).flip();
                            int blobCount = chain.blobCount;
                            int size = blobs2.size();
                            // Field-stage time in nanoseconds, measured from the end of the
                            // component stage.
                            long tField = System.nanoTime() - tComponents;
                            result = new ScanResult(scan, fb, null, blobCount, size, tComponents - tStart, tField);
                        }
                    }
                } else {
                    // Single-level path: every cell is classed as in range or not, same-class
                    // regions are labelled, and a signed mask is built for the kept ones.
                    int minSize2 = scan.minValue;
                    float minArea2 = scan.minArea;
                    float maxArea2 = scan.maxArea;
                    int topN2 = scan.topN;
                    int maxValue2 = scan.maxValue;
                    Intrinsics.checkNotNullParameter(buf, "px");
                    Intrinsics.checkNotNullParameter(st, "work");
                    PageHistory history;
                    // Same input-size rule as the quantize path: 4 bytes per cell for pixels, or
                    // one float per cell for a field.
                    if (w > 0 && h > 0
                            && ((field != null || buf.length >= w * h * 4) && (field == null || field.length >= w * h))) {
                        st.reserve(w, h);
                        int cells = w * h;
                        // inRange holds one flag per cell; a maxValue of 255 or more counts as no
                        // upper limit.
                        boolean[] inRange = st.visited;
                        boolean hasMax = maxValue2 < 255;
                        // Field with an upper limit: each weight is the distance to the nearer
                        // bound, positive inside and negative outside. For example, with bounds
                        // 100 and 200, the value 150 gives 50 and 90 gives -10. The scale is 0.
                        if (field != null && hasMax) {
                            float[] weights = st.weights;
                            st.sums = weights;
                            st.scale = 0.0F;
                            for (int p = 0; p < cells; p++) {
                                float v = field[p];
                                float lo = minSize2;
                                float hi = maxValue2;
                                weights[p] = Math.min(v - lo, hi - v);
                                inRange[p] = v >= lo && v <= hi;
                            }
                        } else if (field != null) {
                            st.sums = field;
                            float threshold = st.scale = minSize2;
                            for (int p = 0; p < cells; p++) {
                                inRange[p] = field[p] >= threshold;
                            }
                        } else if (hasMax) {
                            float[] luma = st.sums = st.weights;
                            st.scale = -0.5F;
                            int offset = 0;
                            for (int p = 0; p < cells; p++) {
                                int v = BlobContours.lumaAt(offset, buf);
                                // lumaAt reads at a byte offset that steps by 4 per cell, one
                                // pixel of 4 bytes.
                                luma[p] = Math.min(v - minSize2, maxValue2 - v);
                                inRange[p] = v >= minSize2 && v <= maxValue2;
                                offset += 4;
                            }
                        } else {
                            // Pixels with no upper limit: raw luma is stored, and the scale is
                            // minValue minus 0.5.
                            float[] luma2 = st.distances;
                            st.sums = luma2;
                            st.scale = minSize2 - 0.5F;
                            int offset = 0;
                            for (int p = 0; p < cells; p++) {
                                int v = BlobContours.lumaAt(offset, buf);
                                luma2[p] = v;
                                inRange[p] = v >= minSize2;
                                offset += 4;
                            }
                        }
                        // Float input always takes binary 0, so only in-range regions are labelled
                        // below.
                        if (field != null) {
                            binary = 0;
                        }
                        int[] labelTmp = st.labels;
                        int[] stack = st.parents;
                        // Clears this grid's labels; region labels then start at 1 in scan order.
                        Arrays.fill(labelTmp, 0, cells, 0);
                        ArrayList pages = new ArrayList<>();
                        int seq = 0;
                        // Label connected regions of equal in-range state and record their bounding boxes
                        for (int seed = 0; seed < cells; seed++) {
                            // Each unlabelled cell starts a region of its own in-range class.
                            // binary 0 labels only in-range regions, binary 1 only out-of-range
                            // ones, and any other value labels both. Cells that are skipped stay 0
                            // and are checked again one by one.
                            if (labelTmp[seed] == 0) {
                                boolean bg = inRange[seed];
                                if (bg ? binary != 1 : binary != 0) {
                                    seq++;
                                    stack[0] = seed;
                                    labelTmp[seed] = seq;
                                    // The bounds start beyond the grid so the first cell sets all
                                    // four; the box ends up inclusive.
                                    int minX = w;
                                    int minY = h;
                                    int maxX = -1;
                                    int maxY = -1;
                                    int area = 0;
                                    int sp = 1;
                                    while (sp > 0) {
                                        int top = sp - 1;
                                        int cur = stack[top];
                                        int cx = cur % w;
                                        int cy = cur / w;
                                        // Each cell is popped exactly once, so area counts the
                                        // region's cells. For example, cells (2,1), (3,1) and
                                        // (3,2) give a box from 2 to 3 by 1 to 2 with area 3.
                                        area++;
                                        if (cx < minX) {
                                            minX = cx;
                                        }
                                        if (cx > maxX) {
                                            maxX = cx;
                                        }
                                        if (cy < minY) {
                                            minY = cy;
                                        }
                                        if (cy > maxY) {
                                            maxY = cy;
                                        }
                                        if (cx > 0) {
                                            int nb = cur - 1;
                                            if (labelTmp[nb] == 0 && inRange[nb] == bg) {
                                                labelTmp[nb] = seq;
                                                stack[top] = nb;
                                                top = sp;
                                            }
                                        }
                                        if (cx < w - 1) {
                                            int nb = cur + 1;
                                            if (labelTmp[nb] == 0 && inRange[nb] == bg) {
                                                labelTmp[nb] = seq;
                                                stack[top] = nb;
                                                top++;
                                            }
                                        }
                                        if (cy > 0) {
                                            int nb = cur - w;
                                            if (labelTmp[nb] == 0 && inRange[nb] == bg) {
                                                labelTmp[nb] = seq;
                                                sp = top + 1;
                                                stack[top] = nb;
                                            } else {
                                                sp = top;
                                            }
                                        } else {
                                            sp = top;
                                        }
                                        if (cy < h - 1) {
                                            int nb = cur + w;
                                            if (labelTmp[nb] == 0 && inRange[nb] == bg) {
                                                labelTmp[nb] = seq;
                                                stack[sp] = nb;
                                                sp++;
                                            }
                                        }
                                    }
                                    // The box keeps the inclusive bounds and the area; -1 is
                                    // passed as its last field.
                                    Blob box = new Blob(minX, minY, maxX, maxY, area, -1);
                                    // The page records the box, its label seq and its in-range
                                    // class, tying each box back to the label map.
                                    pages.add(new PageComp(box, seq, bg));
                                }
                            }
                        }
                        // Sorting with comparator 7 changes which boxes filterRects sees first; it
                        // is skipped for zero or one page.
                        if (pages.size() > 1) {
                            b6.q_2.A0(pages, new ComparatorFactory(7));
                        }
                        ArrayList boxesAll = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pages, 10));
                        int pageCount = pages.size();
                        for (int i = 0; i < pageCount; i++) {
                            boxesAll.add(((PageComp) pages.get(i)).box);
                        }
                        // Applies the area limits and topN to the boxes in the sorted page order.
                        List boxes = BlobContours.filterRects(boxesAll, w, h, minArea2, maxArea2, topN2);
                        byte[] keep = st.bytesOut;
                        // Clears one entry per label plus entry 0, so unlabelled cells and dropped
                        // regions map to 0.
                        Arrays.fill(keep, 0, pages.size() + 1, (byte) 0);
                        int fi = 0;
                        for (Blob box : (List<Blob>) boxes) {
                            // Matches each kept box by identity and only moves forward, so
                            // filterRects must return boxes in the same relative order as pages.
                            while (((PageComp) pages.get(fi)).box != box) {
                                fi++;
                            }
                            PageComp page = (PageComp) pages.get(fi);
                            // A kept region is marked 1 when flagged and -1 otherwise.
                            keep[page.index] = page.flagged ? (byte) 1 : (byte) -1;
                        }
                        int[] labelMap = st.labels;
                        byte[] out2 = st.bytesAux;
                        // Builds the signed mask per cell by looking up its label in keep.
                        for (int p = 0; p < cells; p++) {
                            out2[p] = keep[labelMap[p]];
                        }
                        // blobCount is the number of regions found before filtering, not the
                        // number kept.
                        history = new PageHistory(out2, boxes, pages.size());
                    } else {
                        history = null;
                    }
                    if (history == null) {
                        // Invalid input gives the same empty result as the quantize path.
                        result = new ScanResult(scan, null, new float[0], 0, 0, 0L, -1L);
                    } else {
                        List boxes2 = history.boxes;
                        long tComponents2 = System.nanoTime();
                        if (fieldMode != 0) {
                            float[] rects = BlobContours.toNormalizedRects(boxes2, w, h, yawCos, pitch);
                            int blobCount = history.blobCount;
                            int size = boxes2.size();
                            result = new ScanResult(scan, null, rects, blobCount, size, tComponents2 - tStart, -1L);
                        } else {
                            int cells = w * h;
                            int fieldLen = cells * 2;
                            // The float output is resized only when the grid size changes.
                            if (((float[]) this$07.fieldOut).length != fieldLen) {
                                this$07.fieldOut = new float[fieldLen];
                            }
                            byte[] bin = history.mask;
                            float[] out3 = (float[]) this$07.fieldOut;
                            int kernel = scan.kernel;
                            float chamfer2 = scan.chamfer;
                            float[] sums = st.sums;
                            // The seed values are passed on only when the array is long enough for
                            // this grid; otherwise null goes to the distance pass.
                            float[] seedValues = sums.length >= cells ? sums : null;
                            float scale = st.scale;
                            Intrinsics.checkNotNullParameter(out3, "out");
                            if (out3.length < fieldLen) {
                                throw new IllegalArgumentException("field needs " + fieldLen + " floats, got " + out3.length);
                            }
                            st.reserve(w, h);
                            // Two passes: channel 0 measures from mask value 1 and channel 1 from
                            // -1, each scaled by 1/64 and interleaved per cell.
                            for (int fg = 0; fg < 2; fg++) {
                                int side = fg == 0 ? 1 : -1;
                                ContourUtils.computeDistanceField(bin, (byte) side, w, h, st.minsX, st, kernel, seedValues, scale, chamfer2);
                                float[] dT = st.minsX;
                                for (int p = 0; p < cells; p++) {
                                    out3[p * 2 + fg] = dT[p] * 0.015625F;
                                }
                            }
                            // Swaps the pool slot as in the quantize path, so the buffer handed
                            // out last time is not overwritten.
                            this$07.poolIndex = 1 - this$07.poolIndex;
                            FloatBuffer fb2 = pool[this$07.poolIndex];
                            if (fb2 == null || fb2.capacity() != fieldLen) {
                                fb2 = ByteBuffer.allocateDirect(cells * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                pool[this$07.poolIndex] = fb2;
                            }
                            Intrinsics.checkNotNull(fb2);
                            ((Buffer) fb2).clear();
                            fb2.put((float[]) this$07.fieldOut, 0, fieldLen);
                            ((Buffer) fb2).flip();
                            int blobCount = history.blobCount;
                            int size = boxes2.size();
                            long tField = System.nanoTime() - tComponents2;
                            result = new ScanResult(scan, fb2, null, blobCount, size, tComponents2 - tStart, tField);
                        }
                    }
                }
                return result;
            }
            // Sets the captured drawable on whichever ImageView is passed in.
            case 16: {
                Drawable drawable = (Drawable) this.target;
                ImageView image = (ImageView) obj;
                Intrinsics.checkNotNullParameter(image, "image");
                image.setImageDrawable(drawable);
                return Unit.INSTANCE;
            }
            case 17: {
                LinkedHashMap presets = (LinkedHashMap) this.target;
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "it");
                // Looks up a preset by key; a missing key gives null.
                return (Preset) presets.get(key);
            }
            case 18: {
                ActionOutcome this$08 = (ActionOutcome) this.target;
                Preset preset = (Preset) obj;
                Intrinsics.checkNotNullParameter(preset, "it");
                // True when the preset's id is in the outcome's id set.
                return this$08.presetIds.contains(preset.presetId);
            }
            case 19: {
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.target;
                Throwable it10 = (Throwable) obj;
                // Completes the future from a nullable error: null means success with a null
                // value, a CancellationException cancels it, and any other throwable fails it.
                if (it10 != null) {
                    if (it10 instanceof CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(it10);
                    }
                } else {
                    completer.set(null);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Set names = (Set) this.target;
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "it");
                // Maps a name to 0 when it is in the set and 1 otherwise.
                return names.contains(name) ? Integer.valueOf(0) : Integer.valueOf(1);
            }
            case 21: {
                SettingsViewCallback this$09 = (SettingsViewCallback) this.target;
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "text");
                this$09.invoke(text);
                return Unit.INSTANCE;
            }
            case 22: {
                ListItemView rowView = (ListItemView) this.target;
                boolean z2 = ((Boolean) obj).booleanValue();
                OverlayFader fader = rowView.motion;
                // Only the fader's active row changes the timer; other rows' events are ignored.
                if (rowView == fader.content) {
                    PausableTimer pausableTimer = fader.timer;
                    // Sets the timer's suspended flag from the argument, then updates the timer and
                    // restarts the fader's timeout.
                    pausableTimer.suspended = z2;
                    pausableTimer.updateRunning();
                    fader.restartTimeout();
                }
                return Unit.INSTANCE;
            }
            // Clears the target's j field and ignores the argument.
            case 23: {
                ((s.w0_2) this.target).j = null;
                return Unit.INSTANCE;
            }
            case 24: {
                s.u1_2 owner = (s.u1_2) this.target;
                v.j_2 config = (v.j_2) obj;
                Intrinsics.checkNotNullParameter(config, "config");
                v.x_2 pipe = owner.a;
                z.b_2 graph;
                // The state check, the id increment and the graph build all run while holding
                // pipe.c's monitor; if pipe.d is set it throws IllegalStateException and builds
                // nothing.
                synchronized (pipe.c) {
                    if (pipe.d) {
                        throw new IllegalStateException("Check failed.");
                    }
                    y6.b_2 counter = v.n_2.b;
                    // Each graph gets a name with a number taken from a shared atomic counter, so
                    // concurrent builds never share a number.
                    String graphId = "CameraGraph-" + y6.b_2.b.incrementAndGet(counter);
                    graph = pipe.c(config, new v.n_2(graphId));
                }
                return graph;
            }
            case 25: {
                WebBridge this$011 = (WebBridge) this.target;
                String local = (String) obj;
                Intrinsics.checkNotNullParameter(local, "local");
                // JSONObject.quote turns the string into a quoted and escaped literal. The chain
                // of && tests makes the script a no-op when the global object or its method is
                // absent, and null means no result callback.
                this$011.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.dropPublishedLocal && QualaZaEditor.dropPublishedLocal(" + JSONObject.quote(local) + ')', null);
                return Unit.INSTANCE;
            }
            case 26: {
                Handler this$012 = (Handler) this.target;
                Runnable it13 = (Runnable) obj;
                Intrinsics.checkNotNullParameter(it13, "it");
                // Removes pending posts of this runnable from the handler's queue.
                this$012.removeCallbacks(it13);
                return Unit.INSTANCE;
            }
            case 27: {
                Bundle extras = (Bundle) this.target;
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "it");
                // Reads a string extra; Bundle.getString gives null for a missing key or a value
                // of another type.
                return extras.getString(key);
            }
            case 28: {
                z6.i1 job = (z6.o_2) this.target;
                Unit unit = Unit.INSTANCE;
                // Ignores the argument and calls S on the target with Unit.
                job.S(unit);
                return unit;
            }
            default: {
                // Any kind not listed above lands here and calls S with Unit on the target's b
                // field.
                w.d3_2 owner = (w.d3_2) this.target;
                z6.i1 job = owner.b;
                Unit unit = Unit.INSTANCE;
                job.S(unit);
                return unit;
            }
        }
    }
}
