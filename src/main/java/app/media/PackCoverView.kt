/*
 * Shows one pack of presets as a horizontal carousel of three recycled cover cards, with page dots
 * or a counter, a title, a description line, a bookmark button, a close button and a centered
 * message overlay for failure states. Data enters through applyState: a loaded pack fills packs
 * and currentIndex, and refreshItems binds the three slots to the previous, centered and next
 * presets. onMeasure picks one of four arrangements (tablet portrait or landscape, phone landscape
 * or portrait) and stores a LayoutResult, which onLayout then applies, shifted up by
 * contentScroll. Touches are split into a vertical content scroll and a horizontal drag that moves
 * swipeOffset. Release starts a Choreographer-driven snap, and settleAfterFling commits it early
 * when a new touch lands on the moving strip.
 */
package app.media

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.view.Choreographer
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.p_2
import androidx.camera.lifecycle.h_2
import androidx.fragment.app.s_2
import app.actions.ScreenMetrics
import app.animation.MotionUtils
import app.author.Preset
import app.author.PresetRepository
import app.author.SavedPacks
import app.gallery.ActionJob
import app.camera.DialogInfo
import app.ui.ItemUtils
import app.pack.ClipFrameLayout
import app.pack.DefaultState
import app.pack.EffectStrings
import app.pack.IdleState
import app.pack.LinkType
import app.pack.LoadingState
import app.pack.Origin
import app.pack.PackData
import app.pack.PackState
import app.pack.Page
import app.pack.PageStack
import app.pack.TextMessage
import app.pack.ViewItemState
import app.rotation.DeviceType
import app.rotation.ScreenRotation
import app.media3.EffectState
import app.ui.DialogLayout
import app.ui2.FontKind
import app.ui2.Strings
import app.ui2.TextStyle
import app.ui2.ViewHelper
import com.qualaza.app.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The page key is "p:" plus the pack id. A pack passed here is shown at once, and presetId selects
 * which preset is centered when the first loaded state arrives.
 */
class PackCoverView(stack: PageStack, id: String, preload: s_2? = null, pack: PackData? = null, presetId: String? = null) : Page(stack, "p:$id") {
    @JvmField
    val packId = id;
    /**
     * Handed once to the background thread started in init, then cleared.
     */
    @JvmField
    var host: s_2? = preload;
    /**
     * Read only by the first ViewItemState, and only when no preset is centered yet. It is then
     * cleared, so later reloads keep the preset the user swiped to.
     */
    private var initialPresetId: String? = presetId;
    val ctx: Context = stack.context;
    /**
     * Covers the whole page. While isCoverShown is set it is attached to the center card and
     * redrawn after every layout or rebind.
     */
    private val coverBackdrop = HighlightView(ctx);
    val isTablet = ScreenRotation.getDeviceType(ctx).tablet;
    private val backBtn: ImageButton = ComponentFactory.createImageButton(ctx, R.drawable.ds_ic_cross,
        ActivityHelpers.localized("Close", "Закрыть"), 32f, if (isTablet) 56f else 48f, CameraActionTask(0, this), 8);
    /**
     * Holds coverFrame and the three cards. Children may draw outside it, and on tablet landscape
     * it fades out at fadeEdge.
     */
    private val itemStrip = ClipFrameLayout(ctx);
    /**
     * Set only on phones, from ActivityHelpers.phoneScale in onMeasure. Tablets keep 1 and use
     * fixed dp sizes instead.
     */
    var uiScale = 1f;
    /**
     * Slot 0 shows the previous preset, slot 1 the centered one and slot 2 the next, using the
     * wrap-around index in refreshItems.
     */
    private val itemViews = Array(3) { CameraFallbackPanel(this) };
    /**
     * A var because onMeasure replaces it with a newly sized instance whenever the phone scale
     * changes.
     */
    private var coverFrame: RoundedShadowView = if (isTablet) RoundedShadowView(ctx, 32f, 56f, 24f) else RoundedShadowView(ctx);
    val dotsLayout = LinearLayout(ctx);
    val touchArea = View(ctx);
    private val counterView = ComponentFactory.createTextViewWithDefaults(ctx, "", ComponentFactory.labelMedium, -2130706433, 0, 32);
    private val subtitleView = ComponentFactory.createTextView(ctx, "",
        if (isTablet) ComponentFactory.headlineSmall else ComponentFactory.titleLarge, -1, true, 1);
    private val descriptionView = ComponentFactory.createTextView(ctx, "",
        if (isTablet) ComponentFactory.bodyMedium else ComponentFactory.bodySmall, -2130706433, true, 1);
    /**
     * Mirrors SavedPacks so that onRevisit can tell whether the button must be rebuilt.
     */
    private var isBookmarked = SavedPacks.isSaved(packId);
    private var bookmarkBtn: LinearLayout = createBookmarkButton(isBookmarked);
    /**
     * Always held together with currentIndex, which stays within 0 until size, or is 0 when the
     * list is empty.
     */
    @JvmField
    var packs: List<Preset> = emptyList();
    private val touchSlop = ViewConfiguration.get(ctx).scaledTouchSlop.toFloat();
    @JvmField
    var overlayView: DialogLayout? = null;
    @JvmField
    var linkedPack: PackData? = null;
    @JvmField
    var currentIndex = 0;
    /**
     * While set, the center card's image is hidden and coverBackdrop is attached to that card.
     */
    @JvmField
    var isCoverShown = false;
    /**
     * Stays 0 until the first onMeasure, so getStep and the thumbnail sizes depend on measuring
     * first.
     */
    private var itemWidth = 0;
    private var itemHeight = 0;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a gesture taken over mid-way keeps its
     * original down point.
     */
    private var downX = 0f;
    private var isDragging = false;
    /**
     * Horizontal translation of the strip in px. 0 means the center card is in place, and a
     * negative value means the strip has moved left, toward the next preset.
     */
    @JvmField
    var swipeOffset = 0f;
    /**
     * Non-null only while a snap animation is running. settleAfterFling relies on this to detect a
     * touch that interrupts the snap.
     */
    @JvmField
    var snapAnimation: SmoothScrollFrameCallback? = null;
    private var velocityTracker: VelocityTracker? = null;
    /**
     * Lets a drag that catches a moving strip continue from where it was instead of jumping back
     * to 0.
     */
    private var dragStartOffset = 0f;
    private var downY = 0f;
    private var lastY = 0f;
    /**
     * Once set for a gesture, no horizontal drag can start until the next ACTION_DOWN clears it.
     */
    private var isVerticalScroll = false;
    /**
     * Vertical content scroll in px. onMeasure clamps it to 0..maxScroll, and only the
     * phone-landscape layout ever gives it room.
     */
    private var contentScroll = 0;
    /**
     * Null until the first onMeasure. onLayout does nothing while it is null.
     */
    private var layoutResult: LayoutResult? = null;

