/*
 * A full-size ViewGroup that places its children from bounds computed in dp for the device's
 * current Turn. On each layout it builds a TurnStyle from its size, the density, the device type
 * and system insets rotated to that turn, then places every child through whichever box,
 * sized-anchor or point-anchor function is registered for it. Box results are remapped into this
 * view's frame unless the view is in a turn layer or the child is unscaled. After placing children
 * it refreshes the system gesture exclusion rect, pushes a PictureState derived from
 * editorFraction and editorTarget, and runs onLaidOut. Touches go first to tabSwipe, which claims
 * clear across-swipes for the tab picker, and then to the touch handler for vertical drags, slider
 * slides and double taps.
 */
package screen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.animation.MotionUtils;
import app.media3.AppUtilsKt;
import app.capture3.DelayedAction;
import app.capture3.TapDetector;
import app.navigation.BackGestureCallback;
import app.ui.SwitchAnimatorListener;
import app.actions.PixelBox;
import app.render.PictureState;
import app.rotation.Anchor;
import app.rotation.Bounds;
import app.rotation.DeviceType;
import app.rotation.UprightRotation;
import app.rotation.LayoutPlacement;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.rotation.Turn;
import app.rotation.TurnEndListener;
import app.rotation.TurnStyle;
import app.ui2.SwipeAxis;
import app.tabs.TabHost;
import app.overlay.CameraScreen;
import app.overlay.CountdownOverlay;
import app.overlay.DragAxis;
import app.overlay.DragTracker;
import app.overlay.SwipeGestureHandler;
import app.overlay.SwipeTracker;
import app.overlay.TabPicker;
import app.ui.ParamSelectorView;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/*
 * ViewGroup that lays out its children from bounds computed for the current
 * turn of the device, and routes touches to the tab swipe and gesture handlers.
 */
public final class TurnLayout extends ViewGroup {

    /**
     * Consulted before the gesture handler in both onInterceptTouchEvent and onTouchEvent; its
     * swipePending flag decides whether onTouchEvent drives the tab picker and skips all other
     * handling.
     */
    public SwipeTracker tabSwipe;
    /**
     * When null, both touch methods fall back to the ViewGroup defaults and
     * updateSystemGestureExclusion does nothing; its slider's getHasParams() decides whether an
     * exclusion rect is set at all.
     */
    public SwipeGestureHandler touch;
    // Set when this view sits inside a turn-layer, whose frame is already turned.
    public boolean inTurnLayer;

    /**
     * While true, updateSystemGestureExclusion clears the exclusion rects even when the view is
     * shown.
     */
    public boolean edgesYielded;
    /**
     * Raw system insets in pixels, in the unturned frame; computeLayoutBounds rotates them to the
     * current turn and converts them to dp.
     */
    public SystemInsets insets = SystemInsets.EMPTY;
    // Views whose glyphs are turned upright on each layout.
    public final HashSet<View> glyphViews;
    // Children whose bounds are already in this view's frame, so no turn remap is applied.
    public final HashSet<View> unscaledViews;

    /**
     * Children placed by a function from TurnStyle to a dp Bounds; onLayout checks this map first,
     * so a child also listed in sizedAnchors or pointAnchors is placed from here.
     */
    public final HashMap<View, Function1> pictureBoxMap;

    /**
     * Children whose function returns a dp point; the child is centred horizontally on it with its
     * bottom edge on the point's y.
     */
    public final HashMap<View, Function1> pointAnchors;
    /**
     * Children whose function returns a LayoutPlacement; checked after pictureBoxMap and before
     * pointAnchors.
     */
    public final HashMap<View, Function1> sizedAnchors;
    /**
     * Each entry is called with the glyph turn on every layout, whether or not the turn changed.
     */
    public final ArrayList<Function1> turnListeners;
    /**
     * Called with the layout anchor only when it is not the same object as the value last stored
     * for that child in lastViewValues.
     */
    public final HashMap<View, Function1> viewListeners;
    public final HashMap<View, Object> lastViewValues;

    /**
     * Set only through setEditorMode; the countdown check in onInterceptTouchEvent reads it to
     * block tab swipes while editing.
     */
    public boolean editorMode;
    /**
     * Current value of the editor transition, from 0 to 1; animated toward editorTarget and used
     * to interpolate the picture rect.
     */
    public float editorFraction;
    /**
     * The value editorFraction ends at, 1 with editor mode on and 0 with it off; set at once,
     * before any animation starts.
     */
    public float editorTarget;
    /**
     * The running editor animation, or null; cancelled and dropped whenever the mode flips so two
     * animations never run at once.
     */
    public ValueAnimator editorAnimator;
    /**
     * Rescheduled on every ACTION_DOWN and whenever the view becomes visible; disarmed when the
     * view is hidden.
     */
    public DelayedAction awake;
    /**
     * Given the current TurnStyle, returns a pair of from and to Bounds; both it and onPicture
     * must be set for notifyPictureChanged to report anything.
     */
    public Function1 pictureBoxes;
    public Function1 onPicture;
    public Function0 onLaidOut;
    /**
     * Once this child has been laid out, onLayout skips it, so later layouts keep its current
     * position.
     */
    public View heldChild;
    /**
     * The view that receives the exclusion rects; this view is used when it is null, and the rects
     * are always computed in this view's pixel coordinates.
     */
    public View exclusionHost;

