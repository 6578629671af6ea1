/*
 * Shows captured shots as a vertically scrolling grid of three-column rows grouped by day, under a
 * filter pill bar, with a selection mode that swaps the top-bar chrome and shows floating save and
 * delete buttons. A downward pull at the top of the grid opens a ShotViewer and hands the rest of
 * the gesture to it. rebuildGallery turns `shots`, `filter`, `visible` and `selectMode` into
 * views, reusing ThumbnailView tiles from tileCache by sourceKey. selectedIds drives tiles, day
 * headers, the count pill and the action buttons through refreshSelectionUi. Scroll and layout
 * callbacks refresh tile loading, and prefetchThumbnails warms ShotThumbnails.cache on a single executor.
 */
package app.gallery;

import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.camera.AppHelper;
import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.collections.SortOrder;
import app.functions.Action;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.pack.Page;
import app.pack.PageStack;
import app.rotation.BackgroundTask;
import app.rotation.ScreenRotation;
import app.rotation.Turn;
import app.settings.AppSettings;
import app.ui2.FontKind;
import app.ui2.IndicatorDrawable;
import app.ui2.LeadingTextView;
import app.ui2.ShadowDrawable;
import app.ui2.SnackbarHost;
import app.ui2.Strings;
import app.ui2.TabSwipeController;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import app.core.IllegalStateError;
import base.Pair;