    init
    {
        setBackgroundColor(0);
        coverBackdrop.tag = "packReturn.solid";
        addView(coverBackdrop);
        // Lets the cover shadow and the side cards draw past the page's child bounds.
        clipChildren = false;
        itemStrip.clipChildren = false;
        itemStrip.addView(coverFrame);
        for (i in 0 until 3)
        {
            val item = itemViews[i];
            itemStrip.addView(item.card);
            // Each card gets its own slot index, so a click is handled per slot rather than per
            // preset.
            item.card.setOnClickListener(ControlClickListener(i, this));
        }
        ActivityHelpers.installTouchHandler(a, itemViews[1].card, CameraActionTask(1, this));
        // Kept hidden until applyState receives a loaded pack, so no empty cards flash on screen.
        itemStrip.visibility = View.INVISIBLE;
        addView(itemStrip);
        touchArea.setOnTouchListener(TouchHandler(0, this));
        dotsLayout.orientation = LinearLayout.HORIZONTAL;
        dotsLayout.gravity = Gravity.CENTER;
        addView(dotsLayout);
        // Added after dotsLayout so that it sits above the dots and receives the touches over
        // them.
        addView(touchArea);
        addView(counterView);
        addView(subtitleView);
        addView(descriptionView);
        addView(bookmarkBtn);
        addView(backBtn);
        bookmarkBtn.visibility = View.GONE;
        // Applying a pack that was handed in synchronously fills the page before the background
        // load finishes.
        if (pack != null)
        {
            applyState(ViewItemState(pack));
        }
        // overlayView is null afterwards whatever happened above, so the page starts with no
        // message shown.
        val overlay = overlayView;
        if (overlay != null)
        {
            removeView(overlay);
        }
        overlayView = null;
        // The preload is taken and cleared before the thread starts, so it is handed over exactly
        // once. The p_2 runnable, built from it and this page, runs off the main thread.
        val pending = host;
        host = null;
        Thread(p_2(pending, 29, this)).start();
    }

    /**
     * The spacing helpers below return dp, not px: fixed values on tablets and values multiplied
     * by uiScale on phones. For example, uiScale 0.9 gives a 10.8dp cover gap. Callers convert to
     * px with ViewHelper.viewDpToPx.
     */
    private fun getCoverGap(): Float
    {
        return if (isTablet) 16f else uiScale * 12f;
    }

    private fun getCoverR(): Float
    {
        return if (isTablet) 32f else 24f * uiScale;
    }

    private fun getDotGap(): Float
    {
        return if (isTablet) 8f else uiScale * 6f;
    }

    private fun getDotH(): Float
    {
        return if (isTablet) 8f else uiScale * 6f;
    }

    private fun getSideInset(): Float
    {
        return if (isTablet) 24f else uiScale * 18f;
    }

    // Distance between the left edges of two neighbouring covers.
    private fun getStep(): Float
    {
        // Example: itemWidth 600 and a 12dp gap at density 3 (36px) give a step of 636px. Drag
        // clamping, snap targets and slot fading are all measured in this unit.
        return (itemWidth + ViewHelper.viewDpToPx(this, getCoverGap()).toInt()).toFloat();
    }

    override fun build()
    {
        // Insets feed every position computed in onMeasure, so a change has to trigger a new
        // measure.
        requestLayout();
    }

    /**
     * The saved state may have changed on another page. The button is rebuilt only on a real
     * change, because setBookmarked replaces the view.
     */
    override fun onShow()
    {
        val isSaved = SavedPacks.isSaved(packId);
        if (isSaved != isBookmarked)
        {
            setBookmarked(isSaved);
        }
    }

    /**
     * Leaving the page while in cover mode gives control back to the host through
     * closeEditor.
     */
    override fun onHide()
    {
        if (isCoverShown)
        {
            hideCover(this);
        }
    }

    /**
     * Returns null until a pack has been loaded. The centered presetId is included, and it is null
     * when the pack has no items.
     */
    override fun createMenu(): Origin?
    {
        val pack = linkedPack;
        if (pack != null)
        {
            val presetId = packs.getOrNull(currentIndex)?.presetId;
            return Origin(packId, 0, LinkType.PACK_LINK, presetId, pack, null, null, 480);
        }
        return null;
    }

    /**
     * Drives all swipe visuals from one number. Each slot's distance from the center runs from 0
     * to 1, and alpha, title and button fade, and the outline inset all follow it.
     */
    fun setSwipeOffset(offset: Float)
    {
        swipeOffset = offset;
        itemStrip.translationX = offset;
        val step = getStep();
        for ((i, item) in itemViews.withIndex())
        {
            // 0 for the cover in the middle, 1 for a cover a full step away
            val distance = if (step <= 0f)
            {
                if (i == 1) 0f else 1f
            }
            else
            {
                (abs((i - 1) * step + offset) / step).coerceIn(0f, 1f)
            };
            // Grows to the full side inset in px as a card moves a full step away. The outline is
            // invalidated only when the value actually changes.
            val inset = ViewHelper.viewDpToPx(this, getSideInset()) * distance;
            if (inset != item.inset)
            {
                item.inset = inset;
                item.card.invalidateOutline();
            }
            item.card.alpha = 1f - 0.5f * distance;
            val hideOpacity = 1f - distance;
            item.title.alpha = hideOpacity;
            item.cameraButton.alpha = hideOpacity;
            // The title moves down and the camera button moves up by the same inset, so both slide
            // toward the card's middle as it leaves the center.
            item.title.translationY = inset;
            item.cameraButton.translationY = -inset;
            // Visibility is written only on a change, so hidden titles stop taking input without
            // redundant updates on every frame.
            val vis = if (hideOpacity > 0f) View.VISIBLE else View.INVISIBLE;
            if (item.title.visibility != vis)
            {
                item.title.visibility = vis;
                item.cameraButton.visibility = vis;
            }
        }
        // Moving against the strip keeps the frame fixed over the center position while the cards
        // slide under it. For example, offset -318 with step 636 gives the frame an alpha of 1 -
        // 0.5*0.6 = 0.7.
        coverFrame.translationX = -offset;
        coverFrame.alpha = if (step <= 0f) 1f else 1f - (abs(offset) / step).coerceIn(0f, 1f) * 0.6f;
    }

    /**
     * Cancels any snap so the animation does not fight the finger, and keeps the current offset as
     * the drag's base. Any previous velocity tracker is recycled and a fresh one is started with
     * this event.
     */
    fun startDrag(event: MotionEvent)
    {
        isDragging = true;
        cancelSnap();
        downX = event.x;
        dragStartOffset = swipeOffset;
        velocityTracker?.recycle();
        val tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        velocityTracker = tracker;
    }

