/*
 * Static helpers for the main activity's UI: a blurred backdrop inserted behind a view's
 * background, a 3x3 box blur, corner clearing for rounded shapes, dp conversion and text styling,
 * range and page-snap arithmetic, dialog button ordering, and toast and bottom-sheet placement.
 * Toasts go through showToast, which builds a SayViewRefresh and shows it on the main thread,
 * while refreshSheet moves the current toast by the height that computeSheetHeight derives.
 * computeSheetHeight, canShowSheet and isOverlayShowing all read the same MainActivity visibility
 * state: home, camera UI, camera overlay, settings and the two page stacks. The class keeps no
 * mutable state, and its view-tree walkers recurse depth-first into lists the caller owns.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.ActionTask;
import app.actions.FadeController;
import app.camera.DialogInfo;
import app.dispatch.SwitchRunnable;
import app.media2.PrefsTask;
import app.pack.Page;
import app.pack.PackEditorView;
import app.rotation.DeviceType;
import app.rotation.ValueFactory;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.ui3.PageStack;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public abstract class ViewHelper {

    public static final ShadowSpec shadowSmall = new ShadowSpec(8f, 24f, 0.35f);

    public static final ShadowSpec shadowTiny = new ShadowSpec(2f, 8f, 0.4f);

    public static final ShadowSpec shadowLarge = new ShadowSpec(18f, 28f, 0.55f);

    public static final ShadowSpec shadowMedium = new ShadowSpec(12f, 32f, 0.45f);

    /**
     * Position i holds the id for menu action slot i, so valid slot indices are 0 to 5.
     */
    public static final int[] actionIds = {R.id.menu_action_0, R.id.menu_action_1,
            R.id.menu_action_2, R.id.menu_action_3, R.id.menu_action_4,
            R.id.menu_action_5
    };

    public static void attachOutline(float blurPx, float offsetXPx, float offsetYPx,
                                     View owner, app.functions.Action colorProvider) {


        BlurBackdrop bd = new BlurBackdrop(blurPx, offsetXPx, offsetYPx, owner,
                colorProvider);


        Drawable src = owner.getBackground();
        if (src == null) {

            owner.setBackground(bd);
        } else {

            // LayerDrawable paints its layers in array order, so the backdrop is drawn first,
            // beneath the view's existing background.
            owner.setBackground(new LayerDrawable(new Drawable[]{bd, src}));
        }

        owner.addOnAttachStateChangeListener(bd);
        // The attach listener only reacts to later attach events, so for a view already in a
        // window the callback is invoked by hand to start the backdrop now.
        if (owner.isAttachedToWindow()) {

            bd.onViewAttachedToWindow(owner);
        }
    }

    // 3x3 box blur; samples outside the bitmap are clamped to the nearest edge pixel.
    public static Bitmap blur(Bitmap src) {
        final int w = src.getWidth();
        final int h = src.getHeight();
        // Two int arrays of w*h entries are allocated, and each output pixel reads nine samples,
        // so the cost grows with the pixel count.
        final int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        final int[] out = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ra = 0;
                int rr = 0;
                int rg = 0;
                int rb = 0;
                for (int ky = -1; ky < 2; ky++) {
                    for (int kx = -1; kx < 2; kx++) {

                        int sy = c0.d_2.y(y + ky, 0, h - 1);
                        int sx = c0.d_2.y(x + kx, 0, w - 1);
                        int px = in[(sy * w) + sx];
                        // The unsigned shift keeps alpha in 0..255 even when the top bit is set;
                        // the other channels are masked after a signed shift.
                        ra += (px >>> 24);
                        rr += ((px >> 16) & 0xFF);
                        rg += ((px >> 8) & 0xFF);
                        rb += (px & 0xFF);
                    }
                }
                // Integer division truncates: a channel sum of 2294 over the nine samples gives
                // 254, not 255.
                out[(y * w) + x] =
                        ((ra / 9) << 24) |
                                ((rr / 9) << 16) |
                                ((rg / 9) << 8) |
                                (rb / 9);
            }
        }


        // The result is always a new ARGB_8888 bitmap whatever the source config;
        // Bitmap.createBitmap rejects a zero width or height, so an empty source throws here.
        Bitmap result =
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    // Clears the corners outside the rounded rectangle of the given shape.
    public static void punchHole(Canvas canvas, Shape s) {
        // A shape with no radius or no area has no corners to clear, so nothing is drawn.
        if ((s.radius <= 0f) || (s.right <= s.left) ||
                (s.bottom <= s.top)) {
            return;
        }


        Path hole = new Path();
        // Under EVEN_ODD the area covered by both the rectangle and the rounded rectangle cancels,
        // leaving only the four corner slivers between them.
        hole.setFillType(Path.FillType.EVEN_ODD);

        hole.addRect(s.left, s.top, s.right, s.bottom,
                Path.Direction.CW
        );
        hole.addRoundRect(s.left, s.top, s.right, s.bottom, s.radius,
                s.radius,
                Path.Direction.CW
        );

        Paint cut = new Paint(Paint.ANTI_ALIAS_FLAG);

        // CLEAR sets the covered pixels to fully transparent instead of painting a colour over
        // them.
        cut.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        );


        canvas.drawPath(hole, cut);
    }

    /**
     * For example, 16 dp at density 2.75 gives 44 px; the result is not rounded.
     */
    public static final float contextDpToPx(Context $this$dpToPx, float dp) {
        DisplayMetrics metrics = $this$dpToPx.getResources().getDisplayMetrics();

        return dp * metrics.density;
    }

    public static final float viewDpToPx(View $this$dpToPx, float dp) {
        DisplayMetrics metrics = $this$dpToPx.getResources().getDisplayMetrics();

        return dp * metrics.density;
    }

    // The same conversion under the other names its callers use.
    public static final float dpToPx(View view, float dp) {
        return viewDpToPx(view, dp);
    }

    public static final float dpToPixels(View view, float dp) {
        return viewDpToPx(view, dp);
    }

    public static final float dpToPxFloat(View view, float dp) {
        return viewDpToPx(view, dp);
    }

    public static final float dpToPxFloat(Context context, float dp) {
        return contextDpToPx(context, dp);
    }

    public static final void applyTextStyle(TextView $this$applyTextStyle, TextStyle style, Integer color) {


        Context ctx = $this$applyTextStyle.getContext();
        Typeface tf;
        // Ordinal 0 and 2 pass the style weight to the typeface cache; ordinal 1 always uses the
        // regular Roboto face and ignores the weight.
        switch (style.family.ordinal()) {
            case 0:
                tf = TypefaceCache.INSTANCE.getInterTypeface(ctx,
                        style.weight
                );
                break;
            case 1:
                tf = TypefaceCache.INSTANCE.getRobotoRegular(ctx);
                break;
            case 2:
                tf = TypefaceCache.INSTANCE.getMonoTypeface(ctx,
                        style.weight
                );
                break;
            default:
                throw new a6.b_2();
        }
        $this$applyTextStyle.setTypeface(tf);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
        $this$applyTextStyle.setTextSize(2, style.sizeSp);
        $this$applyTextStyle.setLetterSpacing(style.letterSpacingEm);
        $this$applyTextStyle.setIncludeFontPadding(false);
        // Measured after the typeface and size are set, so the recommended line spacing reflects
        // the new font rather than the old one.
        int fontMetricsInt = $this$applyTextStyle.getPaint().getFontMetricsInt(null);
        float f = style.lineHeightDp;
        DisplayMetrics displayMetrics = $this$applyTextStyle.getResources().getDisplayMetrics();

        float lineHeightPx = f * displayMetrics.density;
        float f2 = $this$applyTextStyle.getResources().getConfiguration().fontScale;
        // A font scale below 1 is raised to 1, so shrinking the text never shrinks the line height
        // below its designed value.
        if (f2 < 1.0f) {
            f2 = 1.0f;
        }
        int lineHeightPx2 = (int) (lineHeightPx * f2);
        // Example: 20 dp at density 3 with font scale 1.3 gives 78 px; against a font spacing of
        // 64 the extra is 14, and a negative extra becomes 0.
        int extra = lineHeightPx2 - fontMetricsInt;
        if (extra < 0) {
            extra = 0;
        }
        // Both branches add the same extra spacing; a LeadingTextView also receives half of it (7
        // px in the example above) as its half-leading.
        if ($this$applyTextStyle instanceof LeadingTextView) {
            $this$applyTextStyle.setLineSpacing(extra, 1.0f);
            ((LeadingTextView) $this$applyTextStyle).setHalfLeadingPx(extra / 2);
        } else {
            $this$applyTextStyle.setLineSpacing(extra, 1.0f);
        }
        // A null colour leaves the view's current text colour untouched.
        if (color != null) {
            $this$applyTextStyle.setTextColor(color);
        }
    }

    // Widens [start, end] around its center to at least the desired size, kept within [0, limit].
    public static kotlin.Pair centerRange(float start, float end,
                                     float desired, float limit) {
        // A range already at least as wide as desired is returned as is, even if it lies outside
        // 0..limit.
        if (end - start >= desired) {
            return new kotlin.Pair(start, end);
        }
        float mid = (start + end) / 2f;
        float half = desired / 2f;
        float s = mid - half;
        float e = mid + half;
        // Example: start 10, end 20, desired 40, limit 100 gives 15 ± 20 = (-5, 35), shifted right
        // to (0, 40).
        if (s < 0f) {
            e -= s;
            s = 0f;
        }
        if (e > limit) {
            s -= e - limit;
            e = limit;
        }
        // When limit is below desired the range ends shorter: with limit 30 the example becomes
        // (-10, 30), returned as (0, 30).
        return new kotlin.Pair(Math.max(s, 0f), e);
    }

    /**
     * Adds to out an OverlayLayer for every shown TextureView under step's view, except the views
     * in skipped, placed by the offsets of the steps down to it from the captured page.
     */
    public static final void collectLayers(List out, OverlayLayerSequence step, List skipped) {
        View view = step.view;
        if (view.getVisibility() != View.VISIBLE || skipped.contains(view)) return;
        if (view instanceof TextureView) {
            float left = 0f, top = 0f;
            // The page itself is the origin, so its own offsets are not counted.
            for (OverlayLayerSequence s = step; s.parent != null; s = s.parent) {
                left += s.view.getLeft() + s.view.getTranslationX() - s.parent.view.getScrollX();
                top += s.view.getTop() + s.view.getTranslationY() - s.parent.view.getScrollY();
            }
            out.add(new OverlayLayer((TextureView) view, left, top));
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLayers(out, new OverlayLayerSequence(group.getChildAt(i), step), skipped);
            }
        }
    }

    /** Paints the layer's current frame at its place; a TextureView with no frame yet paints nothing. */
    public static final void drawLayer(Canvas canvas, OverlayLayer layer) {
        TextureView view = layer.view;
        Bitmap frame = view.isAvailable() ? view.getBitmap() : null;
        if (frame == null) return;
        // The frame covers the view's bounds, as BlurBackdrop draws its texture snapshots.
        canvas.drawBitmap(frame, layer.left, layer.top, null);
        frame.recycle();
    }

    public static final void collectVisibleChildren(ArrayList out,
                                                    ViewGroup vg) {
        int n = vg.getChildCount();
        for (int i = 0; i < n; i++) {
            View c = vg.getChildAt(i);


            // These views are added whatever their background, and visibility is never checked
            // anywhere in this walk.
            if ((c instanceof ImageView) ||
                    (c instanceof TextureView)
            ) {
                out.add(c);
                continue;
            }


            // A ViewGroup is never added itself, even with a background; only its descendants can
            // be.
            boolean vis = (!(c instanceof ViewGroup) &&
                    (c.getBackground() != null));
            if (vis) out.add(c);

            if (c instanceof ViewGroup) {
                collectVisibleChildren(out, (ViewGroup) c);
            }
        }
    }

    public static DialogInfo orderItems(List items,
                                        boolean buttonLayout,
                                        boolean placeDestructiveLeft) {
        // Three or more items, or an explicit button layout, force the stacked arrangement.
        boolean stacked = buttonLayout || (items.size() >= 3);

        List others = new ArrayList();
        // Two passes split the items into non-primary and primary lists, each in its original
        // order; any element that is not an ActionItem throws ClassCastException.
        for (Object o : items) {
            ActionItem it = (ActionItem) o;
            if (it.content != ButtonStyle.PRIMARY) others.add(o);
        }
        List primaries = new ArrayList();
        for (Object o : items) {
            ActionItem it = (ActionItem) o;
            if (it.content == ButtonStyle.PRIMARY) primaries.add(o);
        }

        List ordered;
        // Only a stacked layout with placeDestructiveLeft passes the non-primary list first; every
        // other case passes the primaries first.
        if (stacked && placeDestructiveLeft) {
            ordered = b6.l_2.V0(others,
                    primaries
            );
        } else {
            ordered = b6.l_2.V0(primaries,
                    others
            );
        }

        // The stacked flag also picks the button style: stacked uses ModalDialog.buttonStyle,
        // otherwise bodyStyle.
        if (stacked) {
            return new DialogInfo(ordered, true,
                    ModalDialog.buttonStyle
            );
        } else {
            return new DialogInfo(ordered, false,
                    ModalDialog.bodyStyle
            );
        }
    }

    public static final void applyInsets(FrameLayout $this$applyInsets, Function0 info) {
        n1.w_2.g($this$applyInsets,
                new ActionAccessibilityDelegate(info));
    }

    public static final void postSpec(MainActivity activity, String spec) {
        // View.post queues the task on the web view's UI thread, so it runs after the current
        // message and never inside this call.
        activity.getWebView()
                .post(new ActionTask(activity, spec, 6));
    }

    /** Smallest body its caller needs: whether an overlay shows is read from the views (isOverlayShowing), so nothing is kept. */
    public static final void setOverlayActive(MainActivity activity, boolean active) {
    }

    public static final boolean isOverlayShowing(MainActivity activity) {
        // Settings being visible, or either page stack holding pages, counts as an overlay; a null
        // stack counts as empty.
        if (activity.getSettings().getVisibility() == View.VISIBLE) {
            return true;
        }
        PageStack pages = activity.accountPages;
        if ((pages != null) && pages.hasPages()) return true;
        app.pack.PageStack pages2 = activity.getPackPagesOrNull();
        return (pages2 != null) && pages2.hasPages();
    }

    // Bits of mask select the default for the matching argument.
    public static void showToast(MainActivity activity,
                                 String title,
                                 String viewSource,
                                 Integer animator,
                                 String callback,
                                 Function0 info,
                                 boolean animate, Long duration, int mask) {
        // Example: mask 0x44 keeps every argument except the icon, which becomes ds_ic_done, and
        // the duration, which becomes null; bit 1 is never read.
        String source = (mask & 2) != 0 ? null : viewSource;
        Integer icon = (mask & 4) != 0 ? Integer.valueOf(R.drawable.ds_ic_done) : animator;
        String action = (mask & 8) != 0 ? null : callback;
        Function0 onAction = (mask & 0x10) != 0 ? new ValueFactory(7) : info;
        boolean animated = (mask & 0x20) != 0 ? false : animate;
        Long time = (mask & 0x40) != 0 ? null : duration;
        SayViewRefresh r = new SayViewRefresh(activity,
                title, source, icon, action, onAction, animated,
                time
        );
        // When kotlin.jvm.internal.Intrinsics.areEqual reports true for the current and main loopers, show runs directly;
        // otherwise it is wrapped in a SwitchRunnable and posted to a Handler on the main looper.
        if (kotlin.jvm.internal.Intrinsics.areEqual(
                Looper.myLooper(), Looper.getMainLooper()
        )) {
            r.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    new SwitchRunnable(22,
                            r
                    ));
        }
    }

    /** A plain status line: the text alone, no icon or action, for the default time. */
    public static final void showStatus(MainActivity activity, String text) {
        showToast(activity, text, null, null, null, null, false, null, 122);
    }

    public static final void showSaid(MainActivity $this$showSaid,
                                      FadeController said) {
        // Mask 32 only forces animate to false, which is already passed as false, so every other
        // argument, including the duration 3500, is used as given.
        showToast($this$showSaid, (String) said.viewSource,
                (String) said.animator,
                said.running
                        ? R.drawable.ds_ic_lock
                        : R.drawable.ds_ic_done,
                (String) said.callback == null ? null
                        : Strings.localize("Открыть"),
                new PrefsTask($this$showSaid,
                        (String) said.callback
                ), false,
                3500L, 32
        );
    }

    // Collects the rounded clip outlines of the view tree, mapped through the chain of ancestors.
    public static final void collectClipShapes(ArrayList out,
                                               ViewPointMapper vpm,
                                               List chain) {
        View child = vpm.anchor;
        // An invisible or fully transparent view returns before recursion, so its whole subtree
        // contributes no shapes.
        if (child.getVisibility() != View.VISIBLE || !(child.getAlpha() > 0f)) {
            return;
        }
        Shape own = null;
        if ((child.getClipToOutline()) && (child.getWidth() > 0) &&
                (child.getHeight() > 0)) {
            Outline o = new Outline();
            ViewOutlineProvider p = child.getOutlineProvider();
            if (p != null) {
                p.getOutline(child, o);
                Rect r = new Rect();
                // A shape is taken only for a clipping view of non-zero size whose outline is a
                // rectangle with a positive corner radius; path outlines and square corners are
                // skipped.
                if (o.getRect(r) &&
                        !(o.getRadius() <= 0f)) {
                    own = new Shape(r.left, r.top,
                            r.right,
                            r.bottom,
                            o.getRadius()
                    );
                }
            }
        }
        if (own != null) {
            float aw = own.right - own.left;
            kotlin.Pair lt = new kotlin.Pair(own.left, own.top);
            kotlin.Pair rb = new kotlin.Pair(own.right,
                    own.bottom
            );
            // Both corners pass through every mapper in list order, each output feeding the next
            // mapper.
            for (Object o : chain) {
                ViewPointMapper m = (ViewPointMapper) o;
                lt = m.mapPoint(
                        ((Number) lt.getFirst()).floatValue(),
                        ((Number) lt.getSecond()).floatValue()
                );
                rb = m.mapPoint(
                        ((Number) rb.getFirst()).floatValue(),
                        ((Number) rb.getSecond()).floatValue()
                );
            }
            // Only horizontal scale is applied to the radius: a 100 px wide outline mapped to 50
            // px turns a radius of 12 into 6, and a zero width keeps the radius.
            float scale = aw > 0f ? (((Number) rb.getFirst()).floatValue() -
                    ((Number) lt.getFirst()).floatValue()) / aw :
                    1f;
            out.add(new Shape(
                    ((Number) lt.getFirst()).floatValue(),
                    ((Number) lt.getSecond()).floatValue(),
                    ((Number) rb.getFirst()).floatValue(),
                    ((Number) rb.getSecond()).floatValue(),
                    own.radius * scale
            ));
        }
        ViewGroup vg = null;
        if (child instanceof ViewGroup) {
            vg = (ViewGroup) child;
        }
        List kids;
        if (vg != null) {
            u6.b_2 range = c0.d_2.T0(0,
                    vg.getChildCount()
            );

            ArrayList mappers = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
            u6.c_2 k = (u6.c_2) range.iterator();
            while (k.hasNext()) {
                int idx = k.nextInt();
                View c = vg.getChildAt(idx);


                mappers.add(new ViewPointMapper(c,
                        child
                ));
            }
            kids = mappers;
        } else {
            kids = kotlin.collections.CollectionsKt.emptyList();
        }
        // Each child recurses with its own mapper, anchored on the child with the current view as
        // the second argument, added to the current chain, so the chain lengthens by one per
        // level.
        for (Object childObj : kids) {
            ViewPointMapper cvpm = (ViewPointMapper) childObj;
            collectClipShapes(out, cvpm, b6.l_2.V0((List) chain,
                    kotlin.collections.CollectionsKt.listOf(cvpm)));
        }
    }

    /**
     * Builds a new list each call; the exclusion is by identity, so a null except keeps every
     * child.
     */
    public static ArrayList childrenExcept(ViewGroup $this$childrenExcept,
                                           View except) {
        u6.b_2 range = c0.d_2.T0(0,
                $this$childrenExcept.getChildCount());

        ArrayList children = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        u6.c_2 k = (u6.c_2) range.iterator();
        while (k.hasNext()) {
            int idx = k.nextInt();
            View c = $this$childrenExcept.getChildAt(idx);

            children.add(c);
        }
        ArrayList out = new ArrayList();
        for (Object o : children) {
            View c = (View) o;
            if (c != except) out.add(c);
        }
        return out;
    }

    // A fling moves by one page in its direction; otherwise a drag past 35% of the page does.
    public static int snapIndex(float cumulativeDrag, float velocity, float pageWidthPx,
                                float flingVelocity, int currentIndex, int pageCount) {
        // With one page or fewer, or a non-positive page width, the index never changes.
        if ((pageCount > 1) && !(pageWidthPx <= 0f)) {
            int dir = -1;
            // A fast enough fling decides the direction from velocity alone: negative velocity
            // gives +1, positive gives -1.
            if (Math.abs(velocity) >= flingVelocity) {
                if (velocity < 0f) {
                    dir = 1;
                }
            } else if (!(Math.abs(cumulativeDrag) >= (pageWidthPx * 0.35f))) {
                dir = 0;
            } else if (cumulativeDrag < 0f) {
                dir = 1;
            }
            // Example: page 1000 px, drag -400, slow release gives direction +1 and the new index
            // is passed to c0.d_2.y with bounds 0 and pageCount - 1; a fling of +2000 after a drag
            // of -50 gives -1, which opposes the drag, so the current index is returned.
            if ((dir == 0) || (cumulativeDrag == 0f) ||
                    ((cumulativeDrag < 0f) == (dir > 0))) {
                return c0.d_2.y(currentIndex + dir, 0,
                        pageCount - 1);
            }
        }
        return currentIndex;
    }

    public static final float computeSheetHeight(MainActivity activity, Float keyboardHeight) {

        app.pack.PageStack editorPages = activity.getPackPagesOrNull();
        Page top = editorPages != null ? editorPages.topPage() : null;
        PackEditorView pe = top instanceof PackEditorView ? (PackEditorView) top : null;
        // A pack editor on top of the pack stack supplies its own toast offset, skipping every
        // calculation below.
        if (pe != null) return pe.getToastOffset();
        float density = activity.getResources().getDisplayMetrics().density;
        SystemInsets insets = activity.systemInsets;
        if (canShowSheet(activity) && ScreenRotation.getDeviceType(
                activity
        ) != DeviceType.PHONE_LAND) {
            // In pixels: with full bottom 120 and density 3 the candidate is 96, which replaces
            // the bottom inset only if it is larger.
            int candidate = insets.barsBottom - (int) (8.0f * density);
            if (candidate > insets.bottom) {
                insets = SystemInsets.copy$default(insets, 0, candidate, 119);
            }
        }
        // From here on every measure is in dp, so the returned height is in dp in every branch
        // below.
        float bottomInsetDp = insets.bottom / density;
        float heightDp = activity.getWindow().getDecorView().getHeight() / density;
        boolean homeShown = activity.getHome().getVisibility() == View.VISIBLE;
        boolean overlay = homeShown &&
                !isOverlayShowing(activity);
        boolean atShootingLimit = isOverlayShowing(activity);
        boolean showCameraUi = canShowSheet(activity);
        boolean landscape = ScreenRotation.getDeviceType(
                activity
        ) == DeviceType.PHONE_LAND;
        boolean compact = ScreenRotation.getDeviceType(
                activity
        ).compact;
        // Null while the decor view has no height yet; otherwise the window height minus the top
        // inset and 72 dp.
        Float contentMaxHeight = heightDp > 0f ?
                heightDp - activity.systemInsets.top / density - 72f : null;
        Float availableDp = heightDp > 0f ? heightDp : null;
        float insetTopDp = activity.systemInsets.top / density;
        // Example: bottom inset 24 gives 40; a keyboard of 300 raises it to 316; with a content
        // max of 250 the cap is max(250, 40), so 250 is returned.
        if (showCameraUi && landscape) {
            float baseline = bottomInsetDp + 16.0f;
            float flight = baseline;
            if (keyboardHeight != null) {
                float margin = keyboardHeight + 16.0f;
                flight = Math.max(flight, margin);
            }

            if (contentMaxHeight == null) return flight;
            float cap = Math.max(contentMaxHeight,
                    (baseline)
            );
            return Math.min(flight, cap);
        }
        // An overlay without the camera UI places the toast just 16 dp above the bottom inset.
        if (atShootingLimit && !showCameraUi) {
            return bottomInsetDp + 16.0f;
        }
        // Example: not compact with bottom inset 30 gives max(42, 30) + 16 = 58, plus 64 when home
        // is shown without an overlay, giving 122.
        if (!showCameraUi) {
            return Math.max(
                    compact ? 24.0f : 42.0f,
                    (bottomInsetDp)
            ) + 16.0f + (overlay ?
                    64.0f :
                    0.0f);
        }
        // Before layout the height falls back to 813 dp.
        float flight = availableDp != null ?
                availableDp :
                813.0f;
        // Non-compact example: height 800 with a bottom bar top of 700 gives 800 - 684 = 116 dp,
        // placing the toast 16 dp above the bar.
        float shootingBaseline = compact ? bottomInsetDp + 16.0f : flight - (
                ScreenRotation.computePhoneLayout(360.0f, flight,
                        insetTopDp, bottomInsetDp, 0.0f,
                        0.0f, false).bottomBar.top - 16.0f
        );
        float sheet = shootingBaseline;
        if (keyboardHeight != null) {
            float margin = keyboardHeight + 16.0f;
            sheet = Math.max(sheet, margin);
        }

        // The cap is never below the baseline, so the keyboard can push the toast up to the
        // content limit but the limit cannot pull it under the bar.
        if (contentMaxHeight == null) return sheet;
        float cap = Math.max(contentMaxHeight,
                (shootingBaseline)
        );
        return Math.min(sheet, cap);
    }

    public static final void refreshSheet(MainActivity $this$refreshSheet,
                                          boolean b) {
        View sayView = $this$refreshSheet.sayView;
        // Only the say view that is currently the shown toast is moved, and only while the sheet
        // can show; b decides whether the keyboard height is taken into account.
        if ((sayView != null) &&
                (sayView == $this$refreshSheet.getToasts().currentView)
                && canShowSheet($this$refreshSheet)) {
            SnackbarHost.adjustBottomMargin$default($this$refreshSheet.getToasts(),
                    computeSheetHeight($this$refreshSheet,
                            b ? Float.valueOf($this$refreshSheet.getKeyboardHeight() / $this$refreshSheet.getResources().getDisplayMetrics().density) : null),
                    4
            );
        }
    }

    /**
     * True only with home hidden, camera UI and overlay visible, settings hidden, the account
     * stack not visible and the pack stack absent or empty.
     */
    public static final boolean canShowSheet(MainActivity activity) {
        if (activity.getHome().getVisibility() == View.VISIBLE) return false;
        if (activity.getCameraUi().getVisibility() != View.VISIBLE) return false;
        if (activity.getCameraOverlay().getVisibility() != View.VISIBLE) return false;
        if (activity.getSettings().getVisibility() == View.VISIBLE) return false;
        PageStack pages = activity.accountPages;
        if ((pages != null) && (pages.getVisibility() == View.VISIBLE)) return false;
        app.pack.PageStack pages2 = activity.getPackPagesOrNull();
        return (pages2 == null) || !pages2.hasPages();
    }
}
