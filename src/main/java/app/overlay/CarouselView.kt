/*
 * Draws a swipeable band of items around a central shutter child and keeps a selected index that
 * drags, taps, accessibility actions and setList all change. Touch goes through
 * onInterceptTouchEvent and onTouchEvent into a drag that moves the fractional position. On
 * release it goes to animateTo, whose settle animator ends in select, which fixes the index,
 * updates the group ranges and fires the callbacks. Without looping, items fall into groups from
 * CameraScreen.findGroupRange: the home group is drawn fully, and a neighbouring stretch range
 * fades in by stretchFactor while a drag pulls past the group edge or a settle lands outside it.
 * Everything drawn is scaled by graphAlpha, which takeRunning fades out while a take runs, and
 * onLayout takes all geometry from host.source.
 */
package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.rotation.Anchor
import app.rotation.ScreenRotation
import app.rotation.UprightRotation
import com.qualaza.app.MainActivity
import app.startup.createDotShadow
import app.ui2.Haptics
import app.ui2.ViewHelper
import app.ui2.Strings.localized
import app.animation.MotionUtils as AnimationUtils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The shutter is the only child, added in init and placed by onLayout; this view drives its
 * centerHidden flag and previewBitmap, so the shutter shows the selected preview only while the
 * band rests on an integral position.
 */