    /**
     * Binds the three slots to their presets and rebuilds the page indicator: dots for 2..12
     * presets, a "n / size" counter above 12, and nothing for a single preset.
     */
    fun refreshItems()
    {
        val size = packs.size;
        for ((i, item) in itemViews.withIndex())
        {
            // The double modulo wraps negative values, because Kotlin's % keeps the dividend's
            // sign. Example: size 5 and currentIndex 0 give slots 4, 0 and 1. With an empty list
            // every slot gets index 0, which getOrNull turns into null.
            val index = if (size <= 0) 0 else ((currentIndex + (i - 1)) % size + size) % size;
            val isCenter = i == 1;
            val visible = isCenter || size > 1;
            item.card.visibility = if (visible) View.VISIBLE else View.GONE;
            // Floors of 600x900 px keep the requested size from being 0 before the first measure.
            item.image.setItem(packs.getOrNull(index), itemWidth.coerceAtLeast(600), itemHeight.coerceAtLeast(900));
            item.title.text = packs.getOrNull(index)?.name ?: "";
            // In cover mode the center image is hidden so that the attached backdrop shows
            // through.
            item.image.visibility = if (isCenter && isCoverShown) View.INVISIBLE else View.VISIBLE;
            ComponentFactory.updateIconAndPadding(item.cameraButton, isTablet, isCenter && isCoverShown, uiScale);
            item.cameraButton.contentDescription = if (isCoverShown)
                ActivityHelpers.localized("Show cover", "Показать обложку")
            else
                ActivityHelpers.localized("Try with camera", "Попробовать с камерой");
        }
        // Re-applies the current offset so newly bound cards get the correct alpha, inset and
        // visibility.
        setSwipeOffset(swipeOffset);
        val count = packs.size;
        // With three or fewer presets, the positions two away wrap onto slots already shown. For
        // example, size 3 and index 0 give 1 and 2, so prefetching starts at four.
        if (count >= 4)
        {
            // warm up the thumbnails two covers away on both sides
            val offsets = intArrayOf(-2, 2);
            for (offset in offsets)
            {
                val preset = packs.getOrNull(if (count <= 0) 0 else ((currentIndex + offset) % count + count) % count);
                if (preset != null)
                {
                    PresetRepository.requestDefaultThumbnail(preset.thumbnailUrl(), preset.rating,
                        itemWidth.coerceAtLeast(600), itemHeight.coerceAtLeast(900), h_2(21));
                }
            }
        }
        counterView.visibility = View.GONE;
        // The touch area exists only while dots are shown.
        touchArea.visibility = if (size in 2..12) View.VISIBLE else View.GONE;
        if (size in 2..12)
        {
            // Dots are rebuilt only when their count differs. Otherwise the existing dots are just
            // re-marked, without animation.
            if (dotsLayout.childCount != size)
            {
                dotsLayout.removeAllViews();
                for (dotIndex in 0 until size)
                {
                    val isActive = dotIndex == currentIndex;
                    val dot = View(ctx);
                    val color = if (isActive) -1 else 1308622847;
                    dot.background = ComponentFactory.createRoundedDrawable(9999f, color, ctx);
                    // The tag holds the dot's active flag, so that selectDot can update only the
                    // dots whose state changes.
                    dot.tag = isActive;
                    val params = LinearLayout.LayoutParams(
                        ViewHelper.viewDpToPx(this,
                            if (isTablet) (if (isActive) 24f else 8f) else (if (isActive) 16f else 6f) * uiScale
                        ).toInt(), ViewHelper.viewDpToPx(this, getDotH()).toInt());
                    params.marginStart = ViewHelper.viewDpToPx(this, getDotGap() / 2f).toInt();
                    params.marginEnd = ViewHelper.viewDpToPx(this, getDotGap() / 2f).toInt();
                    dotsLayout.addView(dot, params);
                }
            }
            else
            {
                selectDot(currentIndex, false);
            }
        }
        else
        {
            dotsLayout.removeAllViews();
        }
        // For example, 20 presets with the third one centered show "3 / 20".
        if (size > 12)
        {
            counterView.visibility = View.VISIBLE;
            counterView.text = "${currentIndex + 1} / $size";
        }
        if (isCoverShown)
        {
            coverBackdrop.invalidate();
        }
    }

    /**
     * Returns a new view on every call. Label, icon and sizes depend on isSaved and uiScale, which
     * is why setBookmarked and onMeasure recreate it.
     */
    fun createBookmarkButton(isSaved: Boolean): LinearLayout
    {
        val label = if (isSaved)
            ActivityHelpers.localized("Pack in favorites", "Пак в избранном")
        else
            ActivityHelpers.localized("Add pack to favorites", "Добавить пак в избранное");
        val icon = if (isSaved) R.drawable.home_ic_bookmark_on else R.drawable.home_ic_bookmark;
        val iconSize = if (isTablet) 64f else 52f * uiScale;
        val iconPadding = uiScale * 24f;
        return ComponentFactory.createLabeledButton(ctx, label, icon, true, iconSize, iconPadding, iconPadding,
            if (isTablet) ComponentFactory.titleMediumRegular else ComponentFactory.scaleTextStyle(ComponentFactory.bodyLargeBold, uiScale),
            if (!isTablet) uiScale * 22f else 24f, null, if (isTablet) null else uiScale * 8f, CameraActionTask(2, this), 512);
    }

    // Stops a running snap animation and commits the slot it was heading to.
    fun settleAfterFling(): Boolean
    {
        if (snapAnimation == null)
        {
            return false;
        }
        cancelSnap();
        val steps = -Math.round(swipeOffset / getStep()).coerceIn(-1, 1);
        if (steps != 0)
        {
            val size = packs.size;
            selectDot(if (size > 0) ((currentIndex + steps) % size + size) % size else 0, true);
            shiftItems(steps);
        }
        setSwipeOffset(swipeOffset);
        return true;
    }