    public TurnLayout(MainActivity activity) {
        super(activity);
        // Lets children draw beyond their own bounds, for example while they are turned upright.
        setClipChildren(false);
        glyphViews = new HashSet<>();
        pictureBoxMap = new HashMap<>();
        unscaledViews = new HashSet<>();
        pointAnchors = new HashMap<>();
        sizedAnchors = new HashMap<>();
        turnListeners = new ArrayList<>();
        viewListeners = new HashMap<>();
        lastViewValues = new HashMap<>();
    }

    // ---- per-side orientation ----------------------------------------------

    public final Turn getTurn() {
        // The turn used for every frame remap, for the inset rotation and for mapping touch deltas
        // and velocities.
        Context ctx = getContext();
        return ScreenRotation.getSideAnchor(ctx);
    }

    public final Turn getGlyphTurn() {
        // A separate turn, passed to glyph views and turnListeners only.
        Context ctx = getContext();
        return ScreenRotation.getSideForContext(ctx);
    }

    // ---- edge-to-edge insets -------------------------------------------

    public final SystemInsets getInsets() {
        return insets;
    }

    public final void setInsets(SystemInsets value) {
        // Skips the relayout when kotlin.jvm.internal.Intrinsics.areEqual(insets, value) holds.
        if (kotlin.jvm.internal.Intrinsics.areEqual(insets, value)) return;
        insets = value;
        requestLayout();
    }

    // Size of this view in dp, in the turned frame.
    public final kotlin.Pair turnedDpSize() {
        // Returns width and height divided by density; for example 1080 by 2400 px at density
        // 2.625 gives about 411.4 by 914.3 dp. Inside a turn layer the size is first passed
        // through the turn's orientSize.
        float d = getResources().getDisplayMetrics().density;
        kotlin.Pair local;
        if (inTurnLayer) {
            local = getTurn().orientSize(getWidth(), getHeight());
        } else {
            local = new kotlin.Pair(getWidth(), getHeight());
        }
        int lw = ((Number) local.getFirst()).intValue();
        int lh = ((Number) local.getSecond()).intValue();
        return new kotlin.Pair(lw / d, lh / d);
    }

    // Maps a rect from the turned frame into this view's frame.
    public final Bounds toTurnSpace(Bounds r) {
        float d = getResources().getDisplayMetrics().density;
        // Inside a turn layer the frame is already turned, so the rect is returned unchanged;
        // otherwise it is mapped with the view's size in dp.
        if (inTurnLayer) return r;
        return getTurn().mapRect(r, getWidth() / d, getHeight() / d);
    }

    public final void addPictureChild(View child, Function1 boxes) {
        // The box function is registered before addView so that the layout triggered by adding the
        // child already finds it.
        pictureBoxMap.put(child, boxes);
        addView(child);
    }

    public final void addGlyphViews(View... views) {
        // Entries matter only for views that are also children here, because onLayout checks this
        // set while it walks its own children.
        glyphViews.addAll(b6.j_2.R(views));
    }

    public final void notifyPictureChanged() {
        Function1 boxes = pictureBoxes;
        if (boxes == null) return;
        Function1 pic = onPicture;
        if (pic == null) return;
        int w = getWidth();
        int h = getHeight();
        // Does nothing until the view has a positive size, because the viewport and rects would be
        // empty before the first layout.
        if (w <= 0 || h <= 0) return;

        float d = getResources().getDisplayMetrics().density;
        // The box function gets the same bounds onLayout uses, so the picture rects match the
        // children's placement.
        kotlin.Pair resolved = (kotlin.Pair) boxes.invoke(
                currentBounds()
        );
        Bounds fromBox = (Bounds) resolved.getFirst();
        Bounds toBox = (Bounds) resolved.getSecond();

        // The viewport covers both the from and to boxes, scaled from dp by the density, so it
        // fits the picture at either end of the editor transition.
        Bounds union = AppUtilsKt.unionRect(fromBox, toBox);
        PixelBox viewport = AppUtilsKt.scaleRectToRect(union, union, d);
        // Reports two rects between the from and to boxes: one at the current editorFraction and
        // one at editorTarget, so a listener sees both where the animation is now and where it
        // will end.
        pic.invoke(
                new PictureState(
                        AppUtilsKt.interpolateRect(fromBox, toBox, editorFraction, d),
                        AppUtilsKt.interpolateRect(fromBox, toBox, editorTarget, d),
                        viewport.width,
                        viewport.height
                )
        );
    }

    // Layout bounds for this view's current size in the turned frame.
    public final TurnStyle currentBounds() {
        // Outside a turn layer the raw size is passed through the turn's orientSize, so the bounds
        // are computed in the turned frame; inside one the size is used as it is.
        kotlin.Pair local;
        if (inTurnLayer) {
            local = new kotlin.Pair(getWidth(), getHeight());
        } else {
            local = getTurn().orientSize(getWidth(), getHeight());
        }
        return this.computeLayoutBounds(
                ((Number) local.getFirst()).intValue(),
                ((Number) local.getSecond()).intValue());
    }

