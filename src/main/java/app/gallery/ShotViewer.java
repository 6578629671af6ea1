/*
 * Shows a full-screen pager over a list of shots, using three recycled slot pages for the
 * previous, current and next item, with top buttons, a thumbnail strip, a video seek row and a
 * bottom action panel. Horizontal swipes move dragX through layoutRow and settle, and the slots
 * are rebound through bindShots and bindCurrentShot; pinches go through computeZoom, animateZoomTo
 * and applyZoom on the middle slot only. A vertical drag starts in beginDrag and is fed by
 * handleTouch and dragTo. It slides the panel up and reveals a gallery page underneath, and a
 * spring from animateDragTo finishes it. Deletes and undos edit shots and deletedShots and then
 * rebind the slots. updateInsetsLayout repositions every control whenever the insets, the size or
 * the screen side change.
 */
package app.gallery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ValueHelpersKt;
import androidx.camera.lifecycle.h_2;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.DelayedRunnable;
import androidx.fragment.app.DisplayObserver;
import androidx.lifecycle.ChoreographerHolder;

import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.audio.PageHistory;
import app.camera.AppHelper;
import app.gallery.ClickHandler;
import app.client.TaskRunnable;
import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.collections.Collections2;
import app.collections.ListUtils;
import app.collections.ReverseIterable;
import app.collections.ReverseIterator;
import app.functions.Action;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.media3.AppUtilsKt;
import app.pack.Page;
import app.pack.PageStack;
import app.rotation.Bounds;
import app.rotation.DisplayCallback;
import app.rotation.ScreenRotation;
import app.rotation.Turn;
import app.rotation.TurnLayout;
import app.rotation.UprightRotation;
import app.rotation.ValueFactory;
import app.settings.AppSettings;
import app.camera.TaskDispatcher;
import app.text.StringUtils;
import app.ui.LayoutChangeListener;
import app.ui2.ButtonFactory;
import app.ui2.FontKind;
import app.ui2.Strings;
import app.ui2.LeadingTextView;
import app.ui.AppColors;
import app.ui2.Shadow2;
import app.ui2.ShadowSpec;
import app.ui2.SnackbarHost;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;