    /**
     * Vertical scroll is checked first and takes the whole gesture. Horizontal capture needs a
     * visible strip with at least two presets. Returning true sends the rest of the gesture to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
    {
        val actionMasked = event.actionMasked;
        if (actionMasked != MotionEvent.ACTION_DOWN)
        {
            if (actionMasked == MotionEvent.ACTION_MOVE && !isVerticalScroll && shouldStartVerticalScroll(event))
            {
                isVerticalScroll = true;
                return true;
            }
        }
        else
        {
            downY = event.y;
            lastY = event.y;
            isVerticalScroll = false;
        }
        if (itemStrip.visibility == View.VISIBLE && packs.size >= 2)
        {
            val insideStrip = isInsideStrip(event);
            val action = event.actionMasked;
            if (action != MotionEvent.ACTION_DOWN)
            {
                if (action == MotionEvent.ACTION_MOVE && insideStrip && !isDragging && abs(event.x - downX) > touchSlop)
                {
                    startDrag(event);
                    return true;
                }
            }
            else
            {
                downX = event.x;
                isDragging = false;
                // A touch that lands on a strip still snapping stops it at once and starts a drag,
                // so the user can catch the moving strip before a card consumes the touch.
                if (insideStrip && settleAfterFling())
                {
                    startDrag(event);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Places children from the stored LayoutResult. Strip, dots, texts and bookmark are shifted up
     * by contentScroll, while the backdrop, the back button and the overlay stay fixed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        val width = right - left;
        val height = bottom - top;
        val result = layoutResult;
        if (result != null)
        {
            val scroll = contentScroll;
            coverBackdrop.layout(0, 0, width, height);
            val insets = ins;
            val density = resources.displayMetrics.density;
            val scale = uiScale;
            // The back button is placed from the insets with dp offsets that are multiplied by
            // uiScale.
            val backLeft = insets.left + ((if (isTablet) 16f else 4f) * density * scale).toInt();
            val backTop = insets.top + ((if (isTablet) 20f else 8f) * density * scale).toInt();
            val backSize = ((if (isTablet) 56f else 48f) * density * scale).toInt();
            backBtn.layout(backLeft, backTop, backLeft + backSize, backSize + backTop);
            val stripTop = result.stripTop - scroll;
            val stripBottom = itemHeight + stripTop;
            itemStrip.layout(0, stripTop, width, stripBottom);
            val fadeEdge = result.fadeEdge;
            val fadeWidth = ViewHelper.viewDpToPx(this, 64f);
            // The gradient is rebuilt only when the edge or its width changes. A negative
            // fadeEdge, used everywhere except tablet landscape, leaves the shader untouched.
            if (fadeEdge != itemStrip.clipRight || fadeWidth != itemStrip.edgeWidth)
            {
                itemStrip.clipRight = fadeEdge;
                itemStrip.edgeWidth = fadeWidth;
                if (fadeEdge >= 0)
                {
                    val x = fadeEdge.toFloat();
                    itemStrip.clearPaint.shader = LinearGradient(x - fadeWidth, 0f, x, 0f, 0, -16777216, Shader.TileMode.CLAMP);
                }
                itemStrip.invalidate();
            }
            val gap = ViewHelper.viewDpToPx(this, getCoverGap()).toInt();
            var itemLeft = result.itemLeft;
            // A negative itemLeft means the card is centered in the content span. Example:
            // contentLeft 0, contentRight 1080 and itemWidth 600 give 240.
            if (itemLeft < 0)
            {
                itemLeft = (result.contentLeft + result.contentRight - itemWidth) / 2;
            }
            for ((i, item) in itemViews.withIndex())
            {
                // Cards sit one step apart around itemLeft. With itemLeft 240, width 600 and a
                // 36px gap they land at -396, 240 and 876.
                val x = (itemWidth + gap) * (i - 1) + itemLeft;
                item.card.layout(x, 0, itemWidth + x, itemHeight);
            }
            // The step may have changed with the new sizes, so the offset visuals are recomputed.
            setSwipeOffset(swipeOffset);
            val padPx = coverFrame.padPx;
            // The frame extends padPx beyond the center card on every side, including above the
            // strip's top, which the strip's unclipped children allow.
            val rect = Rect(itemLeft - padPx, 0 - padPx, itemWidth + itemLeft + padPx, itemHeight + padPx);
            coverFrame.layout(rect.left, rect.top, rect.right, rect.bottom);
            val centerX = itemWidth / 2 + itemLeft;
            val dotsTop = result.dotsTop - scroll;
            val dotsHeight = ViewHelper.viewDpToPx(this, getDotH()).toInt();
            dotsLayout.layout(centerX - dotsLayout.measuredWidth / 2, dotsTop,
                dotsLayout.measuredWidth + (centerX - dotsLayout.measuredWidth / 2), dotsTop + dotsHeight);
            // The touch target is vertically centered on the dots row: its top is the row's middle
            // minus 24dp, and it is 48dp tall.
            val touchTop = dotsHeight / 2 + dotsTop - ViewHelper.viewDpToPx(this, 24f).toInt();
            touchArea.layout(centerX - touchArea.measuredWidth / 2, touchTop,
                touchArea.measuredWidth + (centerX - touchArea.measuredWidth / 2),
                ViewHelper.viewDpToPx(this, 48f).toInt() + touchTop);
            layoutChild(scroll, counterView, result.counterBounds);
            layoutChild(scroll, subtitleView, result.titleBounds);
            layoutChild(scroll, descriptionView, result.descriptionBounds);
            layoutChild(scroll, bookmarkBtn, result.bookmarkBounds);
            val overlay = overlayView;
            // Centered on the whole page, so it is not affected by the content scroll.
            if (overlay != null)
            {
                val x = (width - overlay.measuredWidth) / 2;
                val y = (height - overlay.measuredHeight) / 2;
                overlay.layout(x, y, overlay.measuredWidth + x, overlay.measuredHeight + y);
            }
            if (isCoverShown)
            {
                coverBackdrop.invalidate();
            }
        }
    }

    /**
     * Takes the full size it is offered. On phones a new scale rebuilds the scaled views first.
     * Then the texts are measured, one of the four arrangements is computed, and every child is
     * measured to match.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        val width = View.MeasureSpec.getSize(widthMeasureSpec);
        val height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        val deviceType = ScreenRotation.getDeviceType(context);
        val contentWidth = ActivityHelpers.rightEdge(deviceType, width, ins) - ActivityHelpers.leftInset(deviceType, ins);
        val scale = ActivityHelpers.phoneScale(deviceType, width, height, ins, resources.displayMetrics.density);
        if (scale != uiScale && !isTablet)
        {
            uiScale = scale;
            val pad = ViewHelper.viewDpToPx(this, 8f * scale).toInt();
            backBtn.setPadding(pad, pad, pad, pad);
            for (item in itemViews)
            {
                item.updateLayout();
            }
            // The cover frame gets its radius and shadow sizes at construction, so it is replaced,
            // at the same child index, to keep it beneath the cards.
            val indexOfChild = itemStrip.indexOfChild(coverFrame);
            itemStrip.removeView(coverFrame);
            coverFrame = RoundedShadowView(ctx, getCoverR(), scale * 40f, scale * 16f);
            itemStrip.addView(coverFrame, indexOfChild);
            ViewHelper.applyTextStyle(counterView, ComponentFactory.scaleTextStyle(ComponentFactory.labelMedium, scale), null);
            ViewHelper.applyTextStyle(subtitleView, ComponentFactory.scaleTextStyle(ComponentFactory.titleLarge, scale), null);
            ViewHelper.applyTextStyle(descriptionView, ComponentFactory.scaleTextStyle(ComponentFactory.bodySmall, scale), null);
            // Emptying the dots makes childCount differ from the pack size, so refreshItems
            // rebuilds them at the new widths.
            dotsLayout.removeAllViews();
            refreshItems();
            setBookmarked(isBookmarked);
            if (isCoverShown)
            {
                coverBackdrop.highlight(itemViews[1].card, getCoverR());
            }
        }
        val textMaxWidth = if (deviceType == DeviceType.TABLET_LAND)
        {
            ViewHelper.viewDpToPx(this, 400f).toInt();
        }
        else
        {
            contentWidth - ViewHelper.viewDpToPx(this, uiScale * 32f).toInt();
        };
        counterView.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        subtitleView.measure(View.MeasureSpec.makeMeasureSpec(textMaxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // The arrangement below treats 15dp above and below the description text as padding
        // (textPad), so the allowed height is widened by that amount.
        descriptionView.measure(View.MeasureSpec.makeMeasureSpec(textMaxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(ViewHelper.viewDpToPx(this, 15f).toInt() * 2 + height, View.MeasureSpec.AT_MOST));
        val displayMetrics = resources.displayMetrics;
        val kind = ScreenRotation.getDeviceType(context);
        val isLandscape = kind.landscape;
        val tablet = kind.tablet;
        val insets = ins;
        val density = displayMetrics.density;
        val titleHeight = subtitleView.measuredHeight;
        val descriptionHeight = descriptionView.measuredHeight;
        val counterWidth = counterView.measuredWidth;
        val titleWidth = subtitleView.measuredWidth;
        val descriptionWidth = descriptionView.measuredWidth;
        val hasBookmark = bookmarkBtn.visibility == View.VISIBLE;
        // Of these inputs, only the phone-portrait branch uses layoutSizes, through
        // computeLayoutSizes.
        val layoutSizes = ScreenMetrics(kind, width, height, insets, density, titleHeight, descriptionHeight,
            counterWidth, titleWidth, descriptionWidth, hasBookmark);
        val topInset = insets.top;
        val bottomInset = insets.bottom;
        val result: LayoutResult;
        if (tablet)
        {
            val textPad = (15f * density).toInt();
            val buttonHeight = (64f * density).toInt();
            val leftEdge = insets.left;
            val rightEdge = width - insets.right;
            val availW = rightEdge - leftEdge;
            val descriptionTextHeight = descriptionHeight - textPad * 2;
            val itemLeft: Int;
            val counterBounds: Bounds;
            val fadeEdge: Int;
            val titleBounds: Bounds;
            val descriptionBounds: Bounds;
            val bookmarkBounds: Bounds;
            val dotsTop: Int;
            val stripTop: Int;
            val coverWidth: Int;
            val coverHeight: Int;
            // Laid out from the bottom up: the button 72dp above the bottom inset, 40dp above it
            // the description text, 8dp more to the title, 32dp to the dots and 20dp to the cover
            // bottom.
            if (!isLandscape)
            {
                // portrait: everything stacked in one centered column, button at the bottom
                val buttonBottom = height - bottomInset - (72f * density).toInt();
                val buttonTop = buttonBottom - buttonHeight;
                val titleGap = (8f * density).toInt();
                val titleTop = buttonTop - (40f * density).toInt() - descriptionTextHeight - titleGap - titleHeight;
                val sideMargin = (32f * density).toInt();
                dotsTop = titleTop - sideMargin;
                val coverBottom = dotsTop - (20f * density).toInt();
                // Cover height is limited to 720dp and to the space under the top inset plus 76dp,
                // with a 120dp floor. Width is 2/3 of that, then capped by 480dp and by availW
                // minus buttonHeight. Example at density 2 with a fit height of 1440px: width 960
                // and height 1440.
                val fitHeight = min((720f * density).toInt(), coverBottom - (topInset + (76f * density).toInt()));
                val minHeight = (120f * density).toInt();
                val fitWidth = (if (fitHeight < minHeight) minHeight else fitHeight) * 2 / 3;
                val maxWidth = (480f * density).toInt();
                coverWidth = min(fitWidth, min(maxWidth, availW - buttonHeight));
                coverHeight = coverWidth * 3 / 2;
                stripTop = coverBottom - coverHeight;
                val centerX = availW / 2 + leftEdge;
                itemLeft = centerX - coverWidth / 2;
                val fullWidth = availW - sideMargin;
                val buttonWidth = if (tablet || isLandscape) min(maxWidth, fullWidth) else fullWidth;
                val titleLeft = centerX - titleWidth / 2;
                val titleBottom = titleTop + titleHeight;
                titleBounds = Bounds(titleLeft, titleTop, titleWidth + titleLeft, titleBottom);
                // Starts textPad higher so that the visible text, not the padded view, begins
                // titleGap below the title.
                val descriptionTop = titleBottom + titleGap - textPad;
                val descriptionLeft = centerX - descriptionWidth / 2;
                descriptionBounds = Bounds(descriptionLeft, descriptionTop, descriptionLeft + descriptionWidth, descriptionTop + descriptionHeight);
                val buttonLeft = centerX - buttonWidth / 2;
                bookmarkBounds = Bounds(buttonLeft, buttonTop, buttonLeft + buttonWidth, buttonBottom);
                val counterLeft = centerX - counterWidth / 2;
                val counterTop = dotsTop - (density * 5f).toInt();
                // layoutChild uses only left and top, and takes the size from the view's measured
                // dimensions.
                counterBounds = Bounds(counterLeft, counterTop, counterLeft + counterWidth, counterTop);
                fadeEdge = -1;
            }
            else
            {
                // landscape: covers in the left column, texts and button in the right one
                val maxColumn = (600f * density).toInt();
                val maxText = (400f * density).toInt();
                val columnGap = (24f * density).toInt();
                val leftColumn = min(maxColumn, max(availW / 2, availW - buttonHeight - maxText - columnGap));
                val innerHeight = height - topInset - bottomInset;
                val fitHeight = min(maxColumn, innerHeight - (76f * density).toInt());
                val minHeight = (120f * density).toInt();
                // Besides the height limit, the cover leaves 200dp of the left column free.
                coverWidth = min((if (fitHeight < minHeight) minHeight else fitHeight) * 2 / 3, leftColumn - (200f * density).toInt());
                coverHeight = coverWidth * 3 / 2;
                // Centered vertically in the inset area, with 28dp reserved below for the dots.
                stripTop = (innerHeight - coverHeight - (28f * density).toInt()) / 2 + topInset;
                itemLeft = (leftColumn - coverWidth) / 2 + leftEdge;
                // Also the horizontal limit of isInsideStrip, so touches over the text column
                // never start a drag.
                fadeEdge = leftEdge + leftColumn;
                val coverBottom = stripTop + coverHeight;
                dotsTop = (20f * density).toInt() + coverBottom;
                val textLeft = fadeEdge + buttonHeight;
                // Clamped so that a very narrow screen produces zero-width text bounds rather than
                // negative ones.
                var textColumn = min(maxText, rightEdge - textLeft - columnGap);
                if (textColumn < 0)
                {
                    textColumn = 0;
                }
                // The button's bottom lines up with the cover's bottom, and the title and
                // description are stacked above it.
                val buttonTop = coverBottom - buttonHeight;
                val descriptionBase = buttonTop - (40f * density).toInt() - descriptionTextHeight;
                val titleTop = descriptionBase - (12f * density).toInt() - titleHeight;
                titleBounds = Bounds(textLeft, titleTop, min(titleWidth, textColumn) + textLeft, titleTop + titleHeight);
                val descriptionTop = descriptionBase - textPad;
                descriptionBounds = Bounds(textLeft, descriptionTop, min(descriptionWidth, textColumn) + textLeft, descriptionTop + descriptionHeight);
                bookmarkBounds = Bounds(textLeft, buttonTop, textColumn + textLeft, coverBottom);
                val counterLeft = coverWidth / 2 + itemLeft - counterWidth / 2;
                val counterTop = dotsTop - (5f * density).toInt();
                counterBounds = Bounds(counterLeft, counterTop, counterLeft + counterWidth, counterTop);
            }
            val emptyBounds = Bounds(0, 0, 0, 0);
            result = LayoutResult(leftEdge, rightEdge, coverWidth, coverHeight, stripTop, dotsTop, counterBounds, titleBounds,
                descriptionBounds, emptyBounds, bookmarkBounds, 0, buttonHeight, itemLeft, fadeEdge);
        }
        else
        {
            val isPhoneLand = kind == DeviceType.PHONE_LAND;
            val contentLeft = ActivityHelpers.leftInset(kind, insets);
            val contentRight = ActivityHelpers.rightEdge(kind, width, insets);
            val available = contentRight - contentLeft;
            val centerX = available / 2 + contentLeft;
            val textPad = (15f * density).toInt();
            val layoutScale = ActivityHelpers.phoneScale(kind, width, height, insets, density);
            val scaledDensity = density * layoutScale;
            val bookmarkWidth: Int;
            // Phone landscape uses the full content width minus 32dp, capped at 480dp when the
            // device reports landscape.
            if (isPhoneLand)
            {
                var fitted = available - (density * 32f).toInt();
                if (tablet || isLandscape)
                {
                    fitted = min((density * 480f).toInt(), fitted);
                }
                bookmarkWidth = fitted;
            }
            else
            {
                bookmarkWidth = available - (32f * scaledDensity).roundToInt();
            }
            val bookmarkHeight = (52f * scaledDensity).roundToInt();
            // Space, in scaled dp, kept free below the cover for dots and texts when the cover is
            // sized.
            val reserved = (96f * scaledDensity).roundToInt();
            val coverWidth: Int;
            val coverHeight: Int;
            val stripTop: Int;
            if (isPhoneLand)
            {
                // The strip starts 16dp below the top inset. Height is limited to 444dp and to
                // what remains after the reserved space, with a 120dp floor, and width is 2/3 of
                // that, capped by the available width minus 64dp.
                val margin = (16f * density).toInt();
                stripTop = topInset + margin;
                val fitHeight = min((444f * density).toInt(), height - stripTop - (reserved + margin + bottomInset));
                val minHeight = (120f * density).toInt();
                coverWidth = min((if (fitHeight < minHeight) minHeight else fitHeight) * 2 / 3, available - (64f * density).toInt());
                coverHeight = coverWidth * 3 / 2;
            }
            else
            {
                // The helper's result is taken as cover height, cover width and a top offset, and
                // the offset is then added to the top inset.
                val sizes = ActivityHelpers.previewLayout(layoutSizes, scaledDensity, 73f, 444f, reserved,
                    available - (64f * scaledDensity).roundToInt());
                coverHeight = sizes.first;
                coverWidth = sizes.second;
                stripTop = sizes.third + topInset;
            }
            // Each text is placed from the one above it: dots 16 scaled dp under the cover, title
            // top 30 below the dots, description baseline 32 below the title top.
            val dotsTop = (16f * scaledDensity).roundToInt() + (stripTop + coverHeight);
            val counterLeft = centerX - counterWidth / 2;
            val counterOffset = 6f * scaledDensity;
            val counterTop = counterOffset.roundToInt();
            val counterBottom = dotsTop - counterOffset.roundToInt();
            // The counter's top sits 6 scaled dp above the dots row, and only left and top are
            // used when it is placed.
            val counterBounds = Bounds(counterLeft, dotsTop - counterTop, counterLeft + counterWidth, counterBottom);
            val titleTop = (30f * scaledDensity).roundToInt() + dotsTop;
            val titleLeft = centerX - titleWidth / 2;
            val titleBounds = Bounds(titleLeft, titleTop, titleLeft + titleWidth, titleTop + titleHeight);
            val descriptionBase = (32f * scaledDensity).roundToInt() + titleTop;
            val descriptionLeft = centerX - descriptionWidth / 2;
            val descriptionTop = descriptionBase - textPad;
            val descriptionBottom = descriptionTop + descriptionHeight;
            val descriptionBounds = Bounds(descriptionLeft, descriptionTop, descriptionWidth + descriptionLeft, descriptionBottom);
            val afterDescription = (18f * scaledDensity).roundToInt() + descriptionBase;
            val bookmarkTop = if (isPhoneLand)
            {
                descriptionBottom - textPad + (12f * density).toInt();
            }
            else
            {
                (28f * scaledDensity).roundToInt() + afterDescription;
            };
            val bookmarkLeft = centerX - bookmarkWidth / 2;
            val bookmarkBottom = bookmarkTop + bookmarkHeight;
            val bookmarkBounds = Bounds(bookmarkLeft, bookmarkTop, bookmarkLeft + bookmarkWidth, bookmarkBottom);
            // in phone landscape the content may be taller than the screen and scrolls vertically
            val contentBottom = if (isPhoneLand) (if (hasBookmark) bookmarkBottom else descriptionBottom) + (24f * density).toInt() + bottomInset else height;
            val emptyBounds = Bounds(0, 0, 0, 0);
            val maxScroll = max(0, contentBottom - height);
            result = LayoutResult(contentLeft, contentRight, coverWidth, coverHeight, stripTop, dotsTop, counterBounds, titleBounds,
                descriptionBounds, emptyBounds, bookmarkBounds, maxScroll, bookmarkHeight, 0, scale = layoutScale);
        }
        layoutResult = result;
        // maxScroll can shrink, for example to 0 after rotating to portrait, so the stored scroll
        // is clamped again here.
        contentScroll = contentScroll.coerceIn(0, result.maxScroll);
        itemWidth = result.itemWidth;
        itemHeight = result.itemHeight;
        coverBackdrop.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        val backBounds = ActivityHelpers.buttonBounds(ins, resources.displayMetrics.density, isTablet, uiScale);
        backBtn.measure(View.MeasureSpec.makeMeasureSpec(backBounds.right - backBounds.left, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(backBounds.bottom - backBounds.top, View.MeasureSpec.EXACTLY));
        itemStrip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
        // The frame's content size must be set before it is measured, since its own size is
        // derived from it.
        coverFrame.updateShadow(itemWidth, itemHeight);
        val frame = coverFrame;
        // Measured padPx larger on each side, matching the rectangle that onLayout gives it.
        val frameWidthSpec = View.MeasureSpec.makeMeasureSpec(frame.padPx * 2 + itemWidth, View.MeasureSpec.EXACTLY);
        frame.measure(frameWidthSpec, View.MeasureSpec.makeMeasureSpec(coverFrame.padPx * 2 + itemHeight, View.MeasureSpec.EXACTLY));
        for (item in itemViews)
        {
            item.card.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
        }
        dotsLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(ViewHelper.viewDpToPx(this, getDotH()).toInt(), View.MeasureSpec.AT_MOST));
        // The touch target is at least 48dp in both directions, and it widens to span the whole
        // dots row.
        val touchWidthSpec = View.MeasureSpec.makeMeasureSpec(max(dotsLayout.measuredWidth,
            ViewHelper.viewDpToPx(this, 48f).toInt()), View.MeasureSpec.EXACTLY);
        val touchHeightSpec = View.MeasureSpec.makeMeasureSpec(ViewHelper.viewDpToPx(this, 48f).toInt(), View.MeasureSpec.EXACTLY);
        touchArea.measure(touchWidthSpec, touchHeightSpec);
        val bookmark = result.bookmarkBounds;
        bookmarkBtn.measure(View.MeasureSpec.makeMeasureSpec(bookmark.right - bookmark.left, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(result.bookmarkHeight, View.MeasureSpec.EXACTLY));
        // The overlay is measured at most the content width minus 32dp, and it is centered later
        // in onLayout.
        overlayView?.measure(View.MeasureSpec.makeMeasureSpec(contentWidth - ViewHelper.viewDpToPx(this, 32f).toInt(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
    }

    /**
     * Always returns true, so the page keeps receiving the rest of any gesture it has started
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        val actionMasked = event.actionMasked;
        var direction = 0;
        if (actionMasked != MotionEvent.ACTION_DOWN)
        {
            if (actionMasked != MotionEvent.ACTION_UP)
            {
                if (actionMasked == MotionEvent.ACTION_MOVE)
                {
                    if (!isVerticalScroll && shouldStartVerticalScroll(event))
                    {
                        isVerticalScroll = true;
                    }
                    if (isVerticalScroll)
                    {
                        // A finger moving up gives a positive dy, which increases the scroll. The
                        // result is clamped to 0..maxScroll, and a new layout is requested only on
                        // a change.
                        val dy = (lastY - event.y).toInt();
                        val maxScroll = layoutResult?.maxScroll ?: 0;
                        val scroll = (contentScroll + dy).coerceIn(0, maxScroll);
                        if (scroll != contentScroll)
                        {
                            contentScroll = scroll;
                            requestLayout();
                        }
                        lastY = event.y;
                        return true;
                    }
                    if (!isDragging && packs.size > 1 && isInsideStrip(event) && abs(event.x - downX) > touchSlop)
                    {
                        startDrag(event);
                    }
                    if (isDragging)
                    {
                        velocityTracker?.addMovement(event);
                        val offset = dragStartOffset + (event.x - downX);
                        val step = getStep();
                        // The drag is limited to one step in each direction, so a single gesture
                        // can move at most one preset.
                        setSwipeOffset(if (step <= 0f) 0f else offset.coerceIn(-step, step));
                        return true;
                    }
                    return true;
                }
                // Actions other than UP and CANCEL, such as a second pointer going down, are
                // consumed with no effect.
                if (actionMasked != MotionEvent.ACTION_CANCEL)
                {
                    return true;
                }
            }
            // Ending a vertical scroll needs no snap, because the scroll stays where the finger
            // left it.
            if (isVerticalScroll)
            {
                isVerticalScroll = false;
                return true;
            }
            if (isDragging)
            {
                isDragging = false;
                velocityTracker?.addMovement(event);
                // Velocity in px per second, read before the tracker is recycled.
                velocityTracker?.computeCurrentVelocity(1000);
                val xVelocity = velocityTracker?.xVelocity ?: 0f;
                velocityTracker?.recycle();
                velocityTracker = null;
                if (event.actionMasked == MotionEvent.ACTION_UP)
                {
                    val offset = swipeOffset;
                    val step = getStep();
                    val density = resources.displayMetrics.density;
                    // Example at density 3: flings of 1500px/s or more choose a side by their
                    // sign. Slower releases move only past a quarter step; with step 636, an
                    // offset of -200 exceeds 159, so the target is 1. A target against the
                    // offset's sign, such as a right fling while the strip sits left, is dropped
                    // and the strip snaps back. CANCEL always snaps back.
                    if (!(step <= 0f))
                    {
                        // a fast fling or a drag past a quarter step moves to the neighbour
                        var target = -1;
                        if (abs(xVelocity) >= density * 500f)
                        {
                            if (xVelocity < 0f)
                            {
                                target = 1;
                            }
                        }
                        else if (!(abs(offset) >= step * 0.25f))
                        {
                            target = 0;
                        }
                        else if (offset < 0f)
                        {
                            target = 1;
                        }
                        if (target == 0 || offset == 0f || (offset < 0f) == (target > 0))
                        {
                            direction = target;
                        }
                    }
                }
                // Moving to another preset ends cover mode first, so the new center card shows its
                // image.
                if (direction != 0 && isCoverShown)
                {
                    hideCover(this);
                }
                // Also runs with direction 0, in which case the strip springs back to the center.
                animateSwipe(direction, xVelocity);
                return true;
            }
        }
        else
        {
            val wasDragging = isDragging;
            downX = event.x;
            downY = event.y;
            lastY = event.y;
            isVerticalScroll = false;
            // A drag already in progress keeps its state. Otherwise a touch on a strip that is
            // still snapping is caught the same way as in onInterceptTouchEvent.
            if (!wasDragging)
            {
                isDragging = false;
                if (packs.size > 1 && isInsideStrip(event) && settleAfterFling())
                {
                    startDrag(event);
                }
            }
        }
        return true;
    }

    /**
     * Compares against the strip's laid-out top and bottom, which already include the scroll. In
     * tablet landscape, points to the right of fadeEdge are excluded.
     */
    fun isInsideStrip(event: MotionEvent): Boolean
    {
        val fadeEdge = layoutResult?.fadeEdge ?: -1;
        return event.y >= itemStrip.top && event.y <= itemStrip.bottom && (fadeEdge < 0 || event.x <= fadeEdge);
    }