    // Layout bounds for an arbitrary pixel size, with the insets turned to the current side.
    public final TurnStyle computeLayoutBounds(int pxW, int pxH) {
        // Every pixel value is divided by density before computeLayout, so all TurnStyle rects are
        // in dp; for example 1080 px at 2.625 becomes about 411.4 dp.
        float d = getResources().getDisplayMetrics().density;
        SystemInsets local = this.insets;
        Turn turn = this.getTurn();
        int ordinal = turn.ordinal();
        // Ordinal 0 keeps the insets as they are. Ordinals 1 and 2 build new insets from only the
        // left and right sides and put 0 in two places. Ordinal 3 permutes all four sides. Any
        // higher ordinal throws a6.b_2.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new a6.b_2();
                    }
                    local = new SystemInsets(local.right, local.bottom, local.left, local.top, local.top, 64);
                } else {
                    local = new SystemInsets(0, local.right, 0, local.left, local.left, 64);
                }
            } else {
                local = new SystemInsets(0, local.left, 0, local.right, local.right, 64);
            }
        }
        Context ctx = getContext();
        return ScreenRotation.computeLayout(
                ScreenRotation.getDeviceType(ctx),
                pxW / d,
                pxH / d,
                local.top / d,
                local.bottom / d,
                local.left / d,
                local.right / d
        );
    }

    // Layout bounds for this view's own size and unturned insets.
    public final TurnStyle viewBounds() {
        // Unlike currentBounds, this uses the view's own width and height and the insets
        // unrotated, whatever the turn.
        float d = getResources().getDisplayMetrics().density;
        Context ctx = getContext();
        DeviceType deviceType = ScreenRotation.getDeviceType(ctx);
        float w = getWidth() / d;
        float h = getHeight() / d;
        SystemInsets local = insets;
        return ScreenRotation.computeLayout(deviceType, w, h, local.top / d, local.bottom / d, local.left / d,
                local.right / d);
    }

    // Keeps system edge gestures away from the bottom bar while it shows parameters.
    public final void updateSystemGestureExclusion(boolean active) {
        SwipeGestureHandler sw = touch;
        if (sw == null) return;
        Bounds frame;
        // A rect is excluded only while the view is active, edges are not yielded, and the slider
        // shows parameters; in every other case frame stays null and the exclusion is cleared.
        if (active && !edgesYielded) {
            TurnStyle layout = currentBounds();
            frame = sw.slider.getHasParams() ? ScreenRotation.getBottomBarFrame(layout) : null;
        } else {
            frame = null;
        }
        float d = getResources().getDisplayMetrics().density;
        Bounds bar = null;
        if (frame != null) {
            // The bar frame is in the turned dp frame; unless the turn is NONE, it is mapped back
            // into this view's frame before conversion.
            Turn remap = getTurn();
            bar = remap != Turn.NONE
                    ? remap.mapRect(frame, ((Number) turnedDpSize().getFirst()).floatValue(), ((Number) turnedDpSize().getSecond()).floatValue())
                    : frame;
        }
        View host = exclusionHost;
        if (host == null) {
            host = this;
        }
        // The dp rect is scaled by density to pixels; for example left 10 and width 100 dp at
        // density 2 become 20 and 220 px.
        List rects = bar == null ? kotlin.collections.CollectionsKt.emptyList() : kotlin.collections.CollectionsKt.listOf(
                new Rect(
                        m0.f_2.N(bar.left * d),
                        m0.f_2.N(bar.top * d),
                        m0.f_2.N(bar.right() * d),
                        m0.f_2.N(bar.bottom() * d)));
        // The rects are applied only on API level 29 or later; on older devices the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= 29) {
            n1.t_2.c(host, rects);
        }
    }

    public final void setExclusionHost(View v) {
        exclusionHost = v;
    }

    public final void setOnLaidOut(Function0 listener) {
        onLaidOut = listener;
    }

    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        // Takes the sizes from the specs whatever their mode; children are measured during
        // onLayout instead, from their computed bounds.
        setMeasuredDimension(MeasureSpec.getSize(wSpec), MeasureSpec.getSize(hSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        float d = getResources().getDisplayMetrics().density;
        // Computed once per pass and shared by every listener and child, so all of them see the
        // same bounds.
        TurnStyle layout = currentBounds();
        Anchor bar = layout.anchor;
        for (Map.Entry<View, Function1> e : viewListeners.entrySet()) {
            View child = e.getKey();
            Function1 observer = e.getValue();
            // Compared by identity, so the observer fires once per new anchor object. If the
            // anchor is null the first lookup also returns null, and the observer is not called.
            if (lastViewValues.get(child) != bar) {
                lastViewValues.put(child, bar);
                observer.invoke(bar);
            }
        }
        ArrayList<Function1> listeners = turnListeners;
        if (!listeners.isEmpty()) {
            Turn glyph = getGlyphTurn();
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                Object it2 = it.next();
                ((Function1) it2).invoke(glyph);
            }
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // Turnable children (app.rotation.TurnLayout) receive the current turn on every layout,
            // even when they are GONE.
            app.rotation.TurnLayout view = c instanceof app.rotation.TurnLayout ? (app.rotation.TurnLayout) c : null;
            if (view != null) {
                view.setTurn(getTurn());
            }
            if (glyphViews.contains(c)) {
                UprightRotation.animateUpright(c, getGlyphTurn());
            }
            // GONE children get neither measure nor layout, but the turn and glyph updates above
            // still reach them.
            if (c.getVisibility() != GONE) {
                // The held child keeps its position once laid out.
                if (c == this.heldChild && c.isLaidOut()) {
                    continue;
                }
                // Lookup order is pictureBoxMap, then sizedAnchors, then pointAnchors; a child in
                // none of them keeps its previous bounds.
                Function1 boxes = (Function1) pictureBoxMap.get(c);
                if (boxes != null) {
                    Bounds box = (Bounds) boxes.invoke(
                            layout
                    );
                    // Unscaled children and children inside a turn layer already have bounds in
                    // this view's frame, so the turn remap is skipped.
                    if (unscaledViews.contains(c) || inTurnLayer) {
                        // Already in this view's frame.
                    } else {
                        box = getTurn().mapRect(box, getWidth() / d, getHeight() / d);
                    }
                    // The size comes from the rounded edges, so the EXACTLY specs match the layout
                    // box; for example left 10 and width 50 dp at density 2 give cl 20, cr 120 and
                    // a 100 px wide spec.
                    int cl = m0.f_2.N(box.left * d);
                    int ct = m0.f_2.N(box.top * d);
                    int cr = m0.f_2.N(box.right() * d);
                    int cb = m0.f_2.N(box.bottom() * d);
                    c.measure(
                            MeasureSpec.makeMeasureSpec(cr - cl, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(cb - ct, MeasureSpec.EXACTLY)
                    );
                    c.layout(cl, ct, cr, cb);
                } else {
                    boxes = (Function1) sizedAnchors.get(c);
                    if (boxes != null) {
                        LayoutPlacement place = (LayoutPlacement) boxes.invoke(
                                layout
                        );
                        // Measured with at most the full view size, then positioned around the
                        // placement point from the measured size.
                        c.measure(
                                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST)
                        );
                        int px = m0.f_2.N(place.x * d);
                        int py = m0.f_2.N(place.y * d);
                        // With anchorRight the child's right edge sits on x; otherwise it is
                        // centred on x. With anchorBottom it is centred vertically on y; otherwise
                        // its bottom sits on y. For example, with a measured 80 by 40 and x 100 dp
                        // at density 2, px is 200 and ll is 160 when not anchored right.
                        int ll = px - (place.anchorRight ? c.getMeasuredWidth() : c.getMeasuredWidth() / 2);
                        int tt = py - (place.anchorBottom ? c.getMeasuredHeight() / 2 : c.getMeasuredHeight());
                        c.layout(ll, tt, ll + c.getMeasuredWidth(), tt + c.getMeasuredHeight());
                    } else {
                        boxes = (Function1) pointAnchors.get(c);
                        if (boxes != null) {
                            kotlin.Pair point = (kotlin.Pair) boxes.invoke(
                                    layout
                            );
                            float bx = ((Number) point.getFirst()).floatValue();
                            float by = ((Number) point.getSecond()).floatValue();
                            c.measure(
                                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST)
                            );
                            // Centred horizontally on the point, with its bottom edge on the
                            // point's y; for example an 80 px wide child at bx 50 dp and density 2
                            // gets ll 60.
                            int ll = m0.f_2.N(bx * d) - c.getMeasuredWidth() / 2;
                            int by2 = m0.f_2.N(by * d);
                            c.layout(ll, by2 - c.getMeasuredHeight(), ll + c.getMeasuredWidth(), by2);
                        }
                    }
                }
            }
        }
        // Run after the children are placed because the exclusion rect and the picture both depend
        // on the bounds of this pass; onLaidOut runs last and so sees the final positions.
        updateSystemGestureExclusion(isShown());
        notifyPictureChanged();
        Function0 afterLayout = onLaidOut;
        if (afterLayout != null) {
            afterLayout.invoke();
        }
    }

    // A horizontal swipe outside the controls is taken for the tab swipe;
    // otherwise the gesture handler decides.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tab swipe handling runs first on every event; when it returns true early, the
        // gesture handler below never sees that event.
        SwipeTracker st = tabSwipe;
        if (st != null) {
            TurnLayout thisView = st.view;
            TabHost host = st.tabHost;
            MainActivity activity = (MainActivity) host.activity;
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Each new gesture clears any pending swipe left from the previous gesture.
                st.swipePending = false;
                TurnStyle layout = thisView.currentBounds();
                Turn turn = thisView.getTurn();
                float localX = ev.getX();
                float localY = ev.getY();
                float w = thisView.getWidth();
                float h = thisView.getHeight();
                kotlin.Pair devicePt;
                int ordinal = turn.ordinal();
                // Converts the local point into the device frame for the turn's ordinal. With w
                // 1080 and h 2400, a touch at (100, 200) becomes (2200, 100) for ordinal 1, (200,
                // 980) for ordinal 2 and (980, 2200) for ordinal 3.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new a6.b_2();
                            }
                            devicePt = new kotlin.Pair(w - localX, h - localY);
                        } else {
                            devicePt = new kotlin.Pair(localY, w - localX);
                        }
                    } else {
                        devicePt = new kotlin.Pair(h - localY, localX);
                    }
                } else {
                    devicePt = new kotlin.Pair(localX, localY);
                }

                // Divided by density so the point can be compared with the dp rects of the layout.
                float dpX = ((Number) devicePt.getFirst()).floatValue();
                float dpY = ((Number) devicePt.getSecond()).floatValue();
                float d = st.density;
                float deviceDpX = dpX / d;
                float deviceDpY = dpY / d;
                int tabCount = host.getPicker().getTabKeys().size();
                Bounds centerRect = layout.getCurrentRect();
                Bounds outerRect = layout.innerRect;
                Bounds paramRect = layout.paramRect;
                boolean hasParams = activity.getCamPill().getHasParams();
                boolean inCapture = activity.getShutterView().getBusy() || activity.getCameraTabs().getFrozen();
                boolean inCountdown = ((CountdownOverlay) host.countdown).isPanelShown()
                        || ((TurnLayout) host.turnLayout).getEditorMode();
                // The gesture can become a tab swipe only with at least two tabs, with no capture,
                // frozen tabs, countdown panel or editor mode, and when the touch starts outside
                // the center and inner rects, and outside the param rect while parameters show.
                st.dragging = tabCount >= 2 && !inCapture && !inCountdown
                        && !CameraScreen.containsPoint(centerRect, deviceDpX, deviceDpY)
                        && !CameraScreen.containsPoint(outerRect, deviceDpX, deviceDpY)
                        && (!hasParams || !CameraScreen.containsPoint(paramRect, deviceDpX, deviceDpY));
                // Raw screen coordinates, so later deltas do not change if this view moves while
                // the finger drags.
                st.touchStartX = ev.getRawX();
                st.touchStartY = ev.getRawY();
                if (st.dragging) {
                    VelocityTracker velocityTracker = st.velocityTracker;
                    // The tracker from an earlier gesture is recycled before a new one is
                    // obtained; a tracker exists only for candidate gestures.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }

                    st.velocityTracker = VelocityTracker.obtain();
                    st.trackMovement(ev);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Once the swipe is claimed, every later event is intercepted, so onTouchEvent
                // receives the rest of the gesture.
                if (st.swipePending) {
                    return true;
                }
                if (st.dragging) {
                    st.trackMovement(ev);
                    // The raw delta is mapped through the turn so that "across" follows the tab
                    // axis in every orientation.
                    kotlin.Pair deltaTab = thisView.getTurn().mapDelta(ev.getRawX() - st.touchStartX, ev.getRawY() - st.touchStartY);
                    float mappedDeltaX = ((Number) deltaTab.getFirst()).floatValue();
                    float mappedDeltaY = ((Number) deltaTab.getSecond()).floatValue();
                    float slopPx = st.touchSlop;
                    float absX = Math.abs(mappedDeltaX);
                    float absY = Math.abs(mappedDeltaY);
                    // Both deltas under the slop leave the axis undecided; otherwise the move
                    // counts as across only when absX is more than 1.4 times absY. With slop 24,
                    // (40, 20) is across because 40 > 28, while (30, 25) is along because 30 < 35.
                    SwipeAxis axis = absX < slopPx && absY < slopPx
                            ? SwipeAxis.UNDECIDED
                            : absX > absY * 1.4F ? SwipeAxis.ACROSS : SwipeAxis.ALONG;
                    int ordinal = axis.ordinal();
                    // Ordinal 0 waits for more movement, ordinal 1 tries to claim the swipe,
                    // ordinal 2 resets the tracker, and any higher ordinal throws a6.b_2.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new a6.b_2();
                            }
                            st.reset();
                        } else {
                            // The swipe is claimed only with a single pointer and no capture or
                            // frozen tabs; otherwise the tracker is reset and the gesture goes on
                            // to the handler below.
                            if (ev.getPointerCount() <= 1 && !activity.getShutterView().getBusy()
                                    && !activity.getCameraTabs().getFrozen()) {
                                st.swipePending = true;
                                st.dragging = false;
                                // The start point is moved to the claiming event, so the tab
                                // offset begins at zero rather than jumping by the slop already
                                // travelled.
                                st.touchStartX = ev.getRawX();
                                st.touchStartY = ev.getRawY();
                                TabPicker tabs = host.getPicker();
                                int idx = b6.l_2.P0(tabs.getTabKeys(), tabs.getChosenKey());
                                // Falls back to tab 0 when the chosen key's index is negative.
                                st.activeTabIndex = idx >= 0 ? idx : 0;
                                st.swipeOriginX = 0.0F;
                                ViewParent parent = thisView.getParent();
                                if (parent != null) {
                                    // Keeps ancestors from intercepting the rest of this gesture
                                    // once the tab swipe owns it.
                                    parent.requestDisallowInterceptTouchEvent(true);
                                    return true;
                                }
                                return true;
                            }
                            st.reset();
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_POINTER_DOWN) {
                // A lift, a cancel or a second finger ends any tab swipe candidate.
                st.reset();
            }
        }

        // The gesture handler's intercept path: ACTION_DOWN only records the start and never
        // intercepts, so children still receive the press.
        SwipeGestureHandler sw = touch;
        boolean result;
        if (sw == null) {
            result = super.onInterceptTouchEvent(ev);
        } else {
            float d = sw.density;
            DragTracker drag = sw.verticalState;
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                sw.onDown(ev);
                result = false;
            } else if (action == MotionEvent.ACTION_UP) {
                drag.finishDrag();
                result = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // During a hold with one finger, the move goes to the vertical drag tracker in
                // local dp, and the gesture is intercepted once an axis is chosen and the tracker
                // is not locked.
                if (sw.holdActive && ev.getPointerCount() == 1) {
                    if (sw.holdTracker != null) {
                        sw.holdTracker.addMovement(ev);
                    }

                    CameraScreen ss = drag.onMove(ev.getX() / d, ev.getY() / d);
                    if (drag.axis == DragAxis.NONE || drag.locked) {
                        result = false;
                    } else {
                        sw.handleEvent(ss);
                        result = true;
                    }
                } else if (!sw.swipeEnabled || !sw.isDragStart(ev)) {
                    result = false;
                } else {
                    sw.dragging = true;
                    sw.moveTracker = VelocityTracker.obtain();
                    if (sw.moveTracker != null) {
                        sw.moveTracker.addMovement(ev);
                    }

                    sw.flingListener.start();
                    result = true;
                }
            } else {
                if (action == MotionEvent.ACTION_CANCEL) {
                    drag.finishDrag();
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // A second finger locks the up-and-down drag instead of finishing it.
                    drag.lockUpDown();
                }
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        final SwipeTracker st = this.tabSwipe;
        if (st != null) {
            TurnLayout thisView = st.view;
            // While a tab swipe is pending, every event feeds the velocity tracker and none
            // reaches the touch delegate or the gesture handler.
            if (st.swipePending) {
                st.trackMovement(ev);
                int action = ev.getActionMasked();
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        kotlin.Pair deltaTab = thisView.getTurn().mapDelta(ev.getRawX() - st.touchStartX, ev.getRawY() - st.touchStartY);
                        float translation = ((Number) deltaTab.getFirst()).floatValue();
                        TabHost tabHost = st.tabHost;
                        int numTabs = tabHost.getPicker().getTabKeys().size();
                        // currentTurn() is the drag distance for one tab step: the progress below
                        // is the start index minus offset divided by this value.
                        float progP = st.currentTurn();
                        int startIndex = st.activeTabIndex;
                        // A positive translation can move only when there is a tab before the
                        // start, and a negative one only when there is a tab after it.
                        boolean canMove = startIndex > 0;
                        boolean canMoveForward = startIndex < numTabs - 1;
                        float overscroll = 0.0F;
                        if (progP > 0.0F) {
                            if (translation < 0.0F) {
                                canMove = canMoveForward;
                            }

                            if (canMove) {
                                // Where a move is possible, the translation is passed through
                                // c0.d_2.x with −progP and progP, so one drag moves at most one
                                // tab.
                                overscroll = c0.d_2.x(translation, -progP, progP);
                            } else if (progP > 0.0F && translation != 0.0F) {
                                // Rubber-band resistance past the first or last tab.
                                float sign = (float) (translation < 0.0F ? -1 : 1);
                                // For example, with progP 1000 a pull of 500 gives 0.3 × 1000 × (1
                                // − 1/1.5) = 100, and a pull of 5000 gives 250; the offset never
                                // reaches 0.3 × progP. When progP is not positive the offset stays
                                // 0.
                                overscroll = (float) 0.3
                                        * progP
                                        * sign
                                        * (1.0F - 1.0F / (Math.abs(translation) / progP + 1.0F));
                            }
                        }

                        st.swipeOriginX = overscroll;
                        TabPicker picker = tabHost.getPicker();
                        int idx = st.activeTabIndex;
                        float sw = st.swipeOriginX;
                        float pw = st.currentTurn();
                        // For example, start index 2, offset −500 and width 1000 give 2 + 0.5 =
                        // 2.5; the result is passed through c0.d_2.x with 0 and the last index,
                        // and lastIndex is floored at 0 so an empty tab list does not give a
                        // negative bound.
                        float progress = idx;
                        if (pw > 0.0F) {
                            int lastIndex = numTabs - 1;
                            progress = c0.d_2.x(progress - sw / pw, 0.0F, lastIndex >= 0 ? lastIndex : 0);
                        }

                        picker.setProgress(progress);
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        // A cancelled swipe finishes with zero velocity.
                        st.finishSwipe(0.0F);
                    }
                    return true;
                } else {
                    VelocityTracker tracker = st.velocityTracker;
                    if (tracker != null) {
                        // Velocity is computed per second (1000 ms units) and mapped through the
                        // turn, and only its first component is passed to finishSwipe; without a
                        // tracker it is 0.
                        tracker.computeCurrentVelocity(1000);
                    }

                    Turn turn = thisView.getTurn();
                    VelocityTracker xTracker = st.velocityTracker;
                    float xVelocity;
                    if (xTracker != null) {
                        xVelocity = xTracker.getXVelocity();
                    } else {
                        xVelocity = 0.0F;
                    }

                    VelocityTracker yTracker = st.velocityTracker;
                    float yVelocity = 0.0F;
                    if (yTracker != null) {
                        yVelocity = yTracker.getYVelocity();
                    }

                    kotlin.Pair deviceVel = turn.mapDelta(xVelocity, yVelocity);
                    st.finishSwipe(((Number) deviceVel.getFirst()).floatValue());
                    return true;
                }
            }
        }

        boolean consumed;
        // The touch delegate is tried only after the tab swipe path and before the gesture
        // handler.
        TouchDelegate td = getTouchDelegate();
        if (td != null && td.onTouchEvent(ev)) {
            return true;
        }

        SwipeGestureHandler sw = touch;
        if (sw == null) {
            consumed = super.onTouchEvent(ev);
        } else {
            BackGestureCallback swipe = sw.flingListener;
            float d = sw.density;
            TapDetector tap = sw.mover;
            ParamSelectorView slider = sw.slider;
            DragTracker drag = sw.verticalState;
            int actionMasked = ev.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                sw.onDown(ev);
                // Returning false on ACTION_DOWN means this view gets no more events of that
                // gesture unless a hold or swipe is active.
                if (!sw.holdActive && !sw.swipeEnabled) {
                    return false;
                }
            }

            // In swipe mode every event is consumed. A lift releases the drag or, if no drag
            // started, disables swipe mode; a cancel does the same with onRelease passed false.
            if (sw.swipeEnabled || sw.dragging) {
                actionMasked = ev.getActionMasked();
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked != MotionEvent.ACTION_CANCEL) {
                            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN && sw.dragging) {
                                sw.onRelease(ev, false);
                            }
                        } else if (sw.dragging) {
                            sw.onRelease(ev, false);
                        } else {
                            sw.swipeEnabled = false;
                        }
                    } else {
                        if (!sw.dragging && sw.isDragStart(ev)) {
                            sw.dragging = true;
                            sw.moveTracker = VelocityTracker.obtain();
                            if (sw.moveTracker != null) {
                                sw.moveTracker.addMovement(ev);
                            }

                            swipe.start();
                        }

                        if (sw.dragging) {
                            if (sw.moveTracker != null) {
                                sw.moveTracker.addMovement(ev);
                            }

                            // Upward travel from the press, less the touch slop and floored at 0;
                            // for example downY 800, y 600 and slop 24 give 176 px.
                            float dy = sw.downY - ev.getY() - sw.touchSlop;
                            if (dy < 0.0F) {
                                dy = 0.0F;
                            }

                            swipe.onZoom(dy);
                        }
                    }
                } else if (sw.dragging) {
                    sw.onRelease(ev, true);
                } else {
                    sw.swipeEnabled = false;
                }

                return true;
            }

            // The listener sees multi-finger events and the end of a gesture, but not plain
            // single-finger moves.
            if (ev.getPointerCount() > 1 || ev.getActionMasked() == MotionEvent.ACTION_UP
                    || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                sw.listener.trackMovement(ev);
            }

            // Tap positions use raw screen coordinates in dp, while the drag tracker below uses
            // local dp coordinates.
            float dx = ev.getRawX() / d;
            float dy = ev.getRawY() / d;
            actionMasked = ev.getActionMasked();
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked != MotionEvent.ACTION_CANCEL) {
                            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                                // A second finger spoils the tap, commits any across slide and
                                // ends the slider drag if the up-and-down lock takes effect.
                                tap.moved = true;
                                if (drag.isAcrossLocked()) {
                                    slider.commitSlide();
                                }

                                if (drag.lockUpDown()) {
                                    slider.endDrag();
                                }
                            }
                        } else {
                            // A cancel likewise spoils the tap and commits an across slide, then
                            // ends the slider drag if finishDrag reports one.
                            tap.moved = true;
                            if (drag.isAcrossLocked()) {
                                slider.commitSlide();
                            }

                            if (drag.finishDrag()) {
                                slider.endDrag();
                            }
                        }
                    } else if (ev.getPointerCount() == 1) {
                        tap.trackMovement(dx, dy);
                        if (sw.holdTracker != null) {
                            sw.holdTracker.addMovement(ev);
                        }

                        sw.handleEvent(drag.onMove(ev.getX() / d, ev.getY() / d));
                    }
                } else {
                    // Captured before drag.finishDrag() is called below, so the across state seen
                    // here is the state during the drag.
                    boolean wasAcross = drag.isAcrossLocked();
                    if (sw.holdTracker != null) {
                        sw.holdTracker.addMovement(ev);
                    }

                    float flingVelX;
                    VelocityTracker vt = sw.holdTracker;
                    if (vt == null) {
                        flingVelX = 0.0F;
                    } else {
                        // Horizontal fling speed in px per second; the tracker is recycled and
                        // cleared, so the next hold must create a new one.
                        vt.computeCurrentVelocity(1000);
                        flingVelX = vt.getXVelocity();
                        vt.recycle();
                        sw.holdTracker = null;
                    }

                    if (drag.finishDrag()) {
                        slider.endDrag();
                    }

                    if (wasAcross) {
                        slider.settleSlide(flingVelX);
                    }

                    // A double tap runs edgeEnabled only while the host is shown.
                    if (tap.isDoubleTap(dx, dy, ev.getEventTime()) && sw.host.isShown()) {
                        sw.edgeEnabled.invoke();
                    }

                }
            } else {
                // Records the tap origin and clears the moved flag, so each new press starts a
                // fresh tap check.
                long t = ev.getEventTime();
                tap.downX = dx;
                tap.downY = dy;
                tap.downTime = t;
                tap.moved = false;
            }

            consumed = true;
        }
        if (!consumed) {
            return false;
        }
        return true;
    }

    @Override
    public final void onVisibilityAggregated(boolean visible) {
        super.onVisibilityAggregated(visible);
        // Exclusion follows visibility, so a hidden view leaves no stale rect for the bottom bar.
        updateSystemGestureExclusion(visible);
        DelayedAction local = awake;
        if (local != null) {
            // The delayed action is armed only while the view is visible. Becoming visible
            // schedules the auto-off; being hidden passes timeoutTask to resumeSink and FALSE to
            // stateSink.
            local.armed = visible;
            if (visible) {
                local.scheduleAutoOff();
                return;
            }
            local.resumeSink.invoke(local.timeoutTask);
            local.stateSink.invoke(Boolean.FALSE);
        }
    }

    public final void setEdgesYielded(boolean yielded) {
        // Returns early when the value is unchanged; otherwise the exclusion is reapplied at once
        // for the current visibility.
        if (edgesYielded == yielded) return;
        edgesYielded = yielded;
        updateSystemGestureExclusion(isShown());
    }

    public final void setEditorMode(boolean on) {
        // Returns early when the mode is unchanged, so a repeated call neither restarts the
        // animation nor requests a layout.
        if (editorMode == on) return;
        editorMode = on;
        float target;
        if (on) {
            target = 1.0F;
        } else {
            target = 0.0F;
        }
        ValueAnimator it = editorAnimator;
        if (it != null) {
            it.cancel();
        }
        editorAnimator = null;
        editorTarget = target;
        // The animation runs only when the view is laid out and shown, animations are enabled and
        // the fraction is not already at the target. Otherwise the fraction jumps to the target
        // and the picture is reported at once.
        boolean laidOut = isLaidOut() && isShown();
        if (laidOut) {
            Context context = getContext();
            if (MotionUtils.areAnimationsEnabled(context) && editorFraction != target) {
                // Starts from the current fraction rather than from 0 or 1, so reversing halfway
                // continues smoothly from where the last animation was cancelled.
                ValueAnimator anim = ValueAnimator.ofFloat(editorFraction, target);
                anim.setDuration(240L);
                anim.setInterpolator(MotionUtils.getFastInterpolator());
                anim.addUpdateListener(new SwitchAnimatorListener(8, this));
                anim.addListener(
                        new TurnEndListener(this, target, 1)
                );
                anim.start();
                editorAnimator = anim;
            } else {
                editorFraction = target;
                notifyPictureChanged();
            }
        } else {
            editorFraction = target;
            notifyPictureChanged();
        }
        // Always requested, so children are placed again for the new mode even when no animation
        // runs.
        requestLayout();
    }

    public final boolean getInTurnLayer() {
        return inTurnLayer;
    }

    public final void setInTurnLayer(boolean value) {
        // Only stores the flag; no layout is requested here, so the new frame applies from the
        // next layout pass.
        inTurnLayer = value;
    }

    public final SwipeTracker getTabSwipe() {
        return tabSwipe;
    }

    public final void setTabSwipe(SwipeTracker tabSwipe) {
        this.tabSwipe = tabSwipe;
    }

    public final SwipeGestureHandler getTouch() {
        return touch;
    }

    public final void setTouch(SwipeGestureHandler touch) {
        this.touch = touch;
    }

    public final boolean getEditorMode() {
        return editorMode;
    }

    public final DelayedAction getAwake() {
        return awake;
    }

    public final void setAwake(DelayedAction delayedAction) {
        awake = delayedAction;
    }

    public final boolean getEdgesYielded() {
        return edgesYielded;
    }

    public final View getExclusionHost() {
        return exclusionHost;
    }

    public final View getHeldChild() {
        return heldChild;
    }

    public final void setHeldChild(View child) {
        heldChild = child;
    }

    public final Function0 getOnLaidOut() {
        return onLaidOut;
    }

    public final Function1 getOnPicture() {
        return onPicture;
    }

    public final void setOnPicture(Function1 listener) {
        onPicture = listener;
    }

    public final Function1 getPictureBoxes() {
        return pictureBoxes;
    }

    public final void setPictureBoxes(Function1 boxes) {
        pictureBoxes = boxes;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        DelayedAction local = awake;
        // Every ACTION_DOWN reschedules the auto-off before intercept or children see the event,
        // so any touch counts as activity even if a child consumes it.
        if (local != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            local.scheduleAutoOff();
        }
        return super.dispatchTouchEvent(ev);
    }
}