import com.qualaza.app.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ShotViewer extends Page {
    /**
     * Shared text style for the elapsed and duration labels in the seek row.
     */
    public static final TextStyle defaultTextStyle = new TextStyle(FontKind.MONO, 12.0F, 16.0F, 500, 0.0F);
    public final Context context;
    /**
     * A private copy of the list passed in, so deletes and undos here change only the viewer's own
     * order; currentIndex always indexes into this list.
     */
    public final ArrayList shots;
    public final DeleteController loader;
    public final SwipeLayout pagerView;
    /**
     * Always holds three ShotPageView entries once the constructor has run: index 0 shows the shot
     * before currentIndex, index 1 the current one and index 2 the one after. Zoom, video and most
     * per-shot work touch only index 1.
     */
    public final ArrayList slots;
    public final View topShade;
    public final View bottomShade;
    public final ImageButton backButton;
    public final ImageButton deleteButton;
    public final FrameLayout playButton;
    public final LinearLayout seekRow;
    public final LeadingTextView elapsedLabel;
    public final LeadingTextView durationLabel;
    public final ProgressSeekBar seekBar;
    public final ShotStripView strip;
    public final float captionTextSize;
    public final LinearLayout cameraRow;
    public final ViewerSwipeLayout bottomPanel;
    public final LinearLayout actionRow;
    public final ImageButton saveButton;
    public final ImageButton shareButton;
    public final LeadingTextView captionView;
    public final ImageView thumbView;
    public final TurnLayout bottomLayer;
    public final View scrim;
    public final FrameLayout bottomContainer;
    public final FrameLayout gradientLayer;
    public final TurnLayout overlayLayer;
    /**
     * Undo record of removed shots, each with the index it had when removed, kept in removal
     * order; restoreDeleted walks it backwards.
     */
    public final ArrayList deletedShots;
    public final DelayedRunnable hideControlsTask;
    /**
     * Reused by dragTo on every frame to clip this view above the revealed page, instead of
     * allocating a new Rect each time.
     */
    public final Rect clipRect;
    public final ProgressBarDrawable overlayBackground;
    /**
     * Position of the shown shot in shots; the constructor and the delete and undo paths keep it
     * in range.
     */
    public int currentIndex;
    /**
     * Vertical offset of the middle slot, applied by setDragOffset. While it is non-zero,
     * setDragOffset and resetLayout set the strip alpha, so setDim leaves the alpha alone.
     */
    public float dragOffset;
    /**
     * Horizontal pager offset in pixels. At 0 the current slot is centred, and negative values
     * move toward the next shot.
     */
    public float dragX;
    /**
     * Upward drag distance toward the gallery, clamped by dragTo to the range 0..height.
     */
    public float dragY;
    /**
     * Raw screen y that maps to zero drag, so that moves continue from the current dragY;
     * beginDrag sets it.
     */
    public float touchStartY;
    /**
     * When true the strip is drawn at 0.6 alpha, multiplied by any drag fade.
     */
    public boolean dimmed;
    /**
     * Set when a vertical drag is released toward the gallery; isPhotoReady returns false while it
     * holds.
     */
    public boolean dismissing;
    public boolean hasPendingAction;
    public boolean ignoreTouch;
    public boolean interactiveDrag;
    public boolean loadPending;
    /**
     * True while a video is meant to be playing and the play button is hidden; toggleVideoPlayback
     * branches on it.
     */
    public boolean overlayHidden;
    /**
     * The screen side last seen by updateInsetsLayout. NONE selects the upright layout and also
     * makes bottomInset use the real bottom inset.
     */
    public Turn turn;
    /**
     * Last bottom inset in dp that was handed to the toasts. It starts below zero, so the first
     * layout only records a value and does not move the toasts.
     */
    public float lastToastValue;
    /**
     * Bumped before each zoom decode and each thumbnail refresh. A decode task gets the value
     * current at launch, so any later bump makes the task's value differ from this field.
     */
    public volatile int generation;
    /**
     * Uptime in milliseconds, set to 500 ms after the most recent batch result in
     * applyBatchResult.
     */
    public long throttleUntil;
    public VelocityTracker velocityTracker;
    /**
     * Page revealed under the viewer during a vertical drag, or null when none is attached.
     */
    public Page overlayPage;
    public GalleryScreen dragTarget;
    public VideoTextureView videoView;
    public DisplayObserver displayListener;
    public ValueAnimator settleAnimator;
    /**
     * Spring that finishes a vertical drag; a new drag or onHidden cancels it and clears the
     * field.
     */
    public SpringAnimation settleAnimation;
    public ValueAnimator dimAnimator;
    public ValueAnimator zoomAnimator;
    /**
     * Current pinch state of the middle slot; bindCurrentShot replaces it with a fresh Zoom.
     */
    public Zoom zoom;
    /**
     * Holds the view mode, drag mode and pending mode that beginDrag, handleTouch and
     * onInterceptTouchEvent read and write.
     */
    public ChoreographerHolder stateMachine;

    // Checks the arguments and picks the key of the first shown shot; runs before super().
    private static String initialKey(PageStack pages, List shots, int index) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        Intrinsics.checkNotNullParameter(shots, "shots");
        Shot shot = (Shot) ListUtils.getOrNull(shots, index);
        String key;
        // Falls back to an empty key when the index is out of range or the shot has no key, as
        // happens with an empty list.
        if (shot == null || (key = shot.sourceKey()) == null) {
            key = "";
        }
        return key;
    }

    public ShotViewer(PageStack pages, List shots, int i) {
        // The key is built before super runs, so the page key names the first shown shot.
        // bindCurrentShot updates it with setKey on every bind.
        super(pages, "viewer:".concat(initialKey(pages, shots, i)));
        context = pages.getContext();
        this.shots = new ArrayList<>(shots);
        // Clamps the start index into the list. With 5 shots and i = 9 it becomes 4. With an empty
        // list last is -1, the upper bound is raised to 0, and currentIndex is 0.
        int last = shots.size() - 1;
        currentIndex = AppHelper.coerceInInt(i, 0, last < 0 ? 0 : last);
        loader = new DeleteController(getA(), pages, new ValueFactory(6));
        pagerView = new SwipeLayout(this);
        slots = new ArrayList<>();
        topShade = new View(context);
        bottomShade = new View(context);
        Shadow2 shadow = ButtonFactory.DEFAULT_SHADOW;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        String backText = ActivityHelpers.localized("Back", "\u041d\u0430\u0437\u0430\u0434");
        Shadow2 shadowDefault = Shadow2.DEFAULT;
        backButton = ButtonFactory.createShadowButtonDefaults(context, R.drawable.ds_ic_keyboard_arrow_right, backText,
                shadowDefault, new ViewerAction(10, this), 16);
        deleteButton = ButtonFactory.createShadowButtonDefaults(context, R.drawable.ds_ic_delete_outline,
                ActivityHelpers.localized("Delete", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), shadowDefault,
                new ViewerAction(11, this), 16);
        playButton = new FrameLayout(context);
        seekRow = new LinearLayout(context);
        TextStyle textStyle = ComponentFactory.headlineLarge;
        int ink = AppColors.ink;
        TextStyle timeStyle = ShotViewer.defaultTextStyle;
        elapsedLabel = ComponentFactory.createTextViewWithDefaults(context, "0:00", timeStyle, -1, 1, 16);
        durationLabel = ComponentFactory.createTextViewWithDefaults(context, "0:00", timeStyle, -2130706433, 1, 16);
        seekBar = new ProgressSeekBar(this);
        strip = new ShotStripView(context, new ViewerAction(12, this));
        bottomPanel = new ViewerSwipeLayout(this);
        scrim = new View(context);
        actionRow = new LinearLayout(context);
        captionView = ComponentFactory.createTextViewWithDefaults(context, "",
                new TextStyle(FontKind.UI, 15.0F, 20.0F, 500, 0.0F), -1, 1, 16);
        thumbView = new ImageView(context);
        bottomContainer = new FrameLayout(context);
        TurnLayout bottom = new TurnLayout(context);
        Turn none = Turn.NONE;
        bottom.turn = none;
        bottomLayer = bottom;
        gradientLayer = new FrameLayout(context);
        TurnLayout overlay = new TurnLayout(context);
        overlay.turn = none;
        overlayLayer = overlay;
        turn = none;
        lastToastValue = -1.0F;
        deletedShots = new ArrayList<>();
        zoom = new Zoom();
        hideControlsTask = new DelayedRunnable(4, this);
        setBackgroundColor(-16777216);
        // Builds exactly three slot pages and stacks them in the pager; layoutRow offsets them as
        // previous, current and next in the order they are added to slots.
        for (int n = 0; n < 3; n++) {
            ShotPageView shotPageView = new ShotPageView(this);
            FrameLayout.LayoutParams slotParams = new FrameLayout.LayoutParams(-1, -1);
            pagerView.addView(shotPageView.container, slotParams);
            slots.add(shotPageView);
        }
        // Children are added in drawing order: the pager first, then the gradient layer, the play
        // button, the seek row and finally the bottom layer with the buttons, strip and panel on
        // top.
        addView(pagerView, new FrameLayout.LayoutParams(-1, -1));
        // Both gradients sit in overlayLayer, which updateInsetsLayout turns with the screen side.
        topShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{1711276032, 0}));
        topShade.setClickable(false);
        gradientLayer.addView(topShade, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 120.0F), 48));
        bottomShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Integer.MIN_VALUE, 0}));
        gradientLayer.addView(bottomShade, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 220.0F), 80));
        overlayLayer.addView(gradientLayer);
        addView(overlayLayer, new FrameLayout.LayoutParams(-1, -1));
        // Mirrors the right-arrow icon horizontally so that it points the other way.
        backButton.setScaleX(-1.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 48.0F),
                (int) ViewHelper.viewDpToPx(this, 48.0F), 8388659);
        layoutParams.leftMargin = (int) ViewHelper.viewDpToPx(this, 8.0F);
        bottomContainer.addView(backButton, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 48.0F),
                (int) ViewHelper.viewDpToPx(this, 48.0F), 8388661);
        layoutParams2.rightMargin = (int) ViewHelper.viewDpToPx(this, 8.0F);
        bottomContainer.addView(deleteButton, layoutParams2);
        Shadow2 shadow2 = ButtonFactory.DEFAULT_SHADOW;
        Context context2 = context;
        Intrinsics.checkNotNullExpressionValue(context2, "ctx");
        playButton.setBackground(ButtonFactory.createDefaultRipple(9999.0F, 12, context2));
        ViewHelper.attachOutline(ViewHelper.viewDpToPx(this, 32.0F), 4.0F, 1.15F, playButton, new ViewerAction(13, this));
        playButton.setClickable(true);
        playButton.setContentDescription(ActivityHelpers.localized("Play", "\u0418\u0433\u0440\u0430\u0442\u044c"));
        ImageView child = new ImageView(context);
        child.setImageResource(R.drawable.ds_ic_play_arrow);
        int ink2 = AppColors.ink;
        child.setImageTintList(ColorStateList.valueOf(-1));
        child.setImportantForAccessibility(2);
        playButton.addView(child, new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 32.0F),
                (int) ViewHelper.viewDpToPx(this, 32.0F), 17));
        // The play button starts hidden; bindCurrentShot and releaseVideo show it only for video
        // shots.
        playButton.setOnClickListener(new ClickHandler(0, this));
        ViewScaleAnimator.scaleDownDefault(playButton, 0.0F, 14);
        playButton.setVisibility(8);
        addView(playButton, new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 64.0F),
                (int) ViewHelper.viewDpToPx(this, 64.0F), 17));
        // Elapsed time, a seek bar weighted to take the remaining width, and the duration share
        // one horizontal line.
        seekRow.setOrientation(0);
        seekRow.setGravity(16);
        seekRow.addView(elapsedLabel);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, (int) ViewHelper.viewDpToPx(this, 48.0F), 1.0F);
        layoutParams3.leftMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        layoutParams3.rightMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        seekRow.addView(seekBar, layoutParams3);
        seekRow.addView(durationLabel);
        // Both time labels get the same shadow: a 4 dp blur, shifted 1 dp down.
        for (LeadingTextView label : (List<LeadingTextView>) ArrayUtils.asList(new LeadingTextView[]{elapsedLabel, durationLabel})) {
            label.setShadowLayer(ViewHelper.viewDpToPx(this, 4.0F), 0.0F, ViewHelper.viewDpToPx(this, 1.0F), 1929379840);
        }
        seekRow.setVisibility(8);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 48.0F), 80);
        layoutParams4.leftMargin = (int) ViewHelper.viewDpToPx(this, 20.0F);
        layoutParams4.rightMargin = (int) ViewHelper.viewDpToPx(this, 20.0F);
        addView(seekRow, layoutParams4);
        strip.setOnActive((kotlin.jvm.functions.Function1) new ChangeHandler(0, this));
        strip.setOnTap((kotlin.jvm.functions.Function1) new ChangeHandler(1, this));
        bottomContainer.addView(strip, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 52.0F), 80));
        ViewGroup viewGroup = bottomContainer;
        View scrimView = scrim;
        int ink3 = AppColors.ink;
        float radius = ViewHelper.viewDpToPx(this, 32.0F);
        ViewerSwipeLayout panel = bottomPanel;
        GradientDrawable background = new GradientDrawable();
        background.setColor(-15197924);
        // Only the first four radii are rounded, which are the top-left and top-right corners; the
        // bottom corners stay square.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        panel.setBackground(background);
        panel.setClickable(true);
        Shadow2 shadow3 = ButtonFactory.DEFAULT_SHADOW;
        Context context4 = context;
        Intrinsics.checkNotNullExpressionValue(context4, "ctx");
        View spacerView = ButtonFactory.createSpacerView(context4);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 40.0F),
                (int) ViewHelper.viewDpToPx(this, 4.0F), 49);
        layoutParams5.topMargin = (int) ViewHelper.viewDpToPx(this, 8.0F);
        panel.addView(spacerView, layoutParams5);
        LinearLayout row = actionRow;
        row.setOrientation(0);
        row.setGravity(16);
        // Row order is the share button, then the camera row that takes the leftover width, then
        // the save button; all three keep the 48 dp row height.
        shareButton = createActionButton(R.drawable.ds_ic_share,
                ActivityHelpers.localized("Share", "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f"), new ViewerAction(7, this));
        row.addView(shareButton, new LinearLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 48.0F),
                (int) ViewHelper.viewDpToPx(this, 48.0F)));
        // Builds cameraRow: a tappable rounded pill holding the thumbnail, the caption and an
        // arrow, with the same press-scale effect as the action buttons.
        LinearLayout layout = new LinearLayout(context4);
        layout.setOrientation(0);
        layout.setGravity(16);
        TextStyle textStyle2 = ComponentFactory.headlineLarge;
        layout.setBackground(ComponentFactory.createRoundedDrawable(20.0F, -14079446, context4));
        layout.setPadding((int) ViewHelper.viewDpToPx(this, 6.0F), 0, (int) ViewHelper.viewDpToPx(this, 12.0F), 0);
        layout.setClickable(true);
        layout.setOnClickListener(new ClickHandler(1, this));
        ViewScaleAnimator.scaleDownDefault(layout, 0.0F, 14);
        ImageView thumb = thumbView;
        ComponentFactory.clipToRoundedOutline(thumb, 14.0F);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundColor(-15197924);
        thumb.setImportantForAccessibility(2);
        layout.addView(thumb, new LinearLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 36.0F),
                (int) ViewHelper.viewDpToPx(this, 36.0F)));
        LeadingTextView caption = captionView;
        caption.setMaxLines(2);
        // When the font scale is above 1.3, the caption is capped at 15 times 1.3 scaled by
        // density (for example 15 × 2.75 × 1.3 ≈ 53.6 px at density 2.75), and its extra leading
        // is removed.
        if (context4.getResources().getConfiguration().fontScale > 1.3F) {
            caption.setTextSize(0, context4.getResources().getDisplayMetrics().density * 15.0F * 1.3F);
            caption.setLineSpacing(0.0F, 1.0F);
            caption.setHalfLeadingPx(0);
        }
        caption.setEllipsize(TextUtils.TruncateAt.END);
        // Read after that cap, so fitCaption uses this as the largest size and only shrinks from
        // it.
        captionTextSize = caption.getTextSize();
        caption.addOnLayoutChangeListener(new LayoutChangeListener(this, 4));
        layout.setMinimumHeight((int) ViewHelper.viewDpToPx(this, 48.0F));
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(0, -2, 1.0F);
        layoutParams10.leftMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        layoutParams10.rightMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        layoutParams10.topMargin = (int) ViewHelper.viewDpToPx(this, 4.0F);
        layoutParams10.bottomMargin = (int) ViewHelper.viewDpToPx(this, 4.0F);
        layout.addView(caption, layoutParams10);
        ImageView arrow = new ImageView(context4);
        arrow.setImageResource(R.drawable.ds_ic_keyboard_arrow_right);
        arrow.setImageTintList(ColorStateList.valueOf(-2130706433));
        arrow.setImportantForAccessibility(2);
        layout.addView(arrow, new LinearLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 20.0F),
                (int) ViewHelper.viewDpToPx(this, 20.0F)));
        cameraRow = layout;
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(0, -2, 1.0F);
        layoutParams12.leftMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        layoutParams12.rightMargin = (int) ViewHelper.viewDpToPx(this, 12.0F);
        row.addView(cameraRow, layoutParams12);
        saveButton = createActionButton(R.drawable.ds_ic_save_alt,
                ActivityHelpers.localized("Save to device",
                "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e"),
                new ViewerAction(8, this));
        row.addView(saveButton, new LinearLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 48.0F),
                (int) ViewHelper.viewDpToPx(this, 48.0F)));
        row.setMinimumHeight((int) ViewHelper.viewDpToPx(this, 48.0F));
        FrameLayout.LayoutParams layoutParams13 = new FrameLayout.LayoutParams(-1, -2, 48);
        layoutParams13.topMargin = (int) ViewHelper.viewDpToPx(this, 24.0F);
        layoutParams13.leftMargin = (int) ViewHelper.viewDpToPx(this, 20.0F);
        layoutParams13.rightMargin = (int) ViewHelper.viewDpToPx(this, 20.0F);
        panel.addView(row, layoutParams13);
        // The scrim sits behind the panel and stays hidden until dragTo shows it during an upward
        // drag with no overlay page.
        scrimView.setBackgroundColor(-15197924);
        scrimView.setVisibility(8);
        scrimView.setClickable(false);
        viewGroup.addView(scrimView, new FrameLayout.LayoutParams(-1, -1));
        // The panel is 84 dp tall at first; updateInsetsLayout adds the bottom inset to this
        // height.
        viewGroup.addView(panel, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 84.0F), 80));
        bottomLayer.addView(bottomContainer);
        addView(bottomLayer, new FrameLayout.LayoutParams(-1, -1));
        // Runs once here so the controls are placed from the first insets. It runs again on every
        // inset or size change.
        updateInsetsLayout();
        // Posted rather than run inline, so the work happens later on the main thread and not
        // during construction.
        pagerView.post(new DeferredRunnable(0, this));
        // The drag state machine starts in VIEWER mode.
        stateMachine = new ChoreographerHolder(ViewMode.VIEWER);
        clipRect = new Rect();
        overlayBackground = new ProgressBarDrawable();
    }

    // Feeds the tracker in screen coordinates, since the view itself moves while dragged.
    public static void addVelocitySample(VelocityTracker velocityTracker, MotionEvent e) {
        // Works on a copy because its location is overwritten next while the caller still owns the
        // original event; the copy is recycled once it has been added.
        MotionEvent event = MotionEvent.obtain(e);
        event.setLocation(e.getRawX(), e.getRawY());
        velocityTracker.addMovement(event);
        event.recycle();
    }

    /**
     * Undoes the dim only when the flag is set and this viewer is still the live page; otherwise
     * it does nothing.
     */
    public static void undimIfAlive(ShotViewer viewer, boolean undim) {
        if (undim && viewer.getAlive()) {
            viewer.setDim(false);
        }
    }

    // Puts shots whose deletion was undone back at their former positions.
    public static void restoreDeleted(ShotViewer viewer, ListConfig batch, int count) {
        // A count of zero or less does nothing at all.
        if (count > 0) {
            boolean alive = viewer.getAlive();
            ArrayList list = viewer.shots;
            ArrayList deleted = viewer.deletedShots;
            // When not alive, only a GalleryScreen on top of the stack is asked to reload, further
            // down.
            if (alive) {
                int fallback = 0;
                viewer.setDim(false);
                Object restored = batch.first;
                // Collects the keys of every restored shot. Matching is by sourceKey, so two shots
                // with the same key both count as restored.
                ArrayList keys = new ArrayList<>(CollectionUtils.listWithCapacity((Iterable) restored, 10));
                Iterator iterator = ((Iterable) restored).iterator();
                while (iterator.hasNext()) {
                    keys.add(((Shot) iterator.next()).sourceKey());
                }
                Set keySet = ListUtils.toHashSet(keys);
                ArrayList matches = new ArrayList<>();
                int size = deleted.size();
                int n = 0;
                // Scans deletedShots in removal order, and matches keeps that order.
                while (n < size) {
                    Object o = deleted.get(n);
                    n++;
                    if (keySet.contains(((ItemPosition) o).item.sourceKey())) {
                        matches.add(o);
                    }
                }
                // Reinserts the newest removal first so the recorded indices line up again. Shots
                // [A,B,C]: removing B at 1 and then C at 1 records [(B,1),(C,1)]. Inserting C at 1
                // and then B at 1 rebuilds [A,B,C]. Each index is clamped to the current size, so
                // a stale index appends the shot instead of throwing.
                Iterator reversed = new ReverseIterable(0, matches).iterator();
                while (true) {
                    ListIterator cursor = ((ReverseIterator) reversed).cursor;
                    if (!cursor.hasPrevious()) {
                        break;
                    }
                    ItemPosition itemPosition = (ItemPosition) cursor.previous();
                    list.add(AppHelper.coerceInInt(itemPosition.position, 0, list.size()), itemPosition.item);
                }
                // Drops the restored entries, so undoing the same batch again finds nothing.
                deleted.removeAll(ListUtils.toHashSet(matches));
                // With no match nothing was reinserted, and the index and slots are left as they
                // were.
                ItemPosition last = (ItemPosition) ListUtils.lastOrNull(matches);
                if (last == null) {
                    return;
                }
                // Linear search for the last matched shot's key. currentIndex moves to it, or to 0
                // if it is not found.
                int shotCount = list.size();
                int index = 0;
                int k = 0;
                while (true) {
                    if (k >= shotCount) {
                        index = -1;
                        break;
                    }
                    Object o = list.get(k);
                    k++;
                    if (Intrinsics.areEqual(((Shot) o).sourceKey(), last.item.sourceKey())) {
                        break;
                    }
                    index++;
                }
                viewer.currentIndex = index >= 0 ? index : fallback;
                // Rebinds the slots around the new index, then fades the middle slot in.
                viewer.bindShots();
                viewer.animateCurrentIn();
                return;
            }
            // Not the live page: asks a GalleryScreen on top of the stack, if any, to reload.
            Page top = viewer.getPages().topPage();
            GalleryScreen galleryScreen;
            if (top instanceof GalleryScreen) {
                galleryScreen = (GalleryScreen) top;
            } else {
                galleryScreen = null;
            }
            if (galleryScreen != null) {
                galleryScreen.startLoad();
            }
        }
    }

    /**
     * Applies the outcome of deleting one shot within a batch. It always clears loadPending and
     * sets throttleUntil 500 ms ahead. A live viewer then either only issues the delete or removes
     * the shot locally with an undo record. A viewer that is not live issues the delete and
     * reloads any gallery on top.
     */
    public static void applyBatchResult(ShotViewer viewer, Shot shot, ListConfig batch) {
        DeleteController deleteController = viewer.loader;
        Intrinsics.checkNotNullParameter(batch, "batch");
        Object pending = batch.second;
        int index = 0;
        viewer.loadPending = false;
        ArrayList list = viewer.shots;
        viewer.throttleUntil = SystemClock.uptimeMillis() + 500L;
        if (viewer.getAlive()) {
            Object first = batch.first;
            // When ListUtils.difference of batch.items and batch.first is empty, the shot stays in
            // the list and only the delete is issued: through requestSystemDelete when the pending
            // list has entries, otherwise through deleteBatchWithDefaults with the current bottom
            // inset.
            if (ListUtils.difference(batch.items, (Collection) first).isEmpty()) {
                if (!((Collection) pending).isEmpty()) {
                    deleteController.requestSystemDelete((List) pending, new MediaCallback(viewer, shot, 3));
                    return;
                }
                DeleteController.deleteBatchWithDefaults(deleteController, batch, viewer.bottomInset(), new h_2(9), 16);
                return;
            }
            // Finds the shot by key; if it is no longer in the list, nothing else happens.
            int size = list.size();
            int k = 0;
            int missing = -1;
            while (true) {
                if (k >= size) {
                    index = -1;
                    break;
                }
                Object o = list.get(k);
                k++;
                if (Intrinsics.areEqual(((Shot) o).sourceKey(), shot.sourceKey())) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return;
            }
            // Removes the shot and records it with its old index, so restoreDeleted can put it
            // back in place.
            list.remove(index);
            viewer.deletedShots.add(new ItemPosition(shot, index));
            // The last shot is gone, so the viewer goes back, and the delete runs with the page
            // stack inset plus 8 dp.
            if (list.isEmpty()) {
                viewer.getPages().onBackPressed();
                DeleteController.deleteBatchWithDefaults(deleteController, batch, viewer.getPages().insetDp() + 8.0F,
                        new ChangeHandler(3, viewer), 16);
                return;
            }
            // A removal before the current shot shifts the index down so the same shot stays
            // shown. Removing the current shot lets the next one take its index, or the new last
            // shot if it was last: with 5 shots and current 4, removing 4 gives 3.
            int current = viewer.currentIndex;
            if (index < current) {
                current--;
            } else if (index == current) {
                ShadowSpec spec = ShotUtils.zoomBounds;
                int remaining = list.size();
                current = remaining > 0 ? index < remaining ? index : -1 + remaining : missing;
            }
            viewer.currentIndex = current;
            // Dims the strip, rebinds the slots around the new index and fades in the new current
            // shot before handing the batch to the loader.
            viewer.setDim(true);
            viewer.bindShots();
            viewer.animateCurrentIn();
            viewer.loader.deleteBatch(batch, viewer.bottomInset(), new ChangeHandler(4, viewer), true, new ChangeHandler(5, viewer));
            return;
        }
        // Not the live page: issues the delete with the page stack inset plus 8 dp and asks any
        // gallery on top to reload.
        DeleteController.deleteBatchWithDefaults(deleteController, batch, viewer.getPages().insetDp() + 8.0F,
                new ChangeHandler(2, viewer), 16);
        Page top = viewer.getPages().topPage();
        GalleryScreen galleryScreen;
        if (top instanceof GalleryScreen) {
            galleryScreen = (GalleryScreen) top;
        } else {
            galleryScreen = null;
        }
        if (galleryScreen != null) {
            galleryScreen.startLoad();
        }
    }

    /**
     * True only when the current shot is a photo, the middle slot has a measured scaled width, no
     * horizontal swipe is in progress and no dismiss is running. Any non-zero dragX during a swipe
     * makes it false.
     */
    public static final boolean isPhotoReady(ShotViewer shotViewer) {
        Shot shot = (Shot) ListUtils.getOrNull(shotViewer.shots, shotViewer.currentIndex);
        return shot != null && shot.kind == MediaType.PHOTO && ((ShotPageView) shotViewer.slots.get(1)).scaledWidth > 0.0F
                && shotViewer.dragX == 0.0F && !shotViewer.dismissing;
    }

    /**
     * Moves one shot forward for a positive step, or back for a non-positive one, by settling
     * dragX at a full pager width. A target outside the list does nothing. A step of 1 on a 1080
     * px pager settles at -1080, sliding the next slot into view.
     */
    public static final void stepShot(int step, ShotViewer shotViewer) {
        View swipeLayout = shotViewer.pagerView;
        int pos = shotViewer.currentIndex + step;
        if (pos >= 0 && pos < shotViewer.shots.size()) {
            shotViewer.settle(step > 0 ? -(float) swipeLayout.getWidth() : swipeLayout.getWidth());
        }
    }

    /**
     * Shifts a zoomed image by dx and dy, then lets computeZoomBounds limit the result using the
     * image and pager sizes. When not zoomed, the current zoom is reapplied unchanged, so panning
     * at rest has no effect.
     */
    public static final void panZoom(ShotViewer shotViewer, float dx, float dy) {
        Object obj = shotViewer.slots.get(1);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        ShotPageView slot = (ShotPageView) obj;
        Zoom zoom = shotViewer.zoom;
        float width = slot.scaledWidth;
        float height = slot.scaledHeight;
        View swipeLayout = shotViewer.pagerView;
        float width2 = swipeLayout.getWidth();
        float height2 = swipeLayout.getHeight();
        Intrinsics.checkNotNullParameter(zoom, "z");
        shotViewer.applyZoom(zoom.isZoomed()
                ? AppUtilsKt.computeZoomBounds(new Zoom(zoom.scale, zoom.translateX + dx, zoom.translateY + dy), width, height, width2, height2)
                : zoom);
    }

    /**
     * Target width for slot bitmaps: the pager width, or the screen width before layout, capped at
     * 1080 px. A 1440 px pager gives 1080; a 720 px pager gives 720.
     */
    public static final int clampedWidth(ShotViewer shotViewer) {
        View swipeLayout = shotViewer.pagerView;
        return Math.min(swipeLayout.getWidth() > 0 ? swipeLayout.getWidth() : shotViewer.getResources().getDisplayMetrics().widthPixels,
                1080);
    }

    /**
     * Static entry point to the private settle for callers outside this class.
     */
    public static final void settleTo(float f, ShotViewer shotViewer) {
        shotViewer.settle(f);
    }

    /**
     * Returns a vertically dragged middle slot to rest. The offset is animated to 0 over 240 ms
     * when animations are on and the offset is positive; otherwise resetLayout runs at once. This
     * reuses the zoomAnimator field, so a running zoom animation is cancelled first.
     */
    public static final void resetDrag(ShotViewer shotViewer) {
        float dragOffset = shotViewer.dragOffset;
        Context ctx = shotViewer.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        if (MotionUtils.areAnimationsEnabled(ctx) && !(dragOffset <= 0.0F)) {
            ValueAnimator zoomAnim = shotViewer.zoomAnimator;
            if (zoomAnim != null) {
                zoomAnim.cancel();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, 0.0F);
            animator.setDuration(240L);
            animator.setInterpolator(MotionUtils.getFastInterpolator());
            animator.addUpdateListener(new ValueUpdateListener(1, shotViewer));
            animator.addListener(new AnimatorEndListener(2, shotViewer));
            animator.start();
            shotViewer.zoomAnimator = animator;
            return;
        }
        shotViewer.resetLayout();
    }

    /**
     * Switches the strip between dimmed (0.6 alpha) and full alpha, returning at once if the value
     * is unchanged. The strip's held flag always follows the new value, but alpha is skipped while
     * dragOffset is non-zero, because setDragOffset and resetLayout set it then.
     */
    private final void setDim(final boolean dimmed) {
        if (this.dimmed == dimmed) {
            return;
        }
        this.dimmed = dimmed;
        this.strip.setHeld(dimmed);
        final ValueAnimator dimAnimator = this.dimAnimator;
        if (dimAnimator != null) {
            dimAnimator.cancel();
        }
        if (this.dragOffset != 0.0f) {
            return;
        }
        float v;
        if (this.dimmed) {
            v = 0.6f;
        }
        else {
            v = 1.0f;
        }
        final Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        if (!MotionUtils.areAnimationsEnabled(context)) {
            this.strip.setAlpha(v);
            return;
        }
        // Starts from the strip's present alpha, so reversing midway does not jump. Dimming uses
        // the standard curve and undimming the fast curve.
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { this.strip.getAlpha(), v });
        ofFloat.setDuration(200L);
        ofFloat.setInterpolator(dimmed ? MotionUtils.getStandardInterpolator() : MotionUtils.getFastInterpolator());
        ofFloat.addUpdateListener(new ValueUpdateListener(3, this));
        ofFloat.start();
        this.dimAnimator = ofFloat;
    }

    /**
     * Brings dragX to the target and then runs SwipeSettleAction for that target; the action runs
     * directly when animations are off or dragX is already there. The duration is the distance as
     * a share of pager width times 240 ms, clamped to 100–240 ms: 540 px on a 1080 px pager gives
     * 120 ms, and 100 px gives 22 ms, raised to 100.
     */
    private final void settle(float dragX) {
        final ValueAnimator settleAnimator = this.settleAnimator;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        final float dragX2 = this.dragX;
        final SwipeSettleAction callback = new SwipeSettleAction(dragX, this);
        final Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        if (MotionUtils.areAnimationsEnabled(context) && dragX2 != dragX) {
            final float abs = Math.abs(dragX - dragX2);
            final int width = this.pagerView.getWidth();
            // A width below 1 is treated as 1, so the division stays finite before layout.
            final long duration = AppHelper.coerceInLong((long) (abs / (width < 1 ? 1 : width) * 240L), 100L, 240L);
            final ValueAnimator settleAnimator2 = ValueAnimator.ofFloat(new float[] { dragX2, dragX });
            settleAnimator2.setDuration(duration);
            settleAnimator2.setInterpolator(MotionUtils.getFastInterpolator());
            settleAnimator2.addUpdateListener(new ValueUpdateListener(0, this));
            settleAnimator2.addListener(new AnimatorEndListener(1, callback));
            settleAnimator2.start();
            this.settleAnimator = settleAnimator2;
        }
        else {
            callback.invoke();
        }
    }

    /**
     * Places the three slots side by side around dragX: previous one width to the left, current at
     * dragX, next one width to the right. While dragging it moves the strip to a fractional
     * position, so index 3 with dragX -540 on a 1080 px pager gives 3.5. At dragX 0, or before
     * layout, the strip is not touched.
     */
    public final void layoutRow() {
        final float n = (float)this.pagerView.getWidth();
        final ArrayList slots = this.slots;
        ((ShotPageView)slots.get(0)).container.setTranslationX(-n + this.dragX);
        ((ShotPageView)slots.get(1)).container.setTranslationX(this.dragX);
        ((ShotPageView)slots.get(2)).container.setTranslationX(this.dragX + n);
        final float dragX = this.dragX;
        if (dragX != 0.0f && n > 0.0f) {
            final float position = this.currentIndex - dragX / n;
            this.strip.snapTo(position);
        }
    }

    // Moves the bottom panel up by the drag distance and fades the viewer out accordingly.
    public final void dragTo(float dragY) {
        // A height below 1 is treated as 1, so the drag fraction stays finite before layout.
        float max = (float)this.getHeight();
        if (max < 1.0f) {
            max = 1.0f;
        }
        dragY = AppHelper.coerceInFloat(dragY, 0.0f, max);
        this.dragY = dragY;
        final View panel = this.bottomPanel;
        final float progress = (float)panel.getPaddingBottom();
        final float translationY = (float)this.getHeight();
        final float n3 = (float)panel.getHeight() - progress;
        // The fraction p = dragY / height drives everything, and n4 = 1 - p is the fade. On a 2000
        // px view, dragY 500 gives p 0.25, a top edge at 1500, action row alpha 0.5 and control
        // alpha 0.75.
        final float coerceInFloat = AppHelper.coerceInFloat(dragY / max, 0.0f, 1.0f);
        final float n4 = 1.0f - coerceInFloat;
        final float top = translationY * n4;
        // Target panel top. With no drag, n5 equals height minus panel height, so the translation
        // is 0. At full drag, the panel top sits the panel height minus its bottom padding above
        // the view's top.
        final float n5 = top - n3 - progress * n4;
        final float alpha = 1.0f - Math.min(1.0f, coerceInFloat * 2.0f);
        final View overlayPage = this.overlayPage;
        // The scrim shows only while dragged with no overlay page attached; with an overlay, the
        // overlay is what shows through.
        final int visibility = dragY > 0.0f && overlayPage == null ? 0 : 8;
        final View scrim = this.scrim;
        scrim.setVisibility(visibility);
        panel.setTranslationY(n5 - (this.getHeight() - panel.getHeight()));
        // With an overlay, moves it down to the fading edge and clips this view to the band above
        // that edge, so the overlay shows underneath. overlayBackground gets the same edge.
        if (overlayPage != null) {
            final int roundToInt = AppSettings.roundToInt(top);
            final float clipTop = roundToInt;
            overlayPage.setTranslationY(clipTop);
            final int width = this.getWidth();
            final Rect rect = this.clipRect;
            rect.set(0, 0, width, roundToInt);
            this.setClipBounds(rect);
            final ProgressBarDrawable background = this.overlayBackground;
            background.size = clipTop;
            background.invalidateSelf();
        }
        scrim.setTranslationY(n5 + panel.getHeight() - ViewHelper.viewDpToPx(this, 2.0f));
        this.actionRow.setAlpha(alpha);
        for (View view : (List<View>) ArrayUtils.asList(new View[] { this.pagerView, this.topShade, this.bottomShade, this.backButton, this.deleteButton, this.playButton, this.seekRow })) {
            view.setAlpha(n4);
        }
        // The strip keeps its dim factor on top of the fade: dimmed with a 0.75 fade gives 0.45.
        final float n6 = (this.dimmed ? 0.6f : 1.0f) * n4;
        this.strip.setAlpha(n6);
    }

    /**
     * Drives a vertical drag from onTouchEvent. Action 2 moves the drag, actions 1 and 3 end it,
     * and any other action is ignored. Nothing happens unless the state machine allows a
     * transition.
     */
    public final void handleTouch(final MotionEvent motionEvent) {
        if (!this.stateMachine.canTransition()) {
            return;
        }
        final int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    addVelocitySample(velocityTracker, motionEvent);
                }
                // Distance is measured upward from touchStartY, so moving the finger up raises
                // dragY.
                this.dragTo(this.touchStartY - motionEvent.getRawY());
                return;
            }
            if (actionMasked != 3) {
                return;
            }
        }
        // Action 3 ends with zero velocity, so a cancelled gesture is decided by position alone.
        final boolean b = motionEvent.getActionMasked() == 3;
        final VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            addVelocitySample(velocityTracker2, motionEvent);
        }
        final VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.computeCurrentVelocity(1000);
        }
        float yVelocity;
        if (b) {
            yVelocity = 0.0f;
        }
        else {
            final VelocityTracker velocityTracker4 = this.velocityTracker;
            // The sign is flipped so a positive value means the finger moved up, matching the
            // direction in which dragY grows.
            yVelocity = -(velocityTracker4 != null ? velocityTracker4.getYVelocity() : 0.0f);
        }
        final VelocityTracker velocityTracker5 = this.velocityTracker;
        if (velocityTracker5 != null) {
            // Recycled and cleared, so the next beginDrag starts with a fresh tracker.
            velocityTracker5.recycle();
        }
        ViewMode viewerTransition = null;
        this.velocityTracker = null;
        final ChoreographerHolder stateMachine = this.stateMachine;
        final float dragY = this.dragY;
        float max = (float)this.getHeight();
        final float minHeight = 1.0f;
        if (max < 1.0f) {
            max = 1.0f;
        }
        // Fling threshold of 500 dp per second.
        final float viewDpToPx = ViewHelper.viewDpToPx(this, 500.0f);
        final boolean active = stateMachine.canTransition();
        final ViewMode gallery = ViewMode.GALLERY;
        // Action 3 keeps the current viewMode. From ordinal 0, the gallery is chosen on a fast
        // upward fling, or past a quarter of the height without a fast downward fling: height
        // 2000, dragY 600 and a slow release choose the gallery. From ordinal 1, the gallery is
        // chosen only without a fast downward fling and with either a fast upward fling or dragY
        // at least three quarters of the height; otherwise it returns to the viewer.
        if (active) {
            if (b) {
                viewerTransition = (ViewMode)stateMachine.viewMode;
            }
            else {
                final ViewMode from = (ViewMode)stateMachine.viewMode;
                Intrinsics.checkNotNullParameter(from, "from");
                final int ordinal = from.ordinal();
                viewerTransition = ViewMode.VIEWER;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    final float up = -yVelocity;
                    if (!(up > viewDpToPx) && (!(up > -viewDpToPx) || !(max - dragY > max * 0.25f))) {
                        viewerTransition = gallery;
                    }
                }
                else if (yVelocity > viewDpToPx || yVelocity > -viewDpToPx && dragY > max * 0.25f) {
                    viewerTransition = gallery;
                }
            }
            // Records the choice as pendingMode and switches to SETTLE while the spring runs;
            // onInterceptTouchEvent lets a new touch take over in this mode.
            stateMachine.pendingMode = viewerTransition;
            stateMachine.mode = ViewerMode.SETTLE;
        }
        if (viewerTransition == null) {
            return;
        }
        // Heading to the gallery: marks dismissing and interactiveDrag, stops video, and springs
        // to the full height, running ViewerAction 6 at the end.
        if (viewerTransition == gallery) {
            this.dismissing = true;
            this.interactiveDrag = true;
            this.releaseVideo();
            final float n3 = this.getHeight();
            this.animateDragTo(!(n3 < 1.0f) ? n3 : minHeight, yVelocity, new ViewerAction(6, this));
            return;
        }
        // Otherwise springs back to zero and runs ViewerAction 9 at the end.
        this.animateDragTo(0.0f, yVelocity, new ViewerAction(9, this));
    }

    /**
     * Springs dragY from its current value to target n with start velocity n2, then runs action;
     * any earlier spring is cancelled first. With animations off, dragTo jumps straight to the
     * target and the action runs synchronously. Stiffness 500 with damping ratio 1 is critically
     * damped, so it does not overshoot.
     */
    public final void animateDragTo(final float n, final float n2, final Action action) {
        final DynamicAnimation settleAnimation = this.settleAnimation;
        if (settleAnimation != null) {
            settleAnimation.cancel();
        }
        this.settleAnimation = null;
        final Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        if (!MotionUtils.areAnimationsEnabled(context)) {
            this.dragTo(n);
            action.run();
            return;
        }
        final SpringAnimation settleAnimation2 = new SpringAnimation(new FloatValueHolder(this.dragY));
        final SpringForce spring = new SpringForce(n);
        spring.setStiffness(500.0f);
        spring.setDampingRatio(1.0f);
        settleAnimation2.setSpring(spring);
        settleAnimation2.setStartVelocity(n2);
        // Changes smaller than 1 are treated as invisible, which suits a value measured in pixels.
        settleAnimation2.setMinimumVisibleChange(1.0f);
        settleAnimation2.addUpdateListener(new ValueCallback2(0, this));
        settleAnimation2.addEndListener(new AnimationEndCallback(this, n, action));
        this.settleAnimation = settleAnimation2;
        settleAnimation2.start();
    }

    // Decodes a sharper bitmap for the current photo at the given zoom scale.
    public final void loadZoomTexture(final float n) {
        final Object value = this.slots.get(1);
        Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        final ShotPageView shotPageView2 = (ShotPageView)value;
        final Shot shot = shotPageView2.shot;
        // Acts only for a photo with a measured scaled width whose slot holds a BitmapDrawable
        // with a bitmap; otherwise nothing is queued.
        if (shot != null && shot.kind == MediaType.PHOTO && !(shotPageView2.scaledWidth <= 0.0f)) {
            final Drawable drawable = shotPageView2.imageView.getDrawable();
            final BitmapDrawable bitmapDrawable = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable) : null;
            if (bitmapDrawable != null) {
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    final int width = bitmap.getWidth();
                    // Each call bumps generation and passes the new value, along with the current
                    // bitmap width and the zoom scale. The single-thread executor runs these tasks
                    // one at a time, in order.
                    ++this.generation;
                    final int generation = this.generation;
                    final float scaledWidth = shotPageView2.scaledWidth;
                    ExecutorHolder.singleThreadExecutor.execute(new ShotDecoder(this, shot, scaledWidth, n, width, shotPageView2, generation));
                }
            }
        }
    }

    /**
     * Builds one button for the action row from an icon, an accessibility description and an
     * action: it gets a rounded background, a centred tinted icon, a click listener wrapping the
     * action, and the shared press-scale effect.
     */
    public final ImageButton createActionButton(final int n, final String contentDescription, final Action action) {
        final Context context;
        final ImageButton imageButton = new ImageButton(context = this.context);
        imageButton.setImageResource(n);
        final int ink = AppColors.ink;
        imageButton.setImageTintList(ColorStateList.valueOf(-1));
        final TextStyle textStyle = ComponentFactory.headlineLarge;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        imageButton.setBackground(ComponentFactory.createRoundedDrawable(20.0f, -14079446, context));
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        imageButton.setContentDescription(contentDescription);
        imageButton.setOnClickListener(new ActionClickListener(1, action));
        ViewScaleAnimator.scaleDownDefault(imageButton, 0.0f, 14);
        return imageButton;
    }

    // Swaps oversized bitmaps in the slots for ones scaled to the screen width.
    public final void refreshThumbnails() {
        // Bumps generation first, so decodes started before this call hold an older value.
        ++this.generation;
        final ArrayList slots = this.slots;
        final int size = slots.size();
        int i = 0;
        while (i < size) {
            final Object o = slots.get(i);
            i++;
            final ShotPageView shotPageView = (ShotPageView)o;
            final Shot shot = shotPageView.shot;
            if (shot == null) {
                continue;
            }
            final Drawable drawable = shotPageView.imageView.getDrawable();
            final BitmapDrawable bitmapDrawable = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable) : null;
            if (bitmapDrawable != null) {
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                // Only bitmaps wider than 1.2 times the clamped width are replaced. With a clamped
                // width of 1080 the cutoff is 1296 px, so a 1200 px bitmap is kept.
                if (bitmap != null && !(bitmap.getWidth() <= clampedWidth(shotPageView.viewer) * 1.2f)) {
                    // A cached scaled bitmap is applied at once when available; otherwise a
                    // ThumbnailTask is queued on the IO pool.
                    final Bitmap scaled = ShotThumbnails.thumbnailFor(shot, clampedWidth(shotPageView.viewer));
                    if (scaled != null) {
                        shotPageView.setBitmap(scaled);
                        continue;
                    }
                    final int width = clampedWidth(shotPageView.viewer);
                    final Executor executor = ExecutorHolder.ioThreadPool;
                    final ShotViewer owner = shotPageView.viewer;
                    executor.execute(new ThumbnailTask(shotPageView, shot, bitmap, owner, width));
                }
            }
        }
    }

    /**
     * Starts playback in the middle slot. It creates the video view if needed, marks it as wanted,
     * sets the first playback flag and clears the second, plays now if already prepared, and hides
     * the play button. The hide task is removed before being posted, so only one copy is ever
     * queued.
     */
    public final void showVideo(final Shot shot) {
        final VideoTextureView ensureVideoView = this.ensureVideoView(shot);
        this.overlayHidden = true;
        ensureVideoView.wantPlaying = true;
        final StateFlags playbackFlags = ensureVideoView.playbackFlags;
        playbackFlags.first = true;
        playbackFlags.second = false;
        if (ensureVideoView.prepared) {
            ensureVideoView.play();
        }
        if (this.overlayHidden) {
            this.playButton.setVisibility(8);
            final DelayedRunnable task = this.hideControlsTask;
            this.removeCallbacks(task);
            this.post(task);
        }
    }

    /**
     * Tears down any video view and returns the slots to images only. The view is marked
     * destroyed, released and detached from its parent, and the field is cleared. Every slot image
     * has its animation cancelled and its alpha reset to 1. With no video view, only the images
     * and the play button are reset; the button reappears for a current video shot.
     */
    public final void releaseVideo() {
        this.removeCallbacks(this.hideControlsTask);
        this.overlayHidden = false;
        final VideoTextureView videoView = this.videoView;
        if (videoView != null) {
            videoView.destroyed = true;
            videoView.wantPlaying = false;
            videoView.release();
            final ViewParent parent = videoView.getParent();
            final ViewGroup group = parent instanceof ViewGroup ? (ViewGroup)parent : null;
            if (group != null) {
                group.removeView(videoView);
            }
        }
        this.videoView = null;
        final ArrayList slots = this.slots;
        final int size = slots.size();
        int i = 0;
        while (i < size) {
            final ShotPageView shotPageView = (ShotPageView)slots.get(i);
            i++;
            shotPageView.imageView.animate().cancel();
            shotPageView.imageView.setAlpha(1.0f);
        }
        final Shot shot = (Shot)ListUtils.getOrNull(this.shots, this.currentIndex);
        if ((shot != null ? shot.kind : null) == MediaType.VIDEO) {
            m0.AppSettings.animateVisibility(this.playButton, true, 0, 2);
        }
    }

    /**
     * Space to reserve at the bottom, in dp: 48 when the screen is turned, otherwise the bottom
     * inset converted to dp plus 108. For example, a 63 px inset at density 2.625 gives 24 + 108 =
     * 132.
     */
    public final float bottomInset() {
        if (this.turn != Turn.NONE) {
            return 48.0f;
        }
        final float bannerHeight = Dimens.bannerHeight;
        return this.getIns().bottom / this.context.getResources().getDisplayMetrics().density + 108.0f;
    }

    /**
     * Acts only on a current video shot. While overlayHidden is set, it pauses, clears all three
     * playback flags, gives up audio focus, shows the play button and cancels the hide task.
     * Otherwise it calls showVideo to play again.
     */
    public final void toggleVideoPlayback() {
        final Shot shot = (Shot)ListUtils.getOrNull(this.shots, this.currentIndex);
        if (shot == null) {
            return;
        }
        if (shot.kind != MediaType.VIDEO) {
            return;
        }
        if (this.overlayHidden) {
            final VideoTextureView videoView = this.videoView;
            if (videoView != null) {
                videoView.pause();
                final StateFlags playbackFlags = videoView.playbackFlags;
                playbackFlags.first = false;
                playbackFlags.second = false;
                playbackFlags.third = false;
                videoView.abandonAudioFocus();
            }
            this.overlayHidden = false;
            this.playButton.setVisibility(0);
            this.removeCallbacks(this.hideControlsTask);
        }
        else {
            this.showVideo(shot);
        }
    }

    /**
     * Runs PageLoadTask for the batch on a new thread, with restoreDeleted as the callback. It
     * uses the live bottom inset, or the page stack inset plus 8 dp when this page is not alive.
     */
    public final void prefetchBatch(final ListConfig listConfig) {
        final float n = this.getAlive() ? this.bottomInset() : (this.getPages().insetDp() + 8.0f);
        // The count that comes back puts the batch's shots back in place (restoreDeleted).
        final Function1 taskDispatcher = count -> {
            restoreDeleted(this, listConfig, (Integer) count);
            return kotlin.Unit.INSTANCE;
        };
        final DeleteController loader = this.loader;
        loader.getClass();
        Intrinsics.checkNotNullParameter(listConfig, "batch");
        new Thread(new PageLoadTask(loader, listConfig, n, taskDispatcher)).start();
    }

    /**
     * Puts the viewer back at rest after a vertical dragOffset: zero offset, full background and
     * control alpha, and strip alpha from dimmed. It then changes the visibility of the
     * second-to-last history entry, the page under the viewer. With fewer than two entries,
     * getOrNull returns null and this step is skipped.
     */
    public final void resetLayout() {
        this.dragOffset = 0.0f;
        ((ShotPageView)this.slots.get(1)).container.setTranslationY(0.0f);
        this.setBackgroundColor(-16777216);
        for (View view : (List<View>) Collections2.toList(new View[] { this.topShade, this.bottomShade, this.backButton, this.deleteButton, this.playButton, this.seekRow, this.bottomPanel })) {
            view.setAlpha(1.0f);
        }
        float n;
        if (this.dimmed) {
            n = 0.6f;
        }
        else {
            n = 1.0f;
        }
        this.strip.setAlpha(n);
        final ArrayList entries = (ArrayList) this.getPages().history.entries;
        final View below = (Page)ListUtils.getOrNull(entries, entries.size() - 2);
        if (below != null) {
            below.setVisibility(4);
        }
    }

    // Zoom for a pinch to the given scale around the focus point, kept inside the image bounds.
    public final Zoom computeZoom(final float n, final float n2, final float n3) {
        final Object value = this.slots.get(1);
        Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        final ShotPageView shotPageView = (ShotPageView)value;
        final Zoom zoom = this.zoom;
        final View pager = this.pagerView;
        // Focus point relative to the pager centre, because translation is measured from the
        // centre.
        final float n4 = n2 - pager.getWidth() / 2.0f;
        final float n5 = n3 - pager.getHeight() / 2.0f;
        final float scaledWidth = shotPageView.scaledWidth;
        final float scaledHeight = shotPageView.scaledHeight;
        final float n6 = (float)pager.getWidth();
        final float n7 = (float)pager.getHeight();
        Intrinsics.checkNotNullParameter(zoom, "z");
        float n9 = 1.0f;
        // The scale is clamped between 1 and twice the fill scale, but never capped below 4; fill
        // is how far the image must grow to cover the pager. A 1080×2000 pager with a 1080×810
        // image gives fill ≈ 2.47, so the cap is ≈ 4.94. An unmeasured image uses fill 1 and a cap
        // of 4.
        final float n8 = AppHelper.coerceInFloat(n, 1.0f, Math.max(4.0f, (!(scaledWidth <= 0.0f) && !(scaledHeight <= 0.0f) ? Math.max(1.0f, Math.max(n6 / scaledWidth, n7 / scaledHeight)) : 1.0f) * 2.0f));
        final float scale = zoom.scale;
        // Ratio of new scale to old scale; it stays 1 when the old scale is not positive.
        if (scale > 0.0f) {
            n9 = n8 / scale;
        }
        // Keeps the point under the fingers fixed. With a focus offset of 200, translateX 0 and
        // scale going from 1 to 2, the ratio is 2 and the new translateX is 200 - 200×2 = -200.
        return AppUtilsKt.computeZoomBounds(new Zoom(n8, n4 - (n4 - zoom.translateX) * n9, n5 - (n5 - zoom.translateY) * n9), scaledWidth, scaledHeight, n6, n7);
    }

    /**
     * Moves the middle slot to the target zoom, over 240 ms when animations are on and the target
     * differs from the current zoom, and at once otherwise. A zoomed target starts a sharper
     * decode before animating. On the immediate path, zooming back out refreshes the slot bitmaps
     * to the clamped width.
     */
    public final void animateZoomTo(final Zoom zoom) {
        final ValueAnimator zoomAnimator = this.zoomAnimator;
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        final Zoom zoom2 = this.zoom;
        if (zoom.isZoomed()) {
            this.loadZoomTexture(zoom.scale);
        }
        final Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        if (MotionUtils.areAnimationsEnabled(context) && !Intrinsics.areEqual(zoom2, zoom)) {
            final ValueAnimator zoomAnimator2 = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
            zoomAnimator2.setDuration(240L);
            zoomAnimator2.setInterpolator(MotionUtils.getFastInterpolator());
            zoomAnimator2.addUpdateListener(new VectorInterpolateListener(this, zoom2, zoom));
            zoomAnimator2.addListener(new MultiAnimatorListener(this, 0, zoom));
            zoomAnimator2.start();
            this.zoomAnimator = zoomAnimator2;
        }
        else {
            this.applyZoom(zoom);
            if (!zoom.isZoomed()) {
                this.refreshThumbnails();
            }
        }
    }

    @Override
    public final void build() {
        // Any inset change recomputes the position of every control.
        updateInsetsLayout();
    }

    /**
     * Cleans up when the page is hidden. Toasts go back to the page stack inset plus 8 dp, video
     * is released, both settle animations are cancelled, the drag target's offset is reset, and
     * any overlay page is detached through the page stack.
     */
    @Override
    public final void onHide() {
        SnackbarHost toasts = getPages().getToasts();
        ShadowSpec spec = ShotUtils.zoomBounds;
        SnackbarHost.adjustBottomMargin$default(toasts, getPages().insetDp() - 16.0F + 24.0F, 6);
        releaseVideo();
        ValueAnimator settleAnimator = this.settleAnimator;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        DynamicAnimation settleAnimation = this.settleAnimation;
        if (settleAnimation != null) {
            settleAnimation.cancel();
        }
        this.settleAnimation = null;
        View dragTarget = this.dragTarget;
        if (dragTarget != null) {
            dragTarget.setTranslationY(0.0F);
        }
        if (overlayPage != null) {
            overlayPage = null;
            getPages().detachFromViewer(this);
        }
    }

    /**
     * A new gesture (action 0) clears ignoreTouch before children see it. The strip is told about
     * the interaction after every event, whoever handled it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        if (event.getActionMasked() == 0) {
            this.ignoreTouch = false;
        }
        boolean result = super.dispatchTouchEvent(event);
        this.strip.markInteraction();
        return result;
    }

    /**
     * Key of the current shot, or null when currentIndex is out of range.
     */
    public final String getShotKey() {
        Shot shot = (Shot) ListUtils.getOrNull(this.shots, this.currentIndex);
        if (shot != null) {
            return shot.sourceKey();
        }
        return null;
    }

    /**
     * Registers a display listener wired to ViewerAction 0 and 1; onDetachedFromWindow unregisters
     * it. With no DisplayManager nothing is registered, but the observer is still stored.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        ViewerAction first = new ViewerAction(0, this);
        ViewerAction second = new ViewerAction(1, this);
        DisplayObserver displayObserver = new DisplayObserver(ctx, first, second);
        DisplayManager manager = (DisplayManager) displayObserver.displayManager;
        if (manager != null) {
            manager.registerDisplayListener((DisplayCallback) displayObserver.listener, null);
        }
        displayListener = displayObserver;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Undoes the registration from onAttachedToWindow and clears the field, so a later attach
        // registers a fresh observer.
        DisplayObserver displayListener = this.displayListener;
        if (displayListener != null) {
            DisplayManager manager = (DisplayManager) displayListener.displayManager;
            if (manager != null) {
                manager.unregisterDisplayListener((DisplayCallback) displayListener.listener);
            }
        }
        this.displayListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        // Takes over a new touch only while the drag is settling, so the panel can be caught
        // mid-spring; beginDrag may still refuse.
        if (event.getActionMasked() == 0 && (ViewerMode) this.stateMachine.mode == ViewerMode.SETTLE && this.beginDrag(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The turned layout depends on width and height, so a size change reruns it.
        this.updateInsetsLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        // Consumes every event while the state machine allows a transition, passing it to
        // handleTouch.
        if (this.stateMachine.canTransition()) {
            this.handleTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Lays out the controls for the current insets and screen side.
    public final void updateInsetsLayout() {
        Context ctx = this.context;
        float density = ctx.getResources().getDisplayMetrics().density;
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        Turn side = ScreenRotation.getSideForContext(ctx);
        float bannerHeight = Dimens.bannerHeight;
        int left;
        int top;
        int right;
        int bottom;
        // The insets start out as given; a side with ordinal 0 uses them unchanged.
        Rect active = new Rect(left = getIns().left, top = getIns().top, right = getIns().right,
                bottom = getIns().bottom);
        // Rotates the insets so they follow the side the device is turned to.
        int ordinal = side.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    active = new Rect(right, bottom, left, top);
                } else {
                    active = new Rect(top, right, bottom, left);
                }
            } else {
                active = new Rect(bottom, left, top, right);
            }
        }
        // Panel height in pixels: 84 dp plus the rotated bottom inset. Several margins below are
        // built on it.
        int panelHeight = (int) (84.0F * density);
        int insetBottom = active.bottom;
        int i2 = panelHeight + insetBottom;
        Turn previous = this.turn;
        // changed is true only when the side differs from the stored turn, which starts as NONE.
        boolean changed = side != previous;
        this.turn = side;
        bottomLayer.setTurn(side);
        overlayLayer.setTurn(side);
        // The delete, share, save and thumbnail views turn to stay upright, and so does the strip.
        View[] views = new View[4];
        View deleteView = views[0] = deleteButton;
        views[1] = shareButton;
        views[2] = saveButton;
        views[3] = thumbView;
        ArrayList list = ArrayUtils.arrayListOf(views);
        int size = list.size();
        int n = 0;
        while (n < size) {
            Object o = list.get(n);
            n++;
            UprightRotation.animateUpright((View) o, side);
        }
        ShotStripView strip = this.strip;
        strip.setUpright(side);
        ViewGroup.LayoutParams topParams = topShade.getLayoutParams();
        FrameLayout.LayoutParams topShadeParams;
        if (topParams instanceof FrameLayout.LayoutParams) {
            topShadeParams = (FrameLayout.LayoutParams) topParams;
        } else {
            topShadeParams = null;
        }
        int v2 = active.top;
        if (topShadeParams != null) {
            topShadeParams.topMargin = v2;
        }
        ViewGroup.LayoutParams bottomParams = bottomShade.getLayoutParams();
        FrameLayout.LayoutParams bottomShadeParams;
        if (bottomParams instanceof FrameLayout.LayoutParams) {
            bottomShadeParams = (FrameLayout.LayoutParams) bottomParams;
        } else {
            bottomShadeParams = null;
        }
        if (bottomShadeParams != null) {
            // The bottom shade ends 40 dp inside the top edge of the panel.
            bottomShadeParams.bottomMargin = i2 - (int) ViewHelper.viewDpToPx(this, 40.0F);
        }
        ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
        FrameLayout.LayoutParams backButtonParams;
        if (backParams instanceof FrameLayout.LayoutParams) {
            backButtonParams = (FrameLayout.LayoutParams) backParams;
        } else {
            backButtonParams = null;
        }
        int insetLeft = active.left;
        if (backButtonParams != null) {
            // Back and delete sit 16 dp below the top inset and 8 dp in from their side insets.
            backButtonParams.topMargin = (int) ViewHelper.viewDpToPx(this, 16.0F) + v2;
            backButtonParams.leftMargin = (int) ViewHelper.viewDpToPx(this, 8.0F) + insetLeft;
        }
        ViewGroup.LayoutParams deleteParams = deleteView.getLayoutParams();
        FrameLayout.LayoutParams deleteButtonParams;
        if (deleteParams instanceof FrameLayout.LayoutParams) {
            deleteButtonParams = (FrameLayout.LayoutParams) deleteParams;
        } else {
            deleteButtonParams = null;
        }
        int insetRight = active.right;
        if (deleteButtonParams != null) {
            deleteButtonParams.topMargin = (int) ViewHelper.viewDpToPx(this, 16.0F) + v2;
            deleteButtonParams.rightMargin = (int) ViewHelper.viewDpToPx(this, 8.0F) + insetRight;
        }
        ViewGroup.LayoutParams stripParams = strip.getLayoutParams();
        FrameLayout.LayoutParams stripLayoutParams;
        if (stripParams instanceof FrameLayout.LayoutParams) {
            stripLayoutParams = (FrameLayout.LayoutParams) stripParams;
        } else {
            stripLayoutParams = null;
        }
        if (stripLayoutParams != null) {
            // The strip sits 22 dp above the panel.
            stripLayoutParams.bottomMargin = (int) ViewHelper.viewDpToPx(this, 22.0F) + i2;
        }
        View panel = this.bottomPanel;
        ViewGroup.LayoutParams panelParams = panel.getLayoutParams();
        FrameLayout.LayoutParams panelLayoutParams;
        if (panelParams instanceof FrameLayout.LayoutParams) {
            panelLayoutParams = (FrameLayout.LayoutParams) panelParams;
        } else {
            panelLayoutParams = null;
        }
        if (panelLayoutParams != null) {
            panelLayoutParams.height = i2;
        }
        // Inset padding keeps the panel content clear of the side and bottom insets.
        panel.setPadding(insetLeft, 0, insetRight, insetBottom);
        int width = getWidth();
        Turn none = Turn.NONE;
        Bounds var10;
        // A turned screen with a measured size gets a content box in dp. 168 dp is taken from the
        // left unless the side is LEFT, in which case it comes off the right; 20 dp at the top and
        // 60 dp of height are left out. For example, 800×400 dp with no insets on a side other
        // than LEFT gives x 168, y 20, width 632 and height 340.
        if (width > 0 && getHeight() > 0) {
            float bannerHeight2 = Dimens.bannerHeight;
            float widthDp = getWidth() / density;
            float heightDp = getHeight() / density;
            float leftDp = getIns().left / density;
            float rightDp = getIns().right / density;
            if (side != none) {
                Turn leftTurn = Turn.LEFT;
                if (side != leftTurn) {
                    leftDp += 168.0F;
                }
                float rightEdge = widthDp - rightDp;
                float usableRight = side == leftTurn ? rightEdge - 168.0F : rightEdge;
                var10 = new Bounds(leftDp, 20.0F, Math.max(0.0F, usableRight - leftDp), Math.max(0.0F, heightDp - 60.0F));
            } else {
                var10 = null;
            }
        } else {
            var10 = null;
        }
        View row = seekRow;
        View play = playButton;
        View pager = pagerView;
        // Upright layout: the pager fills the space from the top inset to 40 dp inside the panel.
        // The play button is centred and raised by half of the panel height minus the top inset,
        // and the seek row sits 76 dp above the panel.
        if (var10 == null) {
            ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
            ViewGroup.MarginLayoutParams pagerView2;
            if (pagerParams instanceof FrameLayout.LayoutParams) {
                pagerView2 = (FrameLayout.LayoutParams) pagerParams;
            } else {
                pagerView2 = null;
            }
            if (pagerView2 != null) {
                pagerView2.setMargins(0, v2, 0, i2 - (int) ViewHelper.viewDpToPx(this, 40.0F));
            }
            ViewGroup.LayoutParams playParams = play.getLayoutParams();
            FrameLayout.LayoutParams playLayoutParams;
            if (playParams instanceof FrameLayout.LayoutParams) {
                playLayoutParams = (FrameLayout.LayoutParams) playParams;
            } else {
                playLayoutParams = null;
            }
            if (playLayoutParams != null) {
                playLayoutParams.gravity = 17;
                playLayoutParams.setMargins(0, 0, 0, (i2 - v2) / 2);
            }
            ViewGroup.LayoutParams rowParams = row.getLayoutParams();
            FrameLayout.LayoutParams rowLayoutParams;
            if (rowParams instanceof FrameLayout.LayoutParams) {
                rowLayoutParams = (FrameLayout.LayoutParams) rowParams;
            } else {
                rowLayoutParams = null;
            }
            if (rowLayoutParams != null) {
                rowLayoutParams.gravity = 80;
                rowLayoutParams.setMargins((int) ViewHelper.viewDpToPx(this, 20.0F), 0, (int) ViewHelper.viewDpToPx(this, 20.0F),
                        i2 + (int) ViewHelper.viewDpToPx(this, 76.0F));
            }
        } else {
            // Turned layout: pager margins map the content box to pixels. The 64 dp play button is
            // centred on the box by subtracting 32 dp. The seek row runs along the bottom of the
            // box, starting 20 dp in and ending 12 dp before its right edge.
            float var1 = var10.x;
            ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
            ViewGroup.MarginLayoutParams margins;
            if (pagerParams instanceof FrameLayout.LayoutParams) {
                margins = (FrameLayout.LayoutParams) pagerParams;
            } else {
                margins = null;
            }
            if (margins != null) {
                margins.setMargins((int) ViewHelper.viewDpToPx(this, var1), (int) ViewHelper.viewDpToPx(this, var10.y),
                        getWidth() - (int) ViewHelper.viewDpToPx(this, var10.right()),
                        getHeight() - (int) ViewHelper.viewDpToPx(this, var10.bottom()));
            }
            ViewGroup.LayoutParams playParams = play.getLayoutParams();
            FrameLayout.LayoutParams playLayoutParams;
            if (playParams instanceof FrameLayout.LayoutParams) {
                playLayoutParams = (FrameLayout.LayoutParams) playParams;
            } else {
                playLayoutParams = null;
            }
            if (playLayoutParams != null) {
                playLayoutParams.gravity = 8388659;
                playLayoutParams.setMargins((int) ViewHelper.viewDpToPx(this, var10.centerX() - 32.0F),
                        (int) ViewHelper.viewDpToPx(this, var10.centerY() - 32.0F), 0, 0);
            }
            ViewGroup.LayoutParams rowParams = row.getLayoutParams();
            FrameLayout.LayoutParams rowLayoutParams;
            if (rowParams instanceof FrameLayout.LayoutParams) {
                rowLayoutParams = (FrameLayout.LayoutParams) rowParams;
            } else {
                rowLayoutParams = null;
            }
            if (rowLayoutParams != null) {
                rowLayoutParams.gravity = 8388691;
                rowLayoutParams.setMargins((int) ViewHelper.viewDpToPx(this, var1 + 20.0F), 0,
                        getWidth() - (int) ViewHelper.viewDpToPx(this, var10.right() - 12.0F), getIns().bottom);
            }
        }
        // On a side change, the video view switches its whole mode and a deferred pass is posted
        // to the pager.
        if (changed) {
            VideoTextureView videoView = this.videoView;
            if (videoView != null) {
                videoView.setWhole(side != none);
            }
            pager.post(new DeferredRunnable(1, this));
        }
        // Toasts are moved only when a previous value exists and the inset has changed; the first
        // call only records the value.
        float bottomInset2 = bottomInset();
        if (getAlive()) {
            float lastToastValue2 = this.lastToastValue;
            if (lastToastValue2 >= 0.0F && bottomInset2 != lastToastValue2) {
                SnackbarHost.adjustBottomMargin$default(getPages().getToasts(), bottomInset2, 6);
            }
        }
        this.lastToastValue = bottomInset2;
        // Margins were edited in place, so a layout pass is needed for them to take effect.
        requestLayout();
    }

    /**
     * Stores the zoom and applies it to the middle slot image only; the other slots keep the
     * identity transform that bindCurrentShot gave them.
     */
    public final void applyZoom(Zoom next) {
        zoom = next;
        View imageView = ((ShotPageView) slots.get(1)).imageView;
        float scale = next.scale;
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        imageView.setTranslationX(next.translateX);
        imageView.setTranslationY(next.translateY);
    }

    /**
     * Binds the three slots to the shots around currentIndex (null past either end of the list),
     * resets the horizontal offset, then refreshes the current-shot UI. Every change to
     * currentIndex or shots here goes through this method.
     */
    public final void bindShots() {
        final ArrayList slots = this.slots;
        final ShotPageView shotPageView = (ShotPageView) slots.get(0);
        final int n = this.currentIndex - 1;
        final ArrayList shots = this.shots;
        shotPageView.setShot((Shot)ListUtils.getOrNull(shots, n));
        ((ShotPageView)slots.get(1)).setShot((Shot)ListUtils.getOrNull(shots, this.currentIndex));
        ((ShotPageView)slots.get(2)).setShot((Shot)ListUtils.getOrNull(shots, this.currentIndex + 1));
        this.dragX = 0.0f;
        this.layoutRow();
        this.bindCurrentShot();
    }

    /**
     * Moves the middle slot down by dragOffset and fades the background and controls by that share
     * of the pager height. An offset of 500 on a 2000 px pager gives a fade of 0.75, a background
     * alpha of 191, and a strip alpha of 0.75, or 0.45 when dimmed. An unmeasured pager gives no
     * fade.
     */
    public final void setDragOffset(final float dragOffset) {
        this.dragOffset = dragOffset;
        ((ShotPageView)this.slots.get(1)).container.setTranslationY(dragOffset);
        final float n = (float)this.pagerView.getHeight();
        float n2;
        if (!(n <= 0.0f)) {
            n2 = AppHelper.coerceInFloat(dragOffset / n, 0.0f, 1.0f);
        }
        else {
            n2 = 0.0f;
        }
        final float n3 = 1.0f - n2;
        this.setBackgroundColor(Color.argb(AppSettings.roundToInt(255 * n3), 0, 0, 0));
        for (View view : (List<View>) Collections2.toList(new View[] { this.topShade, this.bottomShade, this.backButton, this.deleteButton, this.playButton, this.seekRow, this.bottomPanel })) {
            view.setAlpha(n3);
        }
        float n4;
        if (this.dimmed) {
            n4 = 0.6f;
        }
        else {
            n4 = 1.0f;
        }
        this.strip.setAlpha(n4 * n3);
    }

    /**
     * Returns the single video view, creating it on first use inside the middle slot's container
     * and wiring its first-frame, end, system pause, system resume and failure callbacks. The shot
     * is captured only at creation. A later call with another shot returns the same view, which is
     * why bindCurrentShot calls releaseVideo first.
     */
    public final VideoTextureView ensureVideoView(final Shot shot) {
        final Object value = this.slots.get(1);
        Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        final ShotPageView shotPageView = (ShotPageView)value;
        VideoTextureView videoView = this.videoView;
        if (videoView == null) {
            final Context ctx = this.context;
            Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
            final MediaCallback callback = new MediaCallback(this, shot, 0);
            videoView = new VideoTextureView(ctx, callback);
            videoView.onFirstFrame = new ClickHandler(4, shotPageView);
            videoView.onEnd = new ViewerAction(2, this);
            videoView.onPausedBySystem = new ViewerAction(3, this);
            videoView.onResumedBySystem = new ActionJob(this, 1, shot);
            videoView.onFailed = new ViewerAction(4, this);
            videoView.setWhole(this.turn != Turn.NONE);
            shotPageView.container.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            this.videoView = videoView;
        }
        return videoView;
    }

    /**
     * Fades the middle slot container in from 0 over 160 ms, cancelling any fade already running;
     * with animations off it is set fully opaque at once.
     */
    public final void animateCurrentIn() {
        final View container = ((ShotPageView)this.slots.get(1)).container;
        container.animate().cancel();
        final Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "ctx");
        if (!MotionUtils.areAnimationsEnabled(context)) {
            container.setAlpha(1.0f);
            return;
        }
        container.setAlpha(0.0f);
        ValueHelpersKt.startAnimation(container.animate().alpha(1.0f).setDuration(160L));
    }

    // Shrinks the default caption so it fits on one line, down to 11/15 of its size.
    public final void fitCaption() {
        float captionTextSize = this.captionTextSize;
        if (captionTextSize <= 0.0f) {
            return;
        }
        final Shot shot = (Shot)ListUtils.getOrNull(this.shots, this.currentIndex);
        final LeadingTextView captionView = this.captionView;
        // A shot with an effect name skips fitting and gets the full recorded size back; an
        // unmeasured caption also keeps the full size.
        fit: {
            if (shot != null) {
                final ShotEffect effect = shot.effect;
                if (((effect != null) ? effect.name : null) != null) {
                    break fit;
                }
            }
            if (captionView.getWidth() > 0) {
                final Paint textPaint = new TextPaint(captionView.getPaint());
                textPaint.setTextSize(captionTextSize);
                final float n = captionView.getWidth() - captionView.getCompoundPaddingLeft() - captionView.getCompoundPaddingRight();
                final float bannerHeight = Dimens.bannerHeight;
                final float measureText = textPaint.measureText(captionView.getText().toString());
                if (!(measureText <= n) && !(measureText <= 0.0f) && !(n <= 0.0f)) {
                    // Scales by the width ratio with 1% slack, with a lower bound of 11/15 of the
                    // base size. Base 45 px, width 300 px and text 360 px give 300×45/360×0.99 ≈
                    // 37.1 px. A 600 px text would give 22.3, which is raised to 33.
                    captionTextSize = AppHelper.coerceInFloat(n * captionTextSize / measureText * 0.99f, 0.73333335f * captionTextSize, captionTextSize);
                }
            }
        }
        // Sets the size only when it changes, avoiding a needless layout request on every call.
        if (captionView.getTextSize() != captionTextSize) {
            captionView.setTextSize(0, captionTextSize);
        }
    }

    // Starts a vertical drag between the viewer and the gallery below it.
    public final boolean beginDrag(final MotionEvent motionEvent) {
        // A gesture marked ignoreTouch is refused until the next down event clears the flag in
        // dispatchTouchEvent.
        if (this.ignoreTouch) {
            return false;
        }
        final ChoreographerHolder stateMachine = this.stateMachine;
        // Chosen by mode ordinal. 0 sets VIEWER and drags up. 1 and 4 refuse. 2 keeps the view
        // mode, dragging up from VIEWER and down otherwise. 3 sets GALLERY and drags down.
        final int ordinal = ((ViewerMode)stateMachine.mode).ordinal();
        final ViewerMode dragUp = ViewerMode.DRAG_UP;
        final ViewMode viewer = ViewMode.VIEWER;
        if (ordinal != 0) {
            if (ordinal == 1) {
                return false;
            }
            final ViewerMode dragDown = ViewerMode.DRAG_DOWN;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return false;
                }
                stateMachine.viewMode = ViewMode.GALLERY;
                stateMachine.mode = dragDown;
            }
            else {
                stateMachine.mode = (ViewMode)stateMachine.viewMode != viewer ? dragDown : dragUp;
            }
        }
        else {
            stateMachine.viewMode = viewer;
            stateMachine.mode = dragUp;
        }
        Page overlay = null;
        // Clears the pending choice and stops any spring, so the finger takes over at the current
        // dragY.
        stateMachine.pendingMode = null;
        final DynamicAnimation settleAnimation = this.settleAnimation;
        if (settleAnimation != null) {
            settleAnimation.cancel();
        }
        this.settleAnimation = null;
        // Catching a dismiss midway clears both flags, so the viewer counts as shown again.
        if (this.interactiveDrag) {
            this.dismissing = false;
            this.interactiveDrag = false;
        }
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        final VelocityTracker obtain = VelocityTracker.obtain();
        Intrinsics.checkNotNull(obtain);
        addVelocitySample(obtain, motionEvent);
        this.velocityTracker = obtain;
        // Offsets by dragY so the first move continues from where the panel is: dragY 300 with a
        // touch at 900 gives touchStartY 1200, and moving to 800 then gives dragY 400.
        this.touchStartY = motionEvent.getRawY() + this.dragY;
        // Looks for a page to reveal only when none is attached yet and only when this page is in
        // the history.
        if (this.overlayPage == null) {
            final PageStack pages = this.getPages();
            pages.getClass();
            final PageHistory history = pages.history;
            final List copy = ListUtils.copyOf((ArrayList) history.entries);
            found: {
                if (!copy.isEmpty()) {
                    final Iterator iterator = copy.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break found;
                        }
                    } while ((Page)iterator.next() != this);
                    // findPage supplies the page below. When it returns null, a floating gallery
                    // owned by this viewer is reused; failing that, a new GalleryScreen replaces
                    // any older floating one and is inserted into the page stack at this page's
                    // child index.
                    Page below = (Page)history.findPage(this);
                    if (below == null) {
                        final GalleryScreen pendingFloat = pages.pendingFloat;
                        if (pendingFloat != null && pages.pendingFloatOwner == this) {
                            overlay = pendingFloat;
                        }
                        if (overlay == null) {
                            final GalleryScreen galleryScreen = new GalleryScreen(pages);
                            below = galleryScreen;
                            final Page previous = pages.pendingFloat;
                            if (previous != null) {
                                previous.setAlive(false);
                                pages.removeView(previous);
                            }
                            pages.pendingFloat = galleryScreen;
                            pages.pendingFloatOwner = this;
                            below.setInsets(pages.insets);
                            final int indexOfChild = pages.indexOfChild(this);
                            // Inserting at this page's index places the new page before this one
                            // in child order, so it is drawn beneath it; an index of -1 falls back
                            // to 0.
                            pages.addView(below, indexOfChild < 0 ? 0 : indexOfChild, new FrameLayout.LayoutParams(-1, -1));
                            overlay = below;
                        }
                    }
                    else {
                        overlay = below;
                    }
                    // The overlay is made visible, and the viewer's background becomes
                    // overlayBackground, which dragTo keeps in step with the drag.
                    overlay.setVisibility(0);
                }
            }
            if (overlay != null) {
                this.overlayPage = overlay;
                this.setBackground(this.overlayBackground);
            }
        }
        final ViewParent parent = this.getParent();
        if (parent != null) {
            // Stops ancestors from intercepting the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Resets everything tied to the previous current shot (video, zoom, slot transforms and
     * bitmaps), then updates the key, controls, caption, thumbnail, accessibility text and strip
     * for the shot at currentIndex. An out-of-range index stops right after the reset.
     */
    public final void bindCurrentShot() {
        this.releaseVideo();
        final ValueAnimator zoomAnimator = this.zoomAnimator;
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        this.zoom = new Zoom();
        final ArrayList slots = this.slots;
        final int size = slots.size();
        int i = 0;
        while (i < size) {
            final ShotPageView shotPageView = (ShotPageView)slots.get(i);
            i++;
            final View imageView = shotPageView.imageView;
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.setTranslationX(0.0f);
            imageView.setTranslationY(0.0f);
        }
        this.refreshThumbnails();
        final Shot shot = (Shot)ListUtils.getOrNull(this.shots, this.currentIndex);
        if (shot == null) {
            return;
        }
        ((ShotPageView)this.slots.get(1)).showLoadError();
        // Keeps the page key in step with the shot now shown.
        this.setKey("viewer:" + shot.sourceKey());
        final boolean video = shot.kind == MediaType.VIDEO;
        m0.AppSettings.animateVisibility(this.playButton, video, 0, 2);
        m0.AppSettings.animateVisibility(this.seekRow, video, 0, 2);
        this.seekBar.setProgress(0.0f);
        this.elapsedLabel.setText(ShotUtils.formatDuration(0L));
        this.durationLabel.setText(ShotUtils.formatDuration(shot.durationMs));
        final TextView captionLines = this.captionView;
        final ShotEffect effect = shot.effect;
        // A caption with an effect name may take two lines. The default text gets one line and is
        // shrunk by fitCaption instead.
        captionLines.setMaxLines(((effect != null) ? effect.name : null) != null ? 2 : 1);
        final TextView captionView = this.captionView;
        final ShotEffect effect1 = shot.effect;
        String text;
        if (effect1 == null || (text = effect1.name) == null) {
            text = ActivityHelpers.localized("Shot in Photobox", "\u0421\u043d\u044f\u0442\u043e \u0432 Photobox");
        }
        captionView.setText(text);
        this.fitCaption();
        final View cameraRow = this.cameraRow;
        if (cameraRow != null) {
            final ShotEffect effect3 = shot.effect;
            String name;
            if (effect3 != null) {
                name = effect3.name;
            }
            else {
                name = null;
            }
            final boolean english = Strings.isEnglish;
            final boolean useEnglish = Strings.isEnglish;
            // The description names the effect only when the name is present and not blank;
            // otherwise it uses the plain open-camera text.
            cameraRow.setContentDescription(name != null && !StringUtils.isBlank(name)
                    ? ValueHelpersKt.concat(name, ", ",
                    useEnglish ? "open on the camera"
                    : "\u043e\u0442\u043a\u0440\u044b\u0442\u044c \u043d\u0430 \u043a\u0430\u043c\u0435\u0440\u0435")
                    : useEnglish ? "Open the camera"
                    : "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u043a\u0430\u043c\u0435\u0440\u0443");
        }
        // Clears the old thumbnail first so the previous shot's image does not stay while loading.
        // A cached 108 px thumbnail is applied at once; otherwise it is loaded on the IO pool.
        this.thumbView.setImageDrawable(null);
        final MediaCallback mediaCallback = new MediaCallback(this, shot, 2);
        final Bitmap cached = ShotThumbnails.thumbnailFor(shot, 108);
        if (cached != null) {
            mediaCallback.invoke(cached);
        }
        else {
            ExecutorHolder.ioThreadPool.execute(new TaskRunnable(this, shot, mediaCallback, 5));
        }
        final View pagerView = this.pagerView;
        String text2;
        if (video) {
            text2 = ActivityHelpers.localized("Video", "\u0412\u0438\u0434\u0435\u043e");
        }
        else {
            text2 = ActivityHelpers.localized("Photo", "\u0424\u043e\u0442\u043e");
        }
        // The position is 1-based while currentIndex is 0-based, so index 2 of 10 reads as "Photo
        // 3 of 10" in English.
        pagerView.setContentDescription(text2 + " " + (this.currentIndex + 1) + " " + ActivityHelpers.localized("of", "\u0438\u0437") + " " + this.shots.size());
        final ShotStripView strip = this.strip;
        final ValueAnimator dimAnimator = this.dimAnimator;
        // Leaves the strip alpha alone while a dim animation runs or a vertical dragOffset is
        // active, since those paths set it.
        if ((dimAnimator == null || !dimAnimator.isRunning()) && this.dragOffset == 0.0f) {
            strip.setAlpha(this.dimmed ? 0.6f : 1.0f);
        }
        // The strip gets the current list and settles on the index, so it reflects any delete or
        // undo.
        strip.setShots(this.shots);
        strip.settleOn(this.currentIndex);
    }

}