class CarouselView(
    activity: MainActivity,
    val shutter: RecordButton,
    private val host: TurnBoundsSupplier,
) : FrameLayout(activity) {

    /**
     * Replaced as a whole by setList; selected and position index into it.
     */
    private var items: List<TabEntry> = emptyList()
    /**
     * True only when wrap was requested and there are at least two items; while looping, position
     * may drift outside 0..size-1 and is reduced modulo size in select, tap handling and drawing.
     */
    var loop = false
        private set
    private val scales = HashMap<String, Double>()
    /**
     * Keyed by item key; updatePreview feeds the shutter from it and dispatchDraw uses it for
     * tiles near the centre.
     */
    private val bitmaps = BitmapLruCache(this)
    /**
     * Receives the normalized index after an animated select that actually changed the selection.
     */
    var onSettle: ((Int) -> Unit)? = null
    /**
     * Fires after any change of selection, and on every setList even when the index is unchanged.
     */
    var onSelected: (() -> Unit)? = null
    /** Fires whenever the user or an accessibility action moves the carousel. */
    var onActive: (() -> Unit)? = null

    /**
     * True while [onSettle] runs for a settle that a fling carried across a
     * group boundary.
     */
    var crossed = false
        private set

    /**
     * Always within 0 until size once set, reduced modulo size when looping; position settles back
     * onto it.
     */
    var selected = 0
        private set
    /**
     * Copied from the host style in onLayout; it picks the axis and the size and corner of the
     * centre tile.
     */
    private var look = Anchor.DEFAULT

    /** Live position in item units. Integral at rest, in between mid-gesture. */
    private var position = 0f
    private var dragging = false
    private var downX = 0f
    private var downY = 0f
    /** Coordinate along the axis where the drag began; motion is measured from here. */
    private var dragStart = 0f
    /**
     * Position when the drag began; drag offsets, resistance and targetIndex are all measured from
     * it.
     */
    private var startPosition = 0f
    /**
     * Lives from ACTION_DOWN until UP or CANCEL and is recycled on each of them and on detach.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Compared by identity in the end listener, so an animator that has been replaced never calls
     * select.
     */
    private var settleAnimator: ValueAnimator? = null
    private var takeAnimator: ValueAnimator? = null
    /** Opacity of everything this view draws around the shutter. */
    private var graphAlpha = 1f
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * While true, onTouchEvent swallows every event and onInterceptTouchEvent never starts a drag;
     * each flip fades graphAlpha to 0 over 120 ms or back to 1 over 160 ms.
     */
    var takeRunning: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // A take is starting while a swipe is still in flight: park the band now.
            if (value && (dragging || settleAnimator != null)) {
                // Cancelling sets the listener's canceled flag, so this settle never reaches
                // select.
                settleAnimator?.cancel()
                settleAnimator = null
                dragging = false
                flingState = 0
                flung = false
                animateStretch(range = null, to = 0f)
                // Snaps back to the last settled index, because neither the parked drag nor the
                // cancelled settle will call select.
                setPos(selected.toFloat())
            }
            // The new fade starts from the current graphAlpha, so a reversal mid-fade continues
            // smoothly and no two alpha animators run together.
            takeAnimator?.cancel()
            val showGraph = !value
            val animator = ValueAnimator.ofFloat(graphAlpha, if (showGraph) 1f else 0f).apply {
                duration = if (showGraph) 160 else 120
                interpolator = if (showGraph) AnimationUtils.getFastInterpolator() else AnimationUtils.getDecelerateInterpolator()
                addUpdateListener { graphAlpha = it.animatedValue as Float; invalidate() }
            }
            takeAnimator = animator
            animator.start()
        }

    private val axis: Axis get() = if (look.vertical) Axis.VERTICAL else Axis.HORIZONTAL

    /**
     * Null when there is no item at selected, when its key is empty, or when its label is blank;
     * for example key "a" with label " " gives null.
     */
    val selectedLabel: String?
        get() = items.getOrNull(selected)?.let { it.key.ifEmpty { null }?.let { _ -> it.label }?.takeUnless { l -> l.isBlank() } }

    /** Indices the current selection's group spans. */
    private var homeRange = IntRange(0, 0)
    /** Neighbouring range faded in while a drag or settle reaches into it. */
    @JvmField var stretchRange: IntRange? = null
    /**
     * Weight from 0 to 1 that dispatchDraw multiplies into the visibility of items in stretchRange
     * but outside homeRange.
     */
    private var stretchFactor = 0f
    @JvmField var stretchAnimator: ValueAnimator? = null
    /** Direction of the group boundary the drag is pulling across: -1, 0 or 1. */
    private var flingState = 0
    /** Whether the last release snapped across a group boundary. */
    private var flung = false

    /**
     * Caches the bitmap and, when the key belongs to the selected item, hands it to the shutter at
     * once; invalidate redraws the side tiles that use the same cache.
     */
    fun putPreview(key: String, bmp: android.graphics.Bitmap, scale: Double) {
        bitmaps.put(key, bmp)
        scales[key] = scale
        if (items.getOrNull(selected)?.key == key) updatePreview()
        invalidate()
    }

    /**
     * Resets all gesture, settle and stretch state before taking the new list, then clamps the
     * index: index 7 with 5 items gives 4, and an empty list gives 0.
     */
    fun setList(nodes: NodeShape, wrap: Boolean) {
        settleAnimator?.cancel(); settleAnimator = null
        dragging = false
        items = nodes.items
        loop = wrap && items.size >= 2
        selected = nodes.index.coerceIn(0, max(0, items.size - 1))
        homeRange = rangeAt(selected)
        stretchAnimator?.cancel()
        stretchRange = null
        stretchFactor = 0f
        flingState = 0
        flung = false
        // Bumped on every new list, so a holder of an older value can tell the list was replaced.
        generation++
        setPos(selected.toFloat())
        updatePreview()
        onSelected?.invoke()
    }

    fun updatePreview() {
        val key = items.getOrNull(selected)?.key
        shutter.previewBitmap = key?.let { bitmaps.get(it) }
    }

    /**
     * When looping, picks the copy of target nearest the current position: with 5 items, position
     * 9 and target 0, n = round(9/5) = 2, so dest is 10, which select later reduces to 0. Without
     * looping the target is clamped to the list.
     */
    fun animateTo(target: Int, animate: Boolean) {
        if (items.isEmpty()) return
        onActive?.invoke()
        settleAnimator?.cancel()
        val current = position
        val dest = if (loop) {
            val size = items.size
            val n = ((current - target) / size).roundToInt()
            n * size + target
        } else {
            target.coerceIn(0, items.size - 1)
        }
        // Settling outside the current group shows the group it lands in.
        if (!loop && !flung) {
            // Skipped for a flung release, whose stretch range was already shown by the drag and
            // kept at release.
            val r = homeRange
            if (dest > r.last || r.first > dest) {
                val d = rangeAt(dest)
                // The stretch covers both groups, for example home 3..5 and destination group 6..9
                // give 6 visible as 3..9.
                animateStretch(range = IntRange(min(r.first, d.first), max(r.last, d.last)), to = 1f)
            }
        }
        val end = dest.toFloat()
        // Already there: an animator from a value to itself would never report back.
        if (abs(current - end) < 0.001f) {
            select(dest, animate)
            return
        }
        // Duration grows with distance, capped at four items: one item takes 175 ms, and four or
        // more take 340 ms.
        val animator = ValueAnimator.ofFloat(current, end).apply {
            val span = abs(end - current)
            duration = (120 + 55 * span.coerceAtMost(4f)).toLong()
            interpolator = AnimationUtils.getFastInterpolator()
            addUpdateListener { setPos(it.animatedValue as Float) }
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                // An end callback also follows a cancel, so this flag keeps a cancelled settle
                // from selecting.
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled && settleAnimator === animator) select(dest, animate)
                }
            }
        )
        settleAnimator = animator
        animator.start()
    }

    /**
     * When looping, reduces index modulo size, for example -1 with 5 items gives 4; otherwise
     * index is used as given, because animateTo has already clamped it.
     */
    fun select(index: Int, animate: Boolean) {
        settleAnimator = null
        dragging = false
        val n = if (loop) {
            val size = items.size
            if (size <= 0) 0
            else ((index % size) + size) % size
        } else index
        // Read before the reset: it decides both the haptic tick and the value of crossed during
        // onSettle.
        val wasFlung = flung
        flung = false
        flingState = 0
        setPos(n.toFloat())
        val changed = n != selected
        // Must be written before notifying.
        selected = n
        val prev = homeRange
        homeRange = rangeAt(n)
        // Fade out the group that was just left, together with anything still shown beside it.
        if (homeRange != prev) {
            val base = stretchRange
            // Merges with a stretch that is still visible, so the group just left and the one
            // beside it fade out together.
            val r = if (base == null || !(stretchFactor > 0f)) prev
                else IntRange(min(base.first, prev.first), max(base.last, prev.last))
            stretchRange = r
            // If nothing was faded in, start from full weight so the group just left fades out
            // instead of vanishing.
            if (stretchFactor <= 0f) stretchFactor = 1f
            animateStretch(null, 0f)
        } else if (stretchRange != null) animateStretch(null, 0f)
        updatePreview()
        if (changed) onSelected?.invoke()
        if (changed && animate) {
            // A flung crossing already ticked once in the drag when the neighbouring group
            // appeared, so the clock tick is skipped.
            if (!wasFlung) performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            crossed = wasFlung
            // The finally block resets crossed even if the callback throws.
            try { onSettle?.invoke(n) } finally { crossed = false }
        }
    }

    var generation: Int = 0
        private set

    private fun setPos(value: Float) {
        position = value
        // The shutter's own preview is hidden while the band is between items.
        shutter.centerHidden = dragging || abs(value - value.roundToInt()) > 0.002f
        invalidate()
    }

    /**
     * Looping returns the whole list as one range; otherwise the group comes from
     * CameraScreen.findGroupRange for that index.
     */
    fun rangeAt(index: Int): IntRange {
        // Looping has no group structure.
        if (loop) return IntRange(0, max(0, items.size - 1))
        return CameraScreen.findGroupRange(items, index)
    }

    /**
     * Cancelling the settle leaves position wherever it was, so the drag continues from the
     * in-between value. The home group is re-derived from the nearest integral position, and the
     * parent is told not to steal the rest of the gesture.
     */
    fun beginDrag(event: MotionEvent) {
        settleAnimator?.cancel(); settleAnimator = null
        onActive?.invoke()
        dragging = true
        dragStart = if (axis == Axis.HORIZONTAL) event.x else event.y
        startPosition = position
        flung = false
        flingState = 0
        if (!loop) {
            homeRange = rangeAt(startPosition.roundToInt())
            if (stretchRange != null) animateStretch(null, 0f)
        }
        parent?.requestDisallowInterceptTouchEvent(true)
        setPos(position)
    }

    /**
     * The motion must pass the slop along the axis and also outweigh the cross-axis motion:
     * horizontally with slop 8, dx 10 and dy 12 gives false.
     */
    fun exceedsSlop(event: MotionEvent): Boolean {
        val dx = event.x - downX
        val dy = event.y - downY
        val slop = touchSlop.toFloat()
        return if (axis == Axis.HORIZONTAL) {
            abs(dx) > slop && abs(dx) > abs(dy)
        } else {
            abs(dy) > slop && abs(dy) > abs(dx)
        }
    }

    /**
     * velocity is in dp per second. The throw moves position by velocity * 0.18 / span, and the
     * rounded result is clamped to at most one step from anchor, but never tighter than the
     * current center. animate chooses startPosition or position as that anchor.
     */
    fun targetIndex(velocity: Float, animate: Boolean): Int {
        val raw = if (animate) startPosition else position
        return if (loop) {
            val center = position.roundToInt()
            if (items.size <= 1) return center
            val anchor = raw.roundToInt()
            // For example, with span 60, velocity -1000 and position 2.3, shifted is 5.3 and
            // rounds to 5; anchor and center are 2, so the result is clamped to 3.
            val shifted = position - velocity * 0.18f / axis.span
            // At most one step from where the gesture started.
            shifted.roundToInt().coerceIn(min(center, anchor - 1), max(center, anchor + 1))
        } else {
            val size = items.size
            if (size <= 0) return 0
            val last = size - 1
            val center = position.coerceIn(0f, last.toFloat()).roundToInt()
            val anchor = raw.coerceIn(0f, last.toFloat()).roundToInt()
            val shifted = position - velocity * 0.18f / axis.span
            // The final clamp keeps the index inside the list even when anchor ± 1 falls off
            // either end.
            shifted.roundToInt().coerceIn(min(center, anchor - 1), max(center, anchor + 1)).coerceIn(0, last)
        }
    }

    /**
     * A null range keeps the current stretchRange; with no range at all the factor just drops to
     * 0. If the factor already equals to, the call ends at once, and reaching 0 in any way clears
     * the range.
     */
    fun animateStretch(range: IntRange?, to: Float) {
        stretchAnimator?.cancel(); stretchAnimator = null
        if (range != null) stretchRange = range
        if (stretchRange == null) {
            stretchFactor = 0f
            return
        }
        val from = stretchFactor
        if (from == to) {
            if (to <= 0f) stretchRange = null
            invalidate()
            return
        }
        val animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 160L
            interpolator = if (to > 0f) AnimationUtils.getFastInterpolator() else AnimationUtils.getDecelerateInterpolator()
            addUpdateListener { stretchFactor = it.animatedValue as Float; invalidate() }
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only the animator that is still current may clear the range, so a fade-in
                    // that replaced this one keeps it.
                    if (canceled || stretchAnimator !== animator) return
                    stretchAnimator = null
                    if (to <= 0f) stretchRange = null
                    invalidate()
                }
            }
        )
        stretchAnimator = animator
        animator.start()
    }

    override fun onDetachedFromWindow() {
        settleAnimator?.cancel(); settleAnimator = null
        takeAnimator?.cancel()
        stretchAnimator?.cancel(); stretchAnimator = null
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    /**
     * Only records the down point and a fresh velocity tracker; moves are stolen from the child
     * once the slop is crossed, unless the shutter is busy or a take is running.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().apply { addMovement(ev) }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                if (!dragging && !shutter.busy && !takeRunning && exceedsSlop(ev)) {
                    // Commit to the drag on the same frame the slop is crossed,
                    // so nothing is consumed by the child in between.
                    beginDrag(ev)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return false
    }

    /**
     * Always returns true, so this view keeps the whole gesture once it has it; while a take runs,
     * events only clean up the tracker.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (takeRunning) {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                velocityTracker?.recycle(); velocityTracker = null
            }
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                if (!dragging && exceedsSlop(event)) beginDrag(event)
                if (dragging) {
                    onActive?.invoke()
                    val coordinate = if (axis == Axis.HORIZONTAL) event.x else event.y
                    // Finger travel in dp from where the drag began.
                    val delta = (coordinate - dragStart) / resources.displayMetrics.density
                    if (loop) {
                        // Looping moves one item per 1.5 span dp with no resistance and no groups.
                        setPos(startPosition - delta / (axis.span * 1.5f)); return true
                    }
                    val items = items
                    val home = homeRange
                    val scale = axis.span * 1.5f
                    var dragPos = startPosition - delta / scale
                    // How far past the home group the finger has pulled, in dp.
                    val overshoot = when {
                        dragPos > home.last -> (dragPos - home.last) * scale
                        dragPos < home.first -> (dragPos - home.first) * scale
                        else -> 0f
                    }
                    val sign = when {
                        overshoot > 0f -> 1
                        overshoot < 0f -> -1
                        else -> 0
                    }
                    // Index just past the home group's edge in the pull direction, kept only if it
                    // exists in the list.
                    val crossing = when {
                        sign > 0 -> home.last + 1
                        sign < 0 -> home.first - 1
                        else -> null
                    }?.takeIf { it in items.indices }
                    // Once a neighbouring group is shown it stays until the pull drops below the lower threshold.
                    val intent = if (crossing != null &&
                        abs(overshoot) >= if (flingState != 0) 88f else 112f
                    ) sign else 0
                    val floor = max(0, items.size - 1)
                    val floorHome = home.first.coerceIn(0, floor).toFloat()
                    // Both home bounds are clamped to the list's last index before resistance is
                    // applied.
                    val ceilHome = home.last.coerceIn(0, floor).toFloat()
                    // Resist the drag past either end of the home group.
                    if (dragPos < floorHome) dragPos = (dragPos - floorHome) * 0.35f + floorHome
                    else if (dragPos > ceilHome) dragPos = (dragPos - ceilHome) * 0.35f + ceilHome
                    setPos(dragPos)
                    // Acts only when the direction state changes: entering a crossing ticks and
                    // fades in the neighbouring group, and any other change fades the stretch out.
                    if (intent != flingState) {
                        flingState = intent
                        if (crossing != null && intent != 0) {
                            Haptics.tick(context, this)
                            animateStretch(rangeAt(crossing), to = 1f)
                            return true
                        }
                        animateStretch(null, to = 0f)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.addMovement(event)
                if (dragging) {
                    // Velocity along the axis in pixels per second, converted to dp per second on
                    // the next line.
                    val velocity = velocityTracker?.run { computeCurrentVelocity(1000); if (axis == Axis.HORIZONTAL) xVelocity else yVelocity } ?: 0f
                    val dp = velocity / resources.displayMetrics.density
                    dragging = false
                    if (loop) {
                        animateTo(targetIndex(dp, animate = true), animate = true)
                    } else {
                        // Not looping: the release hands start, current position, velocity and
                        // flingState to CameraScreen.snapToItem. A CrossIndex result marks a flung
                        // release, and its layoutMode becomes the settle target.
                        val fling = CameraScreen.snapToItem(items, startPosition, position, dp, flingState, axis)
                        flung = fling is CrossIndex
                        flingState = 0
                        // A release that stays in the group drops any stretch shown during the
                        // drag; a flung one keeps it for the settle.
                        if (!flung && stretchRange != null) animateStretch(null, to = 0f)
                        animateTo(fling.layoutMode, animate = true)
                    }
                } else if (axis == Axis.VERTICAL || event.y >= edgeStart && event.y < edgeEnd) {
                    // A tap on a side item moves to it.
                    val density = resources.displayMetrics.density
                    val cx = shutter.left + shutter.width / 2f
                    val cy = shutter.top + shutter.height / 2f
                    val axisPos = if (axis == Axis.HORIZONTAL) cx else cy
                    val limit = if (axis == Axis.HORIZONTAL) event.x else event.y
                    // Signed distance in dp from the shutter centre to the tap along the axis.
                    val delta = (limit - axisPos) / density
                    fun linear(at: Float) =
                        CameraScreen.toLinearScale(at, axis)
                    var tapped: Int? = null
                    if (loop) {
                        val center = position
                        val size = items.size
                        if (size > 1) {
                            // Converts the tap distance to an item offset, rounds it to an index
                            // and reduces it modulo size.
                            var at = (CameraScreen.toAxisPosition(delta, axis) + center).roundToInt()
                            at = if (size <= 0) 0 else ((at % size) + size) % size
                            val centerIndex = center.roundToInt()
                            if (at != if (size > 0) (centerIndex % size + size) % size else 0) {
                                // Shortest way round the ring to the tapped item.
                                val raw = at - center
                                // Shortest signed offset round the ring: with 5 items, raw 4 gives
                                // 4 - 5 * ceil(0.3) = -1, and raw -3 gives -3 - 5 * ceil(-1.1) =
                                // 2.
                                val segment = raw - size * ceil(raw / size - 0.5f)
                                // The tap counts only if it lands within half a span of where that
                                // item is drawn.
                                if (abs(linear(segment) - delta) <= axis.span / 2f) tapped = (center + segment).roundToInt()
                            }
                        }
                    } else {
                        val center = position
                        val size = items.size
                        val range = homeRange
                        if (size > 0) {
                            val index = (CameraScreen.toAxisPosition(delta, axis) + center).roundToInt()
                            // The centre item itself is never a tap target, and the same half-span
                            // hit test applies.
                            if (index in 0 until size && index != center.roundToInt() &&
                                abs(linear(index - center) - delta) <= axis.span / 2f
                            ) tapped = index
                        }
                        // Only items of the current group can be tapped.
                        if (tapped != null && (tapped > range.last || range.first > tapped))
                            tapped = null
                    }
                    // A tap that hits nothing leaves the carousel unchanged.
                    tapped?.let { animateTo(it, animate = true) }
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
            // A cancelled drag settles as though released with zero velocity and no crossing.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    if (loop) animateTo(targetIndex(0f, animate = false), animate = true)
                    else {
                        flingState = 0
                        if (stretchRange != null) animateStretch(null, to = 0f)
                        animateTo(CameraScreen.snapToItem(items, startPosition, position, 0f, 0, axis).layoutMode, animate = true)
                    }
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    /** Vertical band, relative to this view, in which a tap may select a side item. */
    private var edgeStart = 0
    private var edgeEnd = 0

    /**
     * Excludes the strip the carousel occupies from system gestures while it is
     * shown and the edges are not yielded.
     */
    fun updateGestureExclusion(shown: Boolean) {
        // When vertical, the whole height is excluded; otherwise the style's extent in dp is used,
        // capped at 148 when the anchor is not vertical.
        val bandHeight = if (axis == Axis.VERTICAL) height else {
            val style = host.source.current()
            val dp = style.sizeDp.extent
            ((if (!style.anchor.vertical) dp.coerceAtMost(148f) else dp) *
                resources.displayMetrics.density).roundToInt()
        }
        // The excluded strip sits at the bottom of the view, bandHeight tall, and the list is
        // cleared while hidden, while edges are yielded, or before width is known.
        ViewCompat.setSystemGestureExclusionRects(
            this,
            if (shown && !edgesYielded && width > 0) listOf(Rect(0, (height - bandHeight).coerceAtLeast(0), width, height))
            else emptyList(),
        )
    }

    override fun onVisibilityAggregated(aggregated: Boolean) {
        super.onVisibilityAggregated(aggregated)
        updateGestureExclusion(aggregated)
    }

    /** When set, the gesture exclusion is dropped so system edge swipes reach the system. */
    var edgesYielded: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateGestureExclusion(isShown)
        }

    /**
     * Geometry comes from the host style in dp, converted to pixels and made relative to the
     * current rect's origin. The shutter is measured as an exact square of phoneBounds.size and
     * placed there.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val style = host.source.current()
        val density = resources.displayMetrics.density
        val rx = (style.getCurrentRect().x * density).roundToInt()
        val ry = (style.getCurrentRect().y * density).roundToInt()
        val bx = (style.phoneBounds.x * density).roundToInt() - rx
        val by = (style.phoneBounds.y * density).roundToInt() - ry
        look = style.anchor
        shutter.setLook(look)
        val passport = (style.phoneBounds.size * density).roundToInt()
        shutter.measure(
            View.MeasureSpec.makeMeasureSpec(passport, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(passport, View.MeasureSpec.EXACTLY),
        )
        shutter.layout(bx, by, bx + shutter.measuredWidth, by + shutter.measuredHeight)
        // Turns the shutter upright for the screen side the context reports.
        UprightRotation.animateUpright(shutter, ScreenRotation.getSideForContext(context))
        val tray = style.barBounds
        // The tap band for side items copies the vertical extent of the style's bar bounds.
        edgeStart = (tray.y * density).roundToInt() - ry
        edgeEnd = (tray.bottom() * density).roundToInt() - ry
        updateGestureExclusion(isShown)
    }

    /**
     * Painting happens before super.dispatchDraw, so the shutter child is always drawn on top.
     * Nothing is drawn for an empty list, before width is known, or once graphAlpha reaches 0.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val size = items.size
        if (size != 0 && width > 0 && !(graphAlpha <= 0f)) {
            val density = resources.displayMetrics.density
            val cx = shutter.left + shutter.width / 2f
            val cy = shutter.top + shutter.height / 2f
            val centerHidden = shutter.centerHidden
            val baseAlpha = (255 * graphAlpha).roundToInt()
            if (centerHidden) {
                // Plain tile in the shutter's place while its own preview is hidden.
                paint.shader = null
                paint.color = Color.WHITE
                paint.alpha = baseAlpha
                val half = look.size / 2f * density
                val corner = look.corner * density
                canvas.drawRoundRect(cx - half, cy - half, cx + half, half + cy, corner, corner, paint)
            }
            val vertical = axis == Axis.VERTICAL
            val extent = (if (vertical) height else width).toFloat()
            // Items that can reach the screen on either side of the centre.
            val reach = ceil((extent / 2f / density + 6f - axis.offset) / axis.span + 1f).toInt() + 1
            val first = max(0, floor(position - reach).toInt())
            val last = min(size - 1, ceil(position + reach).toInt())
            // Looping checks every item, because a wrapped offset can bring any index near the
            // centre.
            val visible = if (loop) 0 until size else first..last
            for (index in visible) {
                val offset = if (loop) {
                    val raw = index - position
                    // Same shortest-way-round reduction as for taps, so both halves of the ring
                    // stay near the centre.
                    raw - size * ceil(raw / size - 0.5f)
                } else {
                    index - position
                }
                val distance = abs(offset)
                // At rest the centre item is left to the shutter's own preview; it is drawn here
                // only while that preview is hidden.
                if (!(distance < 0.002f) || centerHidden) {
                    val shift = CameraScreen.toLinearScale(offset, axis) * density
                    val x = if (vertical) cx else cx + shift
                    val y = if (vertical) shift + cy else cy
                    val along = if (vertical) y else x
                    val margin = (if (vertical) 80f else 16f) * density
                    // Skips items whose centre lies more than a margin beyond the view along the
                    // axis.
                    if (!(along < -margin) && !(along > extent + margin)) {
                        val visibility = if (loop) {
                            // Fully visible within two items of the centre, then linear down to
                            // zero at three: distance 2.5 gives 0.5.
                            if (distance <= 2f) 1f else (3f - distance).coerceIn(0f, 1f)
                        } else {
                            val home = homeRange
                            val stretch = stretchRange
                            if (index <= home.last && home.first <= index) {
                                val away = abs(index - position)
                                if (away <= 2f) 1f else (3f - away).coerceIn(0f, 1f)
                            } else if (stretch != null && stretch.first <= index && index <= stretch.last) {
                                val away = abs(index - position)
                                val fade = if (away <= 2f) 1f else (3f - away).coerceIn(0f, 1f)
                                // Items only in the stretch range use the same distance fade,
                                // weighted by the stretch factor.
                                stretchFactor.coerceIn(0f, 1f) * fade
                            } else {
                                0f
                            }
                        }
                        if (!(visibility <= 0f)) {
                            // Items a whole step or more from the centre are dots; nearer ones are
                            // image tiles.
                            if (distance >= 1f) {
                                // Items away from the centre are drawn as dots.
                                val dotAlpha = (baseAlpha * visibility).roundToInt()
                                if (dotAlpha > 0) {
                                    paint.shader = null
                                    rect.set(x, y, x, y)
                                    val dotSize = CameraScreen.itemSize(offset, axis)
                                    val dotDensity = context.resources.displayMetrics.density
                                    // The shadow cache is shared and cleared when density changes,
                                    // because shadows are built in pixels.
                                    if (dotDensity != DotShadowCache.density) {
                                        DotShadowCache.cache.clear()
                                        DotShadowCache.density = dotDensity
                                    }
                                    // Keyed by twice the dot size rounded, so dot sizes within
                                    // half a dp of each other share one shadow.
                                    val key = (dotSize * 2f).roundToInt()
                                    var shadow = DotShadowCache.cache.get(key)
                                    if (shadow == null) {
                                        val radius = key / 2f * dotDensity
                                        shadow = createDotShadow(radius, radius, radius / 2f, dotDensity * 3f, 0f, 0.4f)
                                        DotShadowCache.cache.put(key, shadow)
                                    }
                                    shadow.draw(canvas, rect, dotAlpha, bitmapPaint)
                                    paint.color = Color.WHITE
                                    paint.alpha = dotAlpha
                                    canvas.drawCircle(x, y, CameraScreen.itemSize(offset, axis) / 2f * density, paint)
                                }
                            } else {
                                val half = CameraScreen.itemSize(offset, axis) * density / 2f
                                val itemAlpha = (baseAlpha * visibility).roundToInt()
                                val bitmap = bitmaps.get(items[index].key)
                                val side = half * 2f
                                val sideDp = side / resources.displayMetrics.density
                                val currentAxis = axis
                                val halfDp = sideDp / 2f
                                // Rounder the smaller the tile, up to a circle.
                                val progress = ((sideDp - 6f) / (currentAxis.maxSize - 6f)).coerceIn(0f, 1f)
                                // At 6 dp progress is 0 and the corner is half the side, which
                                // makes a circle; at maxSize progress is 1 and the corner is
                                // maxCorner.
                                val corner = ((currentAxis.maxCorner / currentAxis.maxSize * sideDp - halfDp) * progress + halfDp) *
                                    resources.displayMetrics.density
                                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                                    val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                                    // Centre-crop: the larger ratio fills both sides, so a 200x100
                                    // bitmap in a 100 px tile gets scale 1 and its width overflows
                                    // and is clipped.
                                    val scale = max(side / bitmap.width, side / bitmap.height)
                                    matrix.setScale(scale, scale)
                                    matrix.postTranslate(x - bitmap.width * scale / 2f, y - bitmap.height * scale / 2f)
                                    shader.setLocalMatrix(matrix)
                                    paint.shader = shader
                                    paint.alpha = itemAlpha
                                    canvas.drawRoundRect(x - half, y - half, x + half, y + half, corner, corner, paint)
                                    // The shared paint is reset so the dots and plain tiles that
                                    // follow are not drawn with this shader.
                                    paint.shader = null
                                    paint.alpha = 255
                                } else {
                                    paint.shader = null
                                    paint.color = Color.WHITE
                                    paint.alpha = itemAlpha
                                    canvas.drawRoundRect(x - half, y - half, x + half, y + half, corner, corner, paint)
                                }
                            }
                        }
                    }
                }
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * The two accessibility actions step the selection by one item; animateTo then wraps or clamps
     * the target.
     */
    init {
        setWillNotDraw(false)
        addView(shutter, FrameLayout.LayoutParams(ViewHelper.viewDpToPx(this, 72f).toInt(), ViewHelper.viewDpToPx(this, 72f).toInt()))
        contentDescription = localized("\u041b\u0435\u043d\u0442\u0430 \u044d\u0444\u0444\u0435\u043a\u0442\u043e\u0432")
        ViewCompat.addAccessibilityAction(
            this,
            localized("\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u044d\u0444\u0444\u0435\u043a\u0442"),
        ) { _, _ -> animateTo(selected + 1, animate = true); true }
        ViewCompat.addAccessibilityAction(
            this,
            localized("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439 \u044d\u0444\u0444\u0435\u043a\u0442"),
        ) { _, _ -> animateTo(selected - 1, animate = true); true }
    }

    /**
     * Shared by every draw pass; each branch sets its own shader, color and alpha before drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val rect = RectF()
}