import com.qualaza.app.R;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class GalleryScreen extends Page {
    public static final int DEFAULT_MODE = 0;
    public final android.content.Context context;
    public final TabSwipeController swipeDetector;
    /**
     * Holds one text view per filter tab, in tab order; rebuildGallery clears and refills it each
     * time it builds the pill bar.
     */
    public final java.util.ArrayList<LeadingTextView> filterButtons;
    /**
     * Built with the host, the page stack and a ViewerTask; onHide reads the class-wide
     * DeleteController.progressCounter to see whether deletes are still running.
     */
    public final DeleteController loader;
    /**
     * Full list of shots, starting as EmptyLists.INSTANCE; filtering, selection lookup and the
     * pull-to-view gesture all read from it, matching entries by sourceKey.
     */
    public java.util.List shots;
    /**
     * Its `mode` field is incremented under this object's own lock by startLoad, so each load gets
     * a distinct, increasing number.
     */
    public final Options loadCounter;
    /**
     * Current tab; its ordinal positions the pill indicator and selects which neighbouring filters
     * prefetchThumbnails warms.
     */
    public MediaFilter filter;
    /**
     * ThumbnailViews placed in the current layout, in row order; rebuildGallery empties and
     * refills it, and selection, location and loading updates iterate it.
     */
    public final java.util.ArrayList tiles;
    /**
     * Maps sourceKey to the tile last made for it; rebuildGallery reuses an entry only while its
     * item still equals the shot, and otherwise puts a new tile under the same key.
     */
    public final java.util.HashMap tileCache;
    /**
     * Two-int buffer that updateTileLayout fills with the scroll view's position in the window
     * before tiles update their loading state.
     */
    public final int[] tileLocation;
    public final ViewUpdater scrollHandler;
    /**
     * Day header views of the current layout; refreshSelectionUi switches each between its count
     * and its select button.
     */
    public final java.util.ArrayList dayHeaders;
    public final android.widget.FrameLayout topBar;
    public final android.widget.ImageButton backButton;
    public final LeadingTextView titleView;
    public final android.widget.ImageButton closeButton;
    public final LeadingTextView countView;
    public final LeadingTextView selectedLabel;
    public final android.widget.LinearLayout countRow;
    public final LeadingTextView selectAllButton;
    public final android.widget.ScrollView scroll;
    public final android.widget.LinearLayout content;
    public android.widget.LinearLayout filterBar;
    public IndicatorDrawable filterIndicator;
    public final android.widget.LinearLayout actionBar;
    public final android.widget.ImageButton saveButton;
    public final android.widget.ImageButton deleteButton;
    /**
     * Both flags are raised only while refreshSelectionMode runs refreshSelectionUi and are
     * lowered right after, so code reached from that call can tell a mode switch from an ordinary
     * refresh; pendingAnimation is true only when leaving selection mode.
     */
    public boolean updatingSelection;
    public boolean pendingAnimation;
    /**
     * Keeps the empty-state entrance animation from replaying; reset by rebuildGallery once shots
     * exist or the screen is hidden.
     */
    public boolean emptyStateShown;
    /**
     * selectMode as last applied by updateChromeVisibility; rebuildGallery compares it with
     * selectMode to decide whether the chrome needs resetting.
     */
    public Boolean lastSelectionMode;
    public android.widget.LinearLayout emptyView;
    /**
     * Set when a prefetch batch is submitted and checked before submitting another, so at most one
     * batch is queued from here at a time.
     */
    public boolean prefetching;
    /** Cleared by p_2 kind 10 when its posted reload runs. */
    public boolean reloadPending;
    /**
     * Used by prefetchThumbnails as the thumbnail width in pixels; zero or less turns prefetching
     * off.
     */
    public int prefetchInterval;
    /**
     * Raw screen coordinates recorded at ACTION_DOWN; the pull gesture measures its travel from
     * them.
     */
    public float downX;
    public float downY;
    public final int touchSlop;
    /**
     * Non-null while a pull gesture is driving a viewer; every touch is then intercepted here and
     * forwarded until ACTION_UP or ACTION_CANCEL.
     */
    public ShotViewer activeViewer;
    /**
     * sourceKey of the shot the pull gesture should open; with no value set, the gesture does
     * nothing.
     */
    public String returnShot;
    public final kotlin.Lazy glyphsLazy;
    /**
     * When false the grid is kept INVISIBLE, and prefetching and tile layout updates are skipped.
     */
    public boolean visible;
    /**
     * Filtered list and filter of the last grid actually laid out; rebuildGallery sets shotsShown
     * to null first and restores both only when it builds tiles.
     */
    public java.util.List shotsShown;
    public MediaFilter shownFilter;
    /**
     * Keys of selected shots, compared against Shot.sourceKey; starts as, and is reset to,
     * SortOrder.INSTANCE.
     */
    public java.util.Set selectedIds;
    public boolean selectMode;
    /**
     * Read once at construction; day grouping, the today and yesterday checks and date labels all
     * use this same zone.
     */
    public final java.util.TimeZone timeZone;
    
    /**
     * Builds every view up front: the top bar stacks two overlapping sets of chrome (back and
     * title for browsing; close, count pill and select-all for selection), then the scroll grid
     * and the floating action bar are added over it. build applies insets and startLoad begins the
     * first load.
     */
    public GalleryScreen(PageStack pages) {
        super(pages, "gallery");
        android.content.Context ctx = pages.getContext();
        this.context = ctx;
        this.timeZone = java.util.TimeZone.getDefault();
        // Each ViewerTask is a callback distinguished by its integer argument; the same pattern
        // wires the back, close, save, delete, camera and glyph callbacks below.
        this.loader = new DeleteController(this.getA(), pages, new ViewerTask(this, 0));
        this.shots = EmptyLists.INSTANCE;
        this.loadCounter = new Options();
        this.filter = MediaFilter.ALL;
        this.selectedIds = SortOrder.INSTANCE;
        this.tiles = new java.util.ArrayList();
        this.tileCache = new java.util.HashMap();
        this.tileLocation = new int[2];
        this.scrollHandler = new ViewUpdater(this, 0);
        this.dayHeaders = new java.util.ArrayList();
        android.widget.FrameLayout topBar = new android.widget.FrameLayout(ctx);
        this.topBar = topBar;
        android.widget.ImageButton backButton = ComponentFactory.createImageButton(
            ctx,
            R.drawable.ds_ic_keyboard_arrow_right,
            ActivityHelpers.localized("Back", "Назад"),
            0f,
            0f,
            new ViewerTask(this, 3),
            48
        );
        this.backButton = backButton;
        LeadingTextView titleView = ComponentFactory.createTextViewWithDefaults(
            ctx,
            ActivityHelpers.localized("Gallery", "Галерея"),
            ComponentFactory.headlineLarge,
            -1,
            1,
            16
        );
        this.titleView = titleView;
        // Selection-mode replacement for the back button, pinned to the same left slot.
        android.widget.ImageButton closeButton = ComponentFactory.createImageButton(
            ctx,
            R.drawable.ds_ic_cross,
            ActivityHelpers.localized("Close selection", "Закрыть выбор"),
            0f,
            0f,
            new ViewerTask(this, 4),
            56
        );
        this.closeButton = closeButton;
        // Pill with the number of selected shots
        LeadingTextView countView = ComponentFactory.createTextViewWithDefaults(
            ctx,
            "0",
            new TextStyle(FontKind.MONO, 12f, 16f, 600, 0f),
            -15198184,
            1,
            16
        );
        this.countView = countView;
        LeadingTextView selectedLabel = ComponentFactory.createTextViewWithDefaults(
            ctx,
            ActivityHelpers.localized("Selected", "Выбрано"),
            new TextStyle(FontKind.UI, 16f, 24f, 600, 0f),
            -1,
            1,
            16
        );
        this.selectedLabel = selectedLabel;
        android.widget.LinearLayout countRow = new android.widget.LinearLayout(ctx);
        this.countRow = countRow;
        LeadingTextView selectAllButton = ComponentFactory.createTextViewWithDefaults(
            ctx,
            ActivityHelpers.localized("Select all", "Выбрать все"),
            new TextStyle(FontKind.UI, 14f, 20f, 600, 0f),
            -4537089,
            1,
            16
        );
        this.selectAllButton = selectAllButton;
        android.widget.ScrollView scroll = new android.widget.ScrollView(ctx);
        this.scroll = scroll;
        android.widget.LinearLayout content = new android.widget.LinearLayout(ctx);
        this.content = content;
        android.widget.LinearLayout actionBar = new android.widget.LinearLayout(ctx);
        this.actionBar = actionBar;
        this.saveButton = createActionButton(
            R.drawable.ds_ic_save_alt,
            -1,
            ActivityHelpers.localized("Save to device", "Сохранить на устройство"),
            new ViewerTask(this, 5)
        );
        android.widget.ImageButton deleteButton = createActionButton(
            R.drawable.ds_ic_delete_outline,
            -1612186,
            ActivityHelpers.localized("Delete", "Удалить"),
            new ViewerTask(this, 6)
        );
        this.deleteButton = deleteButton;

        // Back and close buttons share one 48dp slot at the start edge, vertically centred with a
        // 4dp margin; updateChromeVisibility shows only one of them at a time.
        android.widget.FrameLayout.LayoutParams backLp = new android.widget.FrameLayout.LayoutParams(
            (int) ViewHelper.viewDpToPx(this, 48f),
            (int) ViewHelper.viewDpToPx(this, 48f),
            8388627
        );
        backLp.leftMargin = (int) ViewHelper.viewDpToPx(this, 4f);
        topBar.addView(backButton, backLp);
        android.widget.FrameLayout.LayoutParams titleLp = new android.widget.FrameLayout.LayoutParams(-2, -2, 8388627);
        // 52dp is the 4dp margin plus the 48dp button, so the title starts right after the back
        // button's slot.
        titleLp.leftMargin = (int) ViewHelper.viewDpToPx(this, 52f);
        topBar.addView(titleView, titleLp);
        android.widget.FrameLayout.LayoutParams closeLp = new android.widget.FrameLayout.LayoutParams(
            (int) ViewHelper.viewDpToPx(this, 48f),
            (int) ViewHelper.viewDpToPx(this, 48f),
            8388627
        );
        closeLp.leftMargin = (int) ViewHelper.viewDpToPx(this, 4f);
        topBar.addView(closeButton, closeLp);

        countView.setGravity(android.view.Gravity.CENTER);
        countView.setMinWidth((int) ViewHelper.viewDpToPx(this, 20f));
        countView.setPadding((int) ViewHelper.viewDpToPx(this, 6f), 0, (int) ViewHelper.viewDpToPx(this, 6f), 0);
        // A 9999 radius is clamped by the drawable to half the height, so the pill stays fully
        // rounded at any size; with a 20dp minimum width and 20dp height, a one-digit count shows
        // as a circle.
        countView.setBackground(ComponentFactory.createRoundedDrawable(9999f, -6180609, ctx));

        countRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        countRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
        countRow.setPadding(0, 0, (int) ViewHelper.viewDpToPx(this, 16f), 0);
        android.widget.LinearLayout.LayoutParams countLp = new android.widget.LinearLayout.LayoutParams(-2, (int) ViewHelper.viewDpToPx(this, 20f));
        countLp.rightMargin = (int) ViewHelper.viewDpToPx(this, 8f);
        countRow.addView(countView, countLp);
        countRow.addView(selectedLabel);
        countRow.setClickable(false);
        android.widget.FrameLayout.LayoutParams countRowLp = new android.widget.FrameLayout.LayoutParams(-2, -2, 8388627);
        // Starts 64dp in: the close button's 4dp margin and 48dp width, plus a 12dp gap.
        countRowLp.leftMargin = (int) ViewHelper.viewDpToPx(this, 64f);
        topBar.addView(countRow, countRowLp);

        selectAllButton.setGravity(android.view.Gravity.CENTER);
        selectAllButton.setMinHeight((int) ViewHelper.viewDpToPx(this, 48f));
        selectAllButton.setPadding((int) ViewHelper.viewDpToPx(this, 12f), 0, (int) ViewHelper.viewDpToPx(this, 12f), 0);
        selectAllButton.setClickable(true);
        selectAllButton.setOnClickListener(new ClickDispatcher(0, this));
        ViewScaleAnimator.scaleDownDefault(selectAllButton, 1f, 8);
        android.widget.FrameLayout.LayoutParams selectAllLp = new android.widget.FrameLayout.LayoutParams(
            -2,
            (int) ViewHelper.viewDpToPx(this, 48f),
            8388629
        );
        selectAllLp.rightMargin = (int) ViewHelper.viewDpToPx(this, 8f);
        topBar.addView(selectAllButton, selectAllLp);
        
        // Applied without animation so the initial state is set at once: browse chrome shown,
        // selection chrome gone, and lastSelectionMode recorded.
        this.updateChromeVisibility(false);
        // Fixed 60dp bar pinned to the top; build adds the inset margins, and the scroll and empty
        // view offset themselves by the same 60dp.
        this.addView(topBar, new android.widget.FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 60f), 48));
        
        scroll.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, so no overscroll glow appears at either end.
        scroll.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Child clipping is turned off on the content column and the scroll view so tiles and rows
        // can draw outside their own bounds.
        content.setClipChildren(false);
        this.scroll.setClipChildren(false);
        content.setPadding(
            (int) ViewHelper.viewDpToPx(this, 16f),
            0,
            (int) ViewHelper.viewDpToPx(this, 16f),
            (int) ViewHelper.viewDpToPx(this, 24f)
        );
        this.scroll.addView(content, new android.widget.FrameLayout.LayoutParams(-1, -2));
        // The scroll listener reacts to scrolling, and the global layout listener calls
        // updateTileLayout after every layout pass, so tiles re-check their loading state whenever
        // their position can change.
        android.view.ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollListener(this);
        android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::updateTileLayout;
        this.scroll.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
                v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
        
        // Fills the page; build then pushes its top edge below the inset and the 60dp top bar.
        this.addView(this.scroll, new android.widget.FrameLayout.LayoutParams(-1, -1));
        
        actionBar.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        actionBar.addView(this.saveButton, new android.widget.LinearLayout.LayoutParams(
            (int) ViewHelper.viewDpToPx(this, 48f),
            (int) ViewHelper.viewDpToPx(this, 48f)
        ));
        android.widget.LinearLayout.LayoutParams deleteLp = new android.widget.LinearLayout.LayoutParams(
            (int) ViewHelper.viewDpToPx(this, 48f),
            (int) ViewHelper.viewDpToPx(this, 48f)
        );
        deleteLp.leftMargin = (int) ViewHelper.viewDpToPx(this, 12f);
        actionBar.addView(deleteButton, deleteLp);
        // Hidden (GONE) until selection mode; gravity 81 centres it horizontally on the bottom
        // edge, and build lifts it 24dp above the bottom inset.
        actionBar.setVisibility(android.view.View.GONE);
        android.widget.FrameLayout.LayoutParams actionBarLp = new android.widget.FrameLayout.LayoutParams(-2, -2, 81);
        this.addView(actionBar, actionBarLp);
        
        actionBar.setClipChildren(false);
        actionBar.setClipToPadding(false);
        
        // Ensure parents don't clip either
        android.view.ViewParent parent = actionBar.getParent();
        // Walks every ancestor turning off child clipping, so the buttons' elevation and shadow
        // layer are not cut at a parent's edge.
        while (parent instanceof android.view.ViewGroup p) {
            p.setClipChildren(false);
            // A ScrollView ancestor keeps clipToPadding, so scrolled content stays inside its
            // padding.
            if (!(parent instanceof android.widget.ScrollView)) {
                p.setClipToPadding(false);
            }
            parent = p.getParent();
        }
        
        this.build();
        this.startLoad();
        this.filterButtons = new java.util.ArrayList();
        this.swipeDetector = new TabSwipeController(this, new SheetTabsHost(this));
        this.touchSlop = android.view.ViewConfiguration.get(ctx).getScaledTouchSlop();
        this.glyphsLazy = kotlin.LazyKt.lazy(new ViewerTask(this, 7));
    }
    
    /**
     * Reads glyphsLazy, whose value comes from the ViewerTask given at construction, and casts it
     * to OverlayIcons.
     */
    private final OverlayIcons getGlyphs() {
        return (OverlayIcons) this.glyphsLazy.getValue();
    }
    
    /**
     * Static access to getGlyphs for code that holds only a GalleryScreen reference.
     */
    public static final OverlayIcons glyphsOf(GalleryScreen screen) {
        return screen.getGlyphs();
    }
    
    /**
     * Reapplies the current insets to every inset-aware child and requests a layout so the new
     * margins take effect. Example: a top inset of 24px at density 2 gives the scroll a top margin
     * of 24 + 120 = 144px. Children whose params are not FrameLayout params are left untouched.
     */
    @Override
    public final void build() {
        android.widget.FrameLayout.LayoutParams topBarLp = (topBar.getLayoutParams()
                instanceof android.widget.FrameLayout.LayoutParams lp ? lp : null);
        if (topBarLp != null) {
            topBarLp.topMargin = this.getIns().top;
            topBarLp.leftMargin = this.getIns().left;
            topBarLp.rightMargin = this.getIns().right;
        }
        
        android.widget.FrameLayout.LayoutParams scrollLp = (scroll.getLayoutParams()
                instanceof android.widget.FrameLayout.LayoutParams lp ? lp : null);
        if (scrollLp != null) {
            scrollLp.topMargin = this.getIns().top + (int) ViewHelper.viewDpToPx(this, 60f);
            scrollLp.leftMargin = this.getIns().left;
            scrollLp.rightMargin = this.getIns().right;
        }
        
        android.widget.FrameLayout.LayoutParams actionBarLp = (actionBar.getLayoutParams()
                instanceof android.widget.FrameLayout.LayoutParams lp ? lp : null);
        if (actionBarLp != null) {
            actionBarLp.bottomMargin = this.getIns().bottom + (int) ViewHelper.viewDpToPx(this, 24f);
        }
        
        android.widget.LinearLayout emptyView = this.emptyView;
        if (emptyView != null) {
            this.applyBottomMargins(emptyView);
        }
        
        this.requestLayout();
    }
    
    /**
     * Selection mode consumes the dismiss: it is exited and true is returned; outside selection
     * mode nothing changes and false is returned.
     */
    @Override
    public final boolean isDismissible() {
        if (this.selectMode) {
            this.exitSelectMode();
            return true;
        }
        return false;
    }
    
    /**
     * Ends any unfinished tab swipe, committing it when the drag had a source page (fromPage >=
     * 0). Toasts are animated out only when no delete is running, read from the shared counter
     * under its lock, and the host's settings are then released.
     */
    @Override
    public final void onHide() {
        TabSwipeController swipe = this.swipeDetector;
        swipe.resetDrag();
        if (swipe.fromPage >= 0) {
            swipe.commitSwipe();
        }
        
        boolean isDeleting;
        SelectionAccumulator c = DeleteController.progressCounter;
        synchronized (c) {
            isDeleting = c.remaining > 0;
        }
        if (!isDeleting) {
            SnackbarHost.animateOut$default(this.getPages().getToasts(), 2);
        }
        
        AppSettings.release(this.getA());
    }
    
    /**
     * Reloads shots and refreshes tile loading state every time the page comes back.
     */
    @Override
    public final void onResume() {
        this.startLoad();
        this.updateTileLayout();
    }
    
    public final String getReturnShot() {
        return this.returnShot;
    }
    
    public final void setReturnShot(String value) {
        this.returnShot = value;
    }
    
    /**
     * Applies a change of selectMode to the whole screen: 140dp of bottom padding in selection
     * mode (24dp otherwise) leaves room to scroll the last row above the floating action bar; the
     * chrome swaps with animation; the filter bar dims and its tabs stop taking clicks; then tiles
     * and headers are refreshed.
     */
    public final void refreshSelectionMode() {
        android.widget.LinearLayout content = this.content;
        content.setPadding(
            content.getPaddingLeft(),
            0,
            content.getPaddingRight(),
            (int) ViewHelper.viewDpToPx(this, this.selectMode ? 140f : 24f)
        );
        
        this.updateChromeVisibility(true);
        
        android.widget.LinearLayout filterBar = this.filterBar;
        if (filterBar != null) {
            float targetAlpha = this.selectMode ? 0.4f : 1f;
            // Cancels any running fade first so a fade started by an earlier toggle cannot end on
            // the old alpha; without animations, or when detached, the alpha is set at once.
            filterBar.animate().cancel();
            if (MotionUtils.areAnimationsEnabled(this.context) && filterBar.isAttachedToWindow()) {
                androidx.activity.m_2.u(filterBar.animate().alpha(targetAlpha).setDuration(160L));
            } else {
                filterBar.setAlpha(targetAlpha);
            }
            // Disable tab interaction while in selection mode
            for (int i = 0; i < filterBar.getChildCount(); i++) {
                filterBar.getChildAt(i).setClickable(!this.selectMode);
            }
        }
        
        this.updatingSelection = true;
        this.pendingAnimation = !this.selectMode;
        this.refreshSelectionUi();
        this.updatingSelection = false;
        this.pendingAnimation = false;
    }
    
    /**
     * Does nothing outside selection mode; otherwise drops the selection back to the initial value
     * and refreshes the screen, so the count returns to 0.
     */
    public final void exitSelectMode() {
        if (!this.selectMode) return;
        this.selectMode = false;
        this.selectedIds = SortOrder.INSTANCE;
        this.refreshSelectionMode();
    }
    
    /**
     * Shows or hides one view, fading when asked to, when animations are on and when the view is
     * attached. Fading in starts from alpha 0 only if the view was not visible, so a partly faded
     * view continues from where it is. Fading out runs only on a visible view, over three quarters
     * of 160ms with deceleration, and finishes with ViewActionRunnable. The non-animated branch
     * resets alpha to 1 so a view left transparent by an interrupted fade becomes fully opaque.
     */
    public final void animateVisibility(android.view.View view, boolean visible, boolean animate) {
        view.animate().cancel();
        if (animate && MotionUtils.areAnimationsEnabled(this.context) && view.isAttachedToWindow()) {
            if (visible) {
                if (view.getVisibility() != android.view.View.VISIBLE) {
                    view.setAlpha(0f);
                    view.setVisibility(android.view.View.VISIBLE);
                }
                androidx.activity.m_2.u(view.animate().alpha(1f).setDuration(160L));
            } else {
                if (view.getVisibility() == android.view.View.VISIBLE) {
                    view.animate()
                        .alpha(0f)
                        .setDuration(MotionUtils.getDurationThreeQuarters(160L))
                        .setInterpolator(MotionUtils.getDecelerateInterpolator())
                        .withEndAction(new ViewActionRunnable(view, 0))
                        .start();
                }
            }
        } else {
            view.setAlpha(1f);
            view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    
    /**
     * Warms ShotThumbnails.cache for the first thumbnails of the current filter and its neighbours. Runs
     * only with a positive width, while the page is alive, visible, shown, not selecting and not
     * already prefetching.
     */
    public final void prefetchThumbnails() {
        int itemWidth = this.prefetchInterval;
        if (itemWidth <= 0 || !this.getAlive() || !this.visible || this.selectMode || !this.isShown() || this.prefetching) {
            return;
        }
        
        // How many thumbnails of this size fit into the cache budget
        long cost = 6L * itemWidth * itemWidth;
        int maxCount = (int) (ShotThumbnails.cache.maxSize() / (cost < 1L ? 1L : cost));
        
        java.util.ArrayList toCache = new java.util.ArrayList();
        MediaFilter f = this.filter;
        MediaFilter[] allFilters = MediaFilter.values();
        // The current filter and its neighbours
        MediaFilter[] listOf = {
            f,
            (MediaFilter) ArrayUtils.getOrNull(allFilters, f.ordinal() + 1),
            (MediaFilter) ArrayUtils.getOrNull(allFilters, f.ordinal() - 1)
        };
        // Filters at either end of MediaFilter.values() have one neighbour, so this list holds two
        // or three filters.
        java.util.ArrayList kinds = ArrayUtils.filterNotNull(listOf);
        
        for (int k = 0; k < kinds.size(); k++) {
            MediaFilter kind = (MediaFilter) kinds.get(k);
            List shots = ShotUtils.filterByType(this.shots, kind);
            int fromIndex = Math.min(12, maxCount / 5);
            // Keeps the count passed to take from going negative when maxCount is negative.
            if (fromIndex < 0) {
                fromIndex = 0;
            }
            
            for (Object item : ListUtils.take(shots, fromIndex)) {
                Shot shot = (Shot) item;
                // Only shots that are not cached at this size yet
                if (ShotThumbnails.thumbnailFor(shot, itemWidth) == null) {
                    toCache.add(shot);
                }
            }
        }
        
        if (toCache.isEmpty()) return;
        
        // The shots, filter and width current at submission are handed to CardData together with
        // the queued shots; prefetching is raised before execute so a call arriving in between
        // returns early.
        List myShots = this.shots;
        MediaFilter myFilter = this.filter;
        this.prefetching = true;
        ExecutorPools.singleExecutor.execute(new CardData(toCache, this, myShots, itemWidth, myFilter));
    }
    
    /**
     * Builds a floating round button: a ShadowDrawable layered under a 20dp-radius fill, an icon
     * centred and tinted with `tint`, 8dp elevation, and press scaling. The null outline provider
     * leaves the view without an outline, so the elevation casts no system shadow and only the
     * drawn layer shows one.
     */
    public final android.widget.ImageButton createActionButton(int icon, int tint, String description, Action callback) {
        android.content.Context context = this.context;
        android.widget.ImageButton btn = new android.widget.ImageButton(context);
        btn.setImageResource(icon);
        btn.setImageTintList(android.content.res.ColorStateList.valueOf(tint));
        android.graphics.drawable.GradientDrawable bg = ComponentFactory.createRoundedDrawable(20f, -14079446, context);
        
        ShadowDrawable shadow = new ShadowDrawable(
            ShotUtils.zoomBounds,
            btn.getResources().getDisplayMetrics().density,
            ViewHelper.viewDpToPx(btn, 20f)
        );
        
        btn.setBackground(new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.Drawable[]{
            shadow,
            bg
        }));
        btn.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        btn.setContentDescription(description);
        
        btn.setElevation(ViewHelper.viewDpToPx(btn, 8f));
        btn.setOutlineProvider(null);
        btn.setOnClickListener(new ActionClickListener(0, callback));
        ViewScaleAnimator.scaleDownDefault(btn, 0.0f, 14);
        return btn;
    }
    
    /**
     * Returns selected shots in the order of `shots`; selected keys with no matching shot are
     * skipped. Example: shots [a, b, c] with {c, a} selected give [a, c].
     */
    public final java.util.ArrayList getSelectedShots() {
        java.util.List labeled = this.shots;
        java.util.ArrayList destination = new java.util.ArrayList();
        for (Object element : labeled) {
            if (this.selectedIds.contains(((Shot) element).sourceKey())) {
                destination.add(element);
            }
        }
        return destination;
    }
    
    /**
     * While a pull-opened viewer is active, everything is intercepted so onTouchEvent can forward
     * it. Otherwise the tab swipe controller gets first refusal, ACTION_DOWN (0) records the start
     * point, and ACTION_MOVE (2) may start a pull that opens the viewer.
     */
    @Override
    public final boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (this.activeViewer == null) {
            if (this.swipeDetector.onInterceptTouch(ev)) return true;
            int actionMasked = ev.getActionMasked();
            if (actionMasked == android.view.MotionEvent.ACTION_DOWN) {
                this.downX = ev.getRawX();
                this.downY = ev.getRawY();
            } else if (actionMasked == android.view.MotionEvent.ACTION_MOVE) {
                float deltaY = ev.getRawY() - this.downY;
                // Single pointer, downward travel past touchSlop, and more vertical than
                // horizontal. Example: with a slop of 16 and a start at (100, 300), a move to
                // (110, 330) gives deltaY 30 > 16 and |dx| 10 < 30, so it qualifies; a move to
                // (140, 320) gives deltaY 20, which is not more than |dx| 40, so it does not.
                if (ev.getPointerCount() <= 1 && !(deltaY <= this.touchSlop) && !(deltaY <= Math.abs(ev.getRawX() - this.downX))) {
                    String key = this.returnShot;
                    // The pull only counts while the grid is visible, not in selection mode, and
                    // already scrolled to its top (it cannot scroll further up).
                    if (key != null && this.visible && !this.selectMode && this.scroll.getVisibility() == 0 && !this.scroll.canScrollVertically(-1)) {
                        android.content.Context ctx = this.context;
                        // Only when the screen has no rotation applied, that is when
                        // ScreenRotation reports Turn.NONE.
                        if (ScreenRotation.getSideForContext(ctx) == Turn.NONE) {
                            java.util.List labeledArray = this.getFilteredShots();
                            java.util.ArrayList destination = new java.util.ArrayList(CollectionUtils.collectionSizeOrDefault(labeledArray, 10));
                            for (Object item : labeledArray) {
                                destination.add(((Shot) item).sourceKey());
                            }
                            java.util.List sectionKeys = destination;
                            java.util.List labeledArray_1 = this.shots;
                            java.util.ArrayList destination_1 = new java.util.ArrayList(CollectionUtils.collectionSizeOrDefault(labeledArray_1, 10));
                            for (Object item_1 : labeledArray_1) {
                                destination_1.add(((Shot) item_1).sourceKey());
                            }
                            java.util.List allKeys = destination_1;
                            ReturnTarget target = null;
                            // Prefers returnShot's position in the filtered list, then its
                            // position in the full list, then the first filtered shot; with none
                            // of these, no viewer opens. Example: returnShot b, filtered [a, c],
                            // all [a, b, c] gives ReturnTarget(1, false), so the viewer gets the
                            // full list at index 1.
                            int idx = sectionKeys.indexOf(key);
                            if (idx >= 0) {
                                target = new ReturnTarget(idx, true);
                            } else {
                                idx = allKeys.indexOf(key);
                                if (idx >= 0) {
                                    target = new ReturnTarget(idx, false);
                                } else {
                                    if (!sectionKeys.isEmpty()) {
                                        target = new ReturnTarget(0, true);
                                    }
                                }
                            }
                            
                            if (target != null) {
                                PageStack pages = this.getPages();
                                List viewerShots = target.inSection ? labeledArray : this.shots;
                                int viewerIndex = target.at;
                                ShotViewer viewer = null;
                                
                                // Only the topmost page opens the viewer
                                if (ListUtils.lastOrNull(pages.history.key) == this
                                    && pages.getWidth() > 0
                                    && pages.getHeight() > 0) {
                                    pages.dismissPending();
                                    ShotViewer v = new ShotViewer(pages, viewerShots, viewerIndex);
                                    pages.dismissingViewer = v;
                                    pages.dismissingGallery = this;
                                    v.setInsets(pages.insets);
                                    pages.addView(v, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                                    // Measures and lays out the new viewer at exactly the stack's
                                    // size (1073741824 is MeasureSpec.EXACTLY) inside the touch
                                    // event, so its getHeight is valid before the drag starts.
                                    for (int i = 0;
                                         i < 2;
                                         i++) {
                                        int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(pages.getWidth(), android.view.View.MeasureSpec.EXACTLY);
                                        int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(pages.getHeight(), android.view.View.MeasureSpec.EXACTLY);
                                        v.measure(widthSpec, heightSpec);
                                        v.layout(0, 0, pages.getWidth(), pages.getHeight());
                                    }
                                    
                                    viewer = v;
                                }
                                
                                if (viewer != null) {
                                    // From here activeViewer makes this method intercept
                                    // everything and onTouchEvent forward it, so the same finger
                                    // that pulled keeps moving the viewer.
                                    this.activeViewer = viewer;
                                    viewer.dragTarget = this;
                                    viewer.overlayPage = this;
                                    viewer.setBackground(viewer.overlayBackground);
                                    viewer.stateMachine = new androidx.lifecycle.ChoreographerHolder(ViewMode.GALLERY);
                                    viewer.dismissing = true;
                                    viewer.interactiveDrag = true;
                                    // The starting drag position is the viewer's full height,
                                    // raised to at least 1 pixel.
                                    float h = (float) viewer.getHeight();
                                    if (h < 1f) h = 1f;
                                    viewer.dragTo(h);
                                    viewer.beginDrag(ev);
                                    android.view.ViewParent parent = this.getParent();
                                    if (parent != null) {
                                        // Keeps ancestors from intercepting the rest of this
                                        // gesture.
                                        parent.requestDisallowInterceptTouchEvent(true);
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // No pull started, so normal interception applies.
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }
    
    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event) {
        ShotViewer viewer = this.activeViewer;
        if (viewer != null) {
            // Forward the drag to the viewer opened by the pull gesture
            viewer.handleTouch(event);
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP || event.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL) {
                this.activeViewer = null;
            }
            return true;
        }
        return this.swipeDetector.onTouchSwipe(event) || super.onTouchEvent(event);
    }
    
    /**
     * Maps sourceKey to each tile's top-left corner in window coordinates; tiles that are detached
     * or not yet measured (width 0) are left out.
     */
    public final java.util.HashMap getTileLocations() {
        java.util.HashMap out = new java.util.HashMap();
        int[] loc = new int[2];
        java.util.Iterator it = this.tiles.iterator();
        
        while (it.hasNext()) {
            Object element = it.next();
            ThumbnailView tile = (ThumbnailView) element;
            if (tile.isAttachedToWindow() && tile.getWidth() > 0) {
                tile.getLocationInWindow(loc);
                out.put(tile.item.sourceKey(), new Point(loc[0], loc[1]));
            }
        }
        return out;
    }

    /**
     * Gives the view top and bottom margins of inset plus 60dp; with centred gravity this keeps it
     * centred between equal bands at the top and bottom. Ignored when the params are not
     * FrameLayout params.
     */
    public final void applyBottomMargins(android.widget.LinearLayout layout) {
        android.view.ViewGroup.LayoutParams rawLayoutParams = layout.getLayoutParams();
        android.widget.FrameLayout.LayoutParams receiver = (rawLayoutParams instanceof android.widget.FrameLayout.LayoutParams lp)
                ? lp : null;
        if (receiver != null) {
            receiver.topMargin = this.getIns().top + (int) ViewHelper.viewDpToPx(this, 60f);
            receiver.bottomMargin = this.getIns().bottom + (int) ViewHelper.viewDpToPx(this, 60f);
        }
    }

    /**
     * Takes the next load number under loadCounter's lock and starts a new thread running
     * BackgroundTask with it, so concurrent loads each carry their own number.
     */
    public final void startLoad() {
        Options options = this.loadCounter;
        int myLoad;
        synchronized (options) {
            myLoad = ++options.mode;
        }

        new Thread(new BackgroundTask(this, myLoad, 1)).start();
    }

    /**
     * Throws away and rebuilds everything inside the scroll from `shots`, `filter`, `visible` and
     * `selectMode`, keeping only cached tiles and, when it still applies, the empty view. Ends by
     * releasing bitmaps held by tiles that dropped out of the layout.
     */
    public final void rebuildGallery() {
        // Copy of the previous tiles, used at the end to find the ones no longer placed.
        java.util.ArrayList synchronizedView = new java.util.ArrayList(this.tiles);
        this.shotsShown = null;

        // Each tile is detached from its old row first, because removeAllViews removes only the
        // rows, and a view that still has a parent cannot be added to a new row.
        java.util.Iterator iterator = tiles.iterator();
        while (iterator.hasNext()) {
            android.view.View view = (ThumbnailView) iterator.next();
            android.view.ViewParent parent = view.getParent();
            android.view.ViewGroup host = (parent instanceof android.view.ViewGroup p) ? p : null;
            if (host != null) host.removeView(view);
        }

        this.content.removeAllViews();
        this.tiles.clear();
        this.dayHeaders.clear();

        // With the screen visible, no shots, and an empty view already present, the existing empty
        // view is kept as is, so it is not rebuilt and its animation does not replay.
        boolean keepEmpty = this.visible && this.shots.isEmpty() && this.emptyView != null;
        if (!keepEmpty) {
            android.widget.LinearLayout currentEmptyView = this.emptyView;
            if (currentEmptyView != null) this.removeView(currentEmptyView);
            this.emptyView = null;
        }

        // The empty-state entrance animation is re-armed once shots exist or the screen is hidden,
        // so it plays again the next time the empty state appears.
        if (!this.shots.isEmpty() || !this.visible) this.emptyStateShown = false;
        // Resets the chrome without animation only when selectMode changed since the last
        // updateChromeVisibility call.
        if (!java.util.Objects.equals(this.lastSelectionMode, this.selectMode)) {
            this.updateChromeVisibility(false);
        }

        // Three states: not visible keeps the grid INVISIBLE (4) so it still takes part in layout;
        // no shots hides it (GONE, 8) and shows the empty view; otherwise the filter bar and grid
        // are built.
        if (!this.visible) {
            this.scroll.setVisibility(android.view.View.INVISIBLE);
        } else if (this.shots.isEmpty()) {
            this.scroll.setVisibility(android.view.View.GONE);

            if (!keepEmpty) {
                android.content.Context ctx = this.context;
                android.widget.LinearLayout wrapper = new android.widget.LinearLayout(ctx);
                wrapper.setOrientation(android.widget.LinearLayout.VERTICAL);
                wrapper.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

                // Icon container
                android.widget.FrameLayout iconContainer = new android.widget.FrameLayout(ctx);
                iconContainer.setBackground(ComponentFactory.createRoundedDrawable(24f, -14079446, ctx));

                android.widget.ImageView icon = new android.widget.ImageView(ctx);
                icon.setImageResource(R.drawable.ds_ic_photo_camera);
                icon.setImageTintList(android.content.res.ColorStateList.valueOf(0x66ffffff));
                icon.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                icon.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                iconContainer.addView(icon, new android.widget.FrameLayout.LayoutParams(
                    (int) ViewHelper.viewDpToPx(this, 32f),
                    (int) ViewHelper.viewDpToPx(this, 32f),
                    17)); // CENTER

                android.widget.LinearLayout.LayoutParams iconContainerLp = new android.widget.LinearLayout.LayoutParams(
                    (int) ViewHelper.viewDpToPx(this, 72f),
                    (int) ViewHelper.viewDpToPx(this, 72f)
                );
                iconContainerLp.bottomMargin = (int) ViewHelper.viewDpToPx(this, 20f);
                wrapper.addView(iconContainer, iconContainerLp);

                // Title
                wrapper.addView(ComponentFactory.createTextViewWithDefaults(
                    ctx,
                    ActivityHelpers.localized("No shots yet", "Снимков пока нет"),
                    new TextStyle(FontKind.UI, 16f, 22f, 600, 0f),
                    -1,
                    0,
                    32
                ));

                // Subtitle
                android.content.SharedPreferences prefs = ctx.getSharedPreferences("qualaza", 0);
                // The subtitle wording depends on the autosave_device preference, which counts as
                // off when unset.
                boolean autosave = prefs.getBoolean("autosave_device", false);
                LeadingTextView subtitle = ComponentFactory.createTextViewWithDefaults(
                    ctx,
                    autosave
                        ? ActivityHelpers.localized(
                            "Photos and videos you take in Qualaza will show up here. They are also saved to your device.",
                            "Фото и видео, снятые в Qualaza, появятся здесь. Они также сохраняются на устройство."
                        )
                        : ActivityHelpers.localized(
                            "Photos and videos you take in Qualaza will show up here. They stay in the app until you tap Save to device.",
                            "Фото и видео, снятые в Qualaza, появятся здесь. Они хранятся в приложении, пока вы не нажмёте «Сохранить на устройство»."
                        ),
                    ComponentFactory.bodySmall,
                    0x80ffffff,
                    0,
                    32
                );
                subtitle.setMaxWidth((int) ViewHelper.viewDpToPx(subtitle, 260f));
                android.widget.LinearLayout.LayoutParams subtitleLp = new android.widget.LinearLayout.LayoutParams(
                    -2, // WRAP_CONTENT
                    -2  // WRAP_CONTENT
                );
                subtitleLp.topMargin = (int) ViewHelper.viewDpToPx(this, 4f);
                wrapper.addView(subtitle, subtitleLp);

                // Button (using ComponentFactory)
                android.widget.LinearLayout openCameraBtn = ComponentFactory.createLabeledButton(
                    ctx,
                    ActivityHelpers.localized("Open camera", "Открыть камеру"),
                    R.drawable.ds_ic_photo_camera,
                    true,
                    36f,
                    12f,
                    16f,
                    new TextStyle(FontKind.UI, 14f, 20f, 600, 0f),
                    18f,
                    null,
                    null,
                    new ViewerTask(this, 2),
                    1536
                );
                
                android.widget.LinearLayout.LayoutParams btnLp = new android.widget.LinearLayout.LayoutParams(
                    -2, // WRAP_CONTENT
                    -2  // WRAP_CONTENT
                );
                btnLp.topMargin = (int) ViewHelper.viewDpToPx(this, 18f);
                // Negative margin pulls the wrapper's bottom edge 6dp into the button.
                btnLp.bottomMargin = -(int) ViewHelper.viewDpToPx(this, 6f);
                wrapper.addView(openCameraBtn, btnLp);

                this.emptyView = wrapper;
                this.addView(wrapper, new android.widget.FrameLayout.LayoutParams(
                    -2, // WRAP_CONTENT
                    -2, // WRAP_CONTENT
                    17  // CENTER
                ));

                this.applyBottomMargins(wrapper);

                // Plays the entrance once: the icon container first, then every later child with
                // its own call and delay.
                if (!this.emptyStateShown) {
                    this.emptyStateShown = true;
                    AppHelper.animateIn(iconContainer, 320L, 0f, 0.96f, 0L, 8);
                    int count = wrapper.getChildCount();
                    // Index 0 is the icon container, already animated above.
                    for (int i = 1; i < count; i++) {
                        android.view.View child = wrapper.getChildAt(i);
                        AppHelper.animateIn(child, 320L, 0f, 0f, 80L, 6);
                    }
                }
            }
        } else {
            this.scroll.setVisibility(android.view.View.VISIBLE);
            // Filter pill bar
            android.widget.LinearLayout content = this.content;

            android.content.Context ctx = this.context;
            android.widget.LinearLayout bar = new android.widget.LinearLayout(ctx);
            bar.setOrientation(android.widget.LinearLayout.HORIZONTAL);

            android.graphics.drawable.GradientDrawable pillBg = ComponentFactory.createRoundedDrawable(9999f, -14079446, ctx);
            android.graphics.drawable.InsetDrawable inscribedPill = new android.graphics.drawable.InsetDrawable(
                    pillBg,
                    0,
                    (int) ViewHelper.viewDpToPx(this, 6f),
                    0,
                    (int) ViewHelper.viewDpToPx(this, 6f)
            );

            android.graphics.drawable.GradientDrawable selectionBg = ComponentFactory.createRoundedDrawable(9999f, -218103809, ctx);

            // One drawable draws both the pill background and the moving selection highlight for
            // the bar.
            IndicatorDrawable fill = new IndicatorDrawable(
                    bar,
                    inscribedPill,
                    selectionBg,
                    (int) ViewHelper.viewDpToPx(this, 9f)
            );

            // Place the indicator on the current filter before the first draw
            float targetPos = this.filter.ordinal();
            if (fill.offset != targetPos) {
                fill.offset = targetPos;
                fill.invalidateSelf();
            }

            bar.setBackground(fill);
            this.filterIndicator = fill;
            java.util.ArrayList found = this.filterButtons;
            found.clear();
            bar.setPadding(
                    (int) ViewHelper.viewDpToPx(this, 3f),
                    0,
                    (int) ViewHelper.viewDpToPx(this, 3f),
                    0
            );
            // Matches the dimmed alpha refreshSelectionMode applies, so a rebuild during selection
            // keeps the bar dimmed.
            bar.setAlpha(this.selectMode ? 0.4f : 1f);

            Pair[] arrayOf = new Pair[]{
                    new Pair(MediaFilter.ALL, ActivityHelpers.localized("All", "Все")),
                    new Pair(MediaFilter.PHOTOS, ActivityHelpers.localized("Photos", "Фото")),
                    new Pair(MediaFilter.VIDEOS, ActivityHelpers.localized("Videos", "Видео"))
            };
            int i = 0;
            // Tabs get equal weight across the bar, with a 2dp gap before every tab after the
            // first; the active tab gets heavier text and the selected state.
            java.util.Iterator pairIterator = ArrayUtils.asList(arrayOf).iterator();
            while (pairIterator.hasNext()) {
                int idx = i++;
                Pair pair = (Pair) pairIterator.next();
                MediaFilter kind = (MediaFilter) pair.first;
                String lbl = (String) pair.second;
                boolean active = kind == this.filter;

                LeadingTextView leadingTextView = ComponentFactory.createTextViewWithDefaults(
                        ctx,
                        lbl,
                        new TextStyle(FontKind.UI, 14f, 20f, active ? 600 : 500, 0f),
                        active ? -14146010 : -2130706433,
                        1,
                        16
                );
                leadingTextView.setGravity(android.view.Gravity.CENTER);
                // Tabs don't react while selecting
                leadingTextView.setClickable(!this.selectMode);
                leadingTextView.setSelected(active);
                leadingTextView.setContentDescription(lbl);
                // The listener carries the tab's filter, so tapping a tab reports that filter.
                leadingTextView.setOnClickListener(new DispatchClickListener(this, 0, kind));
                found.add(leadingTextView);
                leadingTextView.setAccessibilityDelegate(new ButtonAccessibilityDelegate(0));

                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(0, -1, 1f); // MATCH_PARENT
                if (idx > 0) lp.leftMargin = (int) ViewHelper.viewDpToPx(this, 2f);
                bar.addView(leadingTextView, lp);
            }
            this.filterBar = bar;

            android.widget.LinearLayout.LayoutParams barLp = new android.widget.LinearLayout.LayoutParams(
                    -1, // MATCH_PARENT
                    (int) ViewHelper.viewDpToPx(this, 48f)
            );
            barLp.topMargin = (int) ViewHelper.viewDpToPx(this, 2f);
            // Negative margin lets the next view overlap the bar's bottom 3dp.
            barLp.bottomMargin = -(int) ViewHelper.viewDpToPx(this, 3f);
            content.addView(bar, barLp);

            java.util.List filteredShown = this.getFilteredShots();
            // Shots exist but none match this filter, so a one-line message replaces the grid;
            // VIDEOS gets the video wording and every other filter the photo wording.
            if (filteredShown.isEmpty()) {
                String emptyMsg = (this.filter == MediaFilter.VIDEOS)
                        ? ActivityHelpers.localized("No videos yet", "Видео пока нет")
                        : ActivityHelpers.localized("No photos yet", "Фото пока нет");

                LeadingTextView emptyTxt = ComponentFactory.createTextViewWithDefaults(
                        ctx,
                        emptyMsg,
                        ComponentFactory.bodySmall,
                        0x80ffffff,
                        0,
                        32
                );
                android.widget.LinearLayout.LayoutParams emptyTxtLp = new android.widget.LinearLayout.LayoutParams(
                        -1, // MATCH_PARENT
                        -2  // WRAP_CONTENT
                );
                emptyTxtLp.topMargin = (int) ViewHelper.viewDpToPx(this, 48f);
                content.addView(emptyTxt, emptyTxtLp);
            } else {
                // Recorded only on this path, so a null shotsShown means no grid is currently laid
                // out.
                this.shotsShown = filteredShown;
                this.shownFilter = this.filter;
                
                long now = System.currentTimeMillis();
                java.util.TimeZone tz = this.timeZone;
                long todayStart = AppHelper.startOfDay(now, tz);
                // Yesterday is the start of the day containing the last millisecond before today
                // begins, so day lengths are taken from the zone's calendar rather than assumed to
                // be 24 hours.
                long yesterdayStart = AppHelper.startOfDay(todayStart - 1L, tz);
                
                // Group the shots by day
                java.util.ArrayList grouped = new java.util.ArrayList();
                java.util.ArrayList currentShots = new java.util.ArrayList();
                // Consecutive shots with the same start of day form one group; a day whose shots
                // appear in two separate runs yields two headers. Long.MIN_VALUE makes the first
                // shot always open a group, and the empty check skips emitting the nonexistent
                // group before it.
                long currentDay = Long.MIN_VALUE;
                for (Shot s : (java.util.List<Shot>) filteredShown) {
                    long d = AppHelper.startOfDay(s.takenMs, tz);
                    if (d != currentDay) {
                        if (!currentShots.isEmpty()) {
                            DayGroup g = (currentDay == todayStart) ? DayGroup.TODAY : 
                                         (currentDay == yesterdayStart) ? DayGroup.YESTERDAY : DayGroup.OTHER;
                            grouped.add(new ShotDay(currentDay, g, currentShots));
                        }
                        currentShots = new java.util.ArrayList();
                        currentDay = d;
                    }
                    currentShots.add(s);
                }
                // Emits the last run, which the loop never closes.
                if (!currentShots.isEmpty()) {
                    DayGroup g = (currentDay == todayStart) ? DayGroup.TODAY : 
                                 (currentDay == yesterdayStart) ? DayGroup.YESTERDAY : DayGroup.OTHER;
                    grouped.add(new ShotDay(currentDay, g, currentShots));
                }
                
                int dayIdx = 0;
                for (Object dayItem : grouped) {
                    ShotDay day = (ShotDay) dayItem;
                    String dateLabel;
                    TimeZone tz_1 = this.timeZone;
                    boolean en = Strings.isEnglish;
                    // Ordinal 0 is labelled today and 1 yesterday; 2 gets a formatted date whose
                    // pattern adds the year only when the day falls in a different calendar year
                    // than now. Any other ordinal throws.
                    int i_1 = day.rel.ordinal();
                    if (i_1 == 0) {
                        dateLabel = en ? "Today" : "Сегодня";
                    } else if (i_1 == 1) {
                        dateLabel = en ? "Yesterday" : "Вчера";
                    } else if (i_1 == 2) {
                        Calendar cal = Calendar.getInstance(tz_1);
                        cal.setTimeInMillis(now);
                        int curYear = cal.get(Calendar.YEAR);
                        cal.setTimeInMillis(day.startMs);
                        dateLabel = ShotUtils.formatDate(
                            (cal.get(Calendar.YEAR) == curYear) ? "d MMMM" : "d MMMM yyyy",
                            en,
                            tz_1,
                            day.startMs
                        );
                    } else {
                        throw new IllegalStateError();
                    }
                    java.util.List labeledArray_1 = day.shots;
                    java.util.ArrayList destination = new java.util.ArrayList(CollectionUtils.collectionSizeOrDefault(labeledArray_1, 10));
                    for (Object item : labeledArray_1) {
                        destination.add(((Shot) item).sourceKey());
                    }
                    
                    // The header receives the sourceKeys of its day's shots.
                    DayHeaderView header = new DayHeaderView(this, dateLabel, destination);
                    this.dayHeaders.add(header);
                    
                    android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 48f));
                    // The first header sits flush under the filter bar; later headers get 3dp
                    // above.
                    lp.topMargin = (int) ViewHelper.viewDpToPx(this, dayIdx == 0 ? 0f : 3f);
                    content.addView(header.container, lp);
                    
                    int gapPx = (int) ViewHelper.viewDpToPx(this, 4f);
                    // Lays the day out in rows of three; a short last row is padded with plain
                    // Views of height 1 and the same weight, so real tiles keep one third of the
                    // width. Example: 7 shots give rows starting at 0, 3 and 6, the last with one
                    // tile and two spacers.
                    for (int tiIdx = 0; tiIdx < day.shots.size(); tiIdx += 3) {
                        android.widget.LinearLayout row = new android.widget.LinearLayout(this.context);
                        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                        row.setClipChildren(false);
                        
                        for (int colIdx = 0; colIdx < 3; colIdx++) {
                            Shot s_1 = (Shot) ListUtils.getOrNull(day.shots, tiIdx + colIdx);
                            android.view.View tile;
                            if (s_1 != null) {
                                // Reuse the cached tile only while it still shows the same shot
                                ThumbnailView v = (ThumbnailView) this.tileCache.get(s_1.sourceKey());
                                if (v != null && !java.util.Objects.equals(v.item, s_1)) {
                                    v = null;
                                }
                                if (v == null) {
                                    v = new ThumbnailView(this, s_1);
                                    this.tileCache.put(s_1.sourceKey(), v);
                                }
                                tile = v;
                                this.tiles.add(v);
                                // New and reused tiles alike pick up the current selection state
                                // here, since a cached tile may still carry the state it had
                                // before.
                                v.setHighlighted(this.selectMode);
                                v.setChecked(this.selectedIds.contains(s_1.sourceKey()));
                            } else {
                                tile = new android.view.View(this.context);
                            }
                            
                            android.widget.LinearLayout.LayoutParams lp_1 = new android.widget.LinearLayout.LayoutParams(
                                0,
                                (s_1 != null) ? -2 : 1,
                                1.0f
                            );
                            if (colIdx > 0) lp_1.leftMargin = gapPx;
                            row.addView(tile, lp_1);
                        }
                        
                        android.widget.LinearLayout.LayoutParams rowLp = new android.widget.LinearLayout.LayoutParams(-1, -2);
                        // The first row sits 3dp under its header; later rows use the same 4dp gap
                        // as between columns.
                        rowLp.topMargin = tiIdx == 0 ? (int) ViewHelper.viewDpToPx(this, 3f) : gapPx;
                        content.addView(row, rowLp);
                    }
                    dayIdx++;
                }
                // Syncs the new headers, count pill, select-all label and action buttons with the
                // current selection.
                this.refreshSelectionUi();
            }
        }

        // Tiles that didn't make it into the new layout drop their bitmaps
        java.util.HashSet rebuiltView = new java.util.HashSet(this.tiles);
        java.util.Iterator iterator2 = synchronizedView.iterator();
        while (iterator2.hasNext()) {
            ThumbnailView tile = (ThumbnailView) iterator2.next();
            if (!rebuiltView.contains(tile) && !tile.forceLoad) {
                tile.bitmap = null;
                tile.hasBitmap = false;
            }
        }
    }

    /**
     * Swaps the browse chrome (back and title) with the selection chrome (close, count row, select
     * all, action bar) according to selectMode, and records the mode applied in lastSelectionMode.
     */
    public final void updateChromeVisibility(boolean animate) {
        boolean showSelectionChrome = this.selectMode;
        this.lastSelectionMode = showSelectionChrome;
        boolean hideBrowseChrome = !showSelectionChrome;

        // Only two sets, swapped as units: selection overlays the browse chrome, never sits beside it.
        this.animateVisibility(this.backButton, hideBrowseChrome, animate);
        this.animateVisibility(this.titleView, hideBrowseChrome, animate);
        this.animateVisibility(this.closeButton, showSelectionChrome, animate);
        this.animateVisibility(this.countRow, showSelectionChrome, animate);
        this.animateVisibility(this.selectAllButton, showSelectionChrome, animate);
        this.animateVisibility(this.actionBar, showSelectionChrome, animate);
    }

    /**
     * Pushes selectedIds and selectMode into every placed tile and day header, the count pill and
     * its spoken description, the select-all label and the action buttons.
     */
    public final void refreshSelectionUi() {
        java.util.Iterator iterator = this.tiles.iterator();
        while (iterator.hasNext()) {
            ThumbnailView tile = (ThumbnailView) iterator.next();
            tile.setHighlighted(this.selectMode);
            tile.setChecked(this.selectedIds.contains(tile.item.sourceKey()));
        }

        java.util.Iterator iterator2 = this.dayHeaders.iterator();
        while (iterator2.hasNext()) {
            DayHeaderView header = (DayHeaderView) iterator2.next();
            header.countView.setVisibility(header.owner.selectMode ? 8 : 0);
            header.selectButton.setVisibility(header.owner.selectMode ? 0 : 8);
        }

        String countText = String.valueOf(this.selectedIds.size());
        this.countView.setText(countText);
        String labelPrefix = ActivityHelpers.localized("Selected", "Выбрано");
        this.selectedLabel.setContentDescription(labelPrefix + " " + this.selectedIds.size());
        
        java.util.Set currentSelection = this.selectedIds;
        java.util.List labeledArray = this.getFilteredShots();
        java.util.ArrayList destination = new java.util.ArrayList(CollectionUtils.collectionSizeOrDefault(labeledArray, 10));
        for (Object item : labeledArray) {
            destination.add(((Shot) item).sourceKey());
        }
        // Reads "Deselect all" when every shot in the current filter is already selected, and
        // "Select all" otherwise; shots outside the filter do not affect it.
        String selectAllText = ShotUtils.allPicked(currentSelection, destination)
                ? ActivityHelpers.localized("Deselect all", "Снять выделение")
                : ActivityHelpers.localized("Select all", "Выбрать все");
        this.selectAllButton.setText(selectAllText);
        
        // With nothing selected, save and delete are disabled and their icons drawn at alpha 102
        // of 255, about 40%.
        boolean hasSelection = !this.selectedIds.isEmpty();
        this.saveButton.setEnabled(hasSelection);
        this.deleteButton.setEnabled(hasSelection);
        
        int alpha = hasSelection ? 255 : 102;
        this.saveButton.setImageAlpha(alpha);
        this.deleteButton.setImageAlpha(alpha);
    }

    /**
     * Top of the content in dp: the stack's inset minus 16 plus 24, and 64 more (48 + 16) in
     * selection mode. Example: an inset of 24 gives 32, or 96 while selecting.
     */
    public final float getContentTop() {
        float base = this.getPages().insetDp() - 16f + 24f;
        return this.selectMode ? base + 48f + 16f : base;
    }

    /**
     * `shots` filtered to the current tab's kind; recomputed on every call.
     */
    public final java.util.List getFilteredShots() {
        return ShotUtils.filterByType(this.shots, this.filter);
    }

    /**
     * Skipped while hidden; otherwise refreshes tileLocation with the scroll's window position,
     * then lets every placed tile update its loading state.
     */
    public final void updateTileLayout() {
        if (!this.visible) return;
        this.scroll.getLocationInWindow(this.tileLocation);
        java.util.Iterator iterator = this.tiles.iterator();
        while (iterator.hasNext()) {
            ((ThumbnailView) iterator.next()).updateLoadingState();
        }
    }
}