    /**
     * The primary action exists only when withAction is true, while the close action is always
     * attached. overlayView refers to the most recently added overlay.
     */
    fun addOverlay(message: DialogInfo, withAction: Boolean)
    {
        val primaryAction = if (withAction) ActionJob(this, 12, message) else null;
        val closeAction = CameraActionTask(3, this);
        val overlay = DialogLayout(ctx, message, primaryAction, closeAction);
        val previous = overlayView;
        if (previous != null)
        {
            removeView(previous);
        }
        overlayView = overlay;
        addView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    // Moves the current index and hands the already loaded images over to the neighbouring slots.
    fun shiftItems(direction: Int)
    {
        if (direction == 0)
        {
            return;
        }
        val saved = itemViews.map {
            val image = it.image;
            // A new, mutated drawable from the constant state gives each slot its own instance.
            // The shared drawable is used only when there is no constant state.
            ChildSnapshot(image.boundKey, image.drawable?.constantState?.newDrawable()?.mutate() ?: image.drawable)
        };
        val size = packs.size;
        currentIndex = if (size <= 0) 0 else ((currentIndex + direction) % size + size) % size;
        for ((i, item) in itemViews.withIndex())
        {
            val snapshot = saved.getOrNull(i + direction);
            if (snapshot != null)
            {
                val image = item.image;
                val drawable = snapshot.drawable;
                // A key is kept only together with an actual image.
                image.boundKey = if (drawable == null) null else snapshot.key;
                image.setImageDrawable(drawable);
            }
        }
        // Offsetting by one step keeps the picture still after the swap. Example: an offset of
        // -636 after a full move left becomes 0.
        swipeOffset = direction * getStep() + swipeOffset;
        refreshItems();
    }

    /**
     * The dots are updated at the start, so the indicator leads the motion. The target for
     * direction 1 is -step. Without system animations the completion runs at once; otherwise a
     * frame callback starts from the current distance and velocity, and it is kept in
     * snapAnimation so it can be cancelled.
     */
    fun animateSwipe(direction: Int, velocity: Float)
    {
        cancelSnap();
        if (direction != 0)
        {
            val size = packs.size;
            selectDot(if (size <= 0) 0 else ((currentIndex + direction) % size + size) % size, true);
        }
        val target = -direction * getStep();
        val onComplete = ZoomTask(this, target, direction);
        if (!MotionUtils.areAnimationsEnabled(ctx))
        {
            onComplete.invoke();
            return;
        }
        val animation = SmoothScrollFrameCallback(this, target, ItemUtils.computeOffsets(swipeOffset - target, velocity), onComplete);
        snapAnimation = animation;
        Choreographer.getInstance().postFrameCallback(animation);
    }

    /**
     * Once a pack is linked, loading, text and idle states are ignored so they do not wipe visible
     * content. Any other non-loaded state clears the page before its overlay is added.
     */
    fun applyState(state: EffectState)
    {
        val current = linkedPack;
        if (current != null && (state is LoadingState || state is TextMessage || state is IdleState))
        {
            return;
        }
        val loaded = state is ViewItemState;
        var authorText = "";
        if (!loaded && current != null)
        {
            if (isCoverShown)
            {
                hideCover(this);
            }
            linkedPack = null;
            packs = emptyList();
            itemStrip.visibility = View.INVISIBLE;
            bookmarkBtn.visibility = View.GONE;
            dotsLayout.removeAllViews();
            descriptionView.text = "";
        }
        when (state)
        {
            is ViewItemState ->
            {
                // The centered preset is kept across reloads by id. If it is gone from the new
                // list, index 0 is used.
                val startId = packs.getOrNull(currentIndex)?.presetId ?: initialPresetId;
                initialPresetId = null;
                val pack = state.item;
                linkedPack = pack;
                val shownOverlay = overlayView;
                if (shownOverlay != null)
                {
                    removeView(shownOverlay);
                }
                overlayView = null;
                val items = pack.effects as List<Preset>;
                packs = items;
                val ids = items.map { it.presetId };
                val indexOf = ids.indexOf(startId);
                currentIndex = if (indexOf < 0) 0 else indexOf;
                subtitleView.text = state.item.name;
                val count = packs.size;
                // This version's packs carry no author (PackJson.parsePack), so no author line or
                // badge is shown.
                val author = "";
                val english = Strings.isEnglish;
                if (!author.isBlank())
                {
                    authorText = if (english) "Created by @" + author else "Автор @" + author;
                }
                // The description reads as the pack label with the count, followed by " · " and
                // the author text when the author is not blank.
                val countText = (if (english) "Pack · " else "Пак · ") + EffectStrings.formatEffectCount(count, english);
                descriptionView.text = if (authorText.length != 0) countText + " · " + authorText else countText;
                itemStrip.visibility = View.VISIBLE;
                bookmarkBtn.visibility = View.VISIBLE;
                refreshItems();
                requestLayout();
            }
            is PackState ->
            {
                subtitleView.text = state.item.name;
                addOverlay(EffectStrings.deletedMessageAuto(false), false);
            }
            DefaultState.INSTANCE ->
            {
                val message = EffectStrings.deletedMessageAuto(true);
                addOverlay(message, SavedPacks.isSaved(packId));
            }
            LoadingState.instance ->
            {
                addOverlay(EffectStrings.noConnectionMessage(), false);
            }
            is TextMessage ->
            {
                val message = EffectStrings.openFailureMessage(state.text);
                addOverlay(message, state.enabled && SavedPacks.isSaved(packId));
            }
            IdleState.instance ->
            {
            }
            else -> throw NoWhenBranchMatchedException();
        }
    }

    /**
     * Only dots whose stored flag differs are updated, and an index outside the dots leaves every
     * dot inactive. The color changes at once, while the width animates over 200ms from its
     * current value.
     */
    fun selectDot(index: Int, animate: Boolean)
    {
        val animated = animate && MotionUtils.areAnimationsEnabled(ctx);
        val childCount = dotsLayout.childCount;
        for (i in 0 until childCount)
        {
            val dot = dotsLayout.getChildAt(i);
            val active = i == index;
            if (dot.tag != active)
            {
                dot.tag = active;
                val fromWidth = dot.layoutParams.width;
                val toWidth = ViewHelper.viewDpToPx(this,
                    if (isTablet) (if (active) 24f else 8f) else (if (active) 16f else 6f) * uiScale).toInt();
                val color = if (active) -1 else 1308622847;
                val drawable = dot.background as GradientDrawable;
                if (!animated)
                {
                    val layoutParams = dot.layoutParams;
                    layoutParams.width = toWidth;
                    dot.layoutParams = layoutParams;
                    drawable.setColor(color);
                }
                else
                {
                    drawable.setColor(color);
                    val animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.duration = 200L;
                    animator.interpolator = MotionUtils.standardInterpolator();
                    animator.addUpdateListener(WidthAnimationListener(dot, fromWidth, toWidth));
                    animator.start();
                }
            }
        }
    }

    /**
     * The button is rebuilt at the same child index to keep the drawing order, and it keeps its
     * previous visibility.
     */
    fun setBookmarked(isSaved: Boolean)
    {
        isBookmarked = isSaved;
        val indexOfChild = indexOfChild(bookmarkBtn);
        val visibility = bookmarkBtn.visibility;
        removeView(bookmarkBtn);
        bookmarkBtn = createBookmarkButton(isSaved);
        bookmarkBtn.visibility = visibility;
        addView(bookmarkBtn, indexOfChild);
        requestLayout();
    }

    /**
     * Requires scrollable content, no horizontal drag in progress, and vertical movement past the
     * slop that is larger than the horizontal one. Example: dy 30, dx 10 and slop 24 give true.
     */
    fun shouldStartVerticalScroll(event: MotionEvent): Boolean
    {
        val maxScroll = layoutResult?.maxScroll ?: 0;
        return maxScroll > 0 && !isDragging && abs(event.y - downY) > touchSlop
            && abs(event.y - downY) > abs(event.x - downX);
    }

    /**
     * Clearing the running flag, as well as removing the callback, stops a frame that was already
     * dispatched from continuing.
     */
    fun cancelSnap()
    {
        val animation = snapAnimation;
        if (animation != null)
        {
            snapAnimation = null;
            animation.running = false;
            Choreographer.getInstance().removeFrameCallback(animation);
        }
    }

    companion object
    {
        val DEFAULT_TEXT_STYLE = TextStyle(FontKind.UI, 15f, 32f, 500, 0f);

        // The corner radius of the cover cards, in dp, for the outline of a card's panel.
        @JvmStatic
        fun coverRadiusOf(tab: PackCoverView): Float = tab.getCoverR()

        // When granted while the page is alive, it enters cover mode on the center card. When
        // granted after the page has gone, it only restores the host. When not granted, nothing
        // happens.
        @JvmStatic
        fun onAliveChanged(tab: PackCoverView, granted: Boolean)
        {
            val alive = tab.alive;
            if (!alive && granted)
            {
                ActivityHelpers.closeEditor(tab.a);
            }
            if (alive && granted)
            {
                tab.isCoverShown = true;
                tab.refreshItems();
                tab.coverBackdrop.highlight(tab.itemViews[1].card, tab.getCoverR());
            }
        }

        // Uses only the top-left corner of the bounds, sizes the view from its measured
        // dimensions, and shifts it up by the scroll.
        fun layoutChild(scroll: Int, view: View, bounds: Bounds)
        {
            val boundX = bounds.left;
            val boundY = bounds.top;
            view.layout(boundX, boundY - scroll, view.measuredWidth + boundX, view.measuredHeight + (boundY - scroll));
        }

        // Clearing the anchor detaches the backdrop from the card, and refreshItems shows the
        // center image again before control returns to the host.
        @JvmStatic
        fun hideCover(tab: PackCoverView)
        {
            tab.isCoverShown = false;
            val coverBackdrop = tab.coverBackdrop;
            coverBackdrop.anchor = null;
            coverBackdrop.invalidate();
            tab.refreshItems();
            ActivityHelpers.closeEditor(tab.a);
        }
    }
}
