/*
 * Shows a horizontally scrolling row of tab chips that comes to rest with one chip centered and
 * reports the chosen key through onSelect. setTabs either rebuilds the chips or only rebinds their
 * selection. onMeasure decides whether the chips fit and span the strip or scroll with half-width
 * padding, and onLayout applies a pending jump to the chosen chip. Touches, flings and scrolls
 * reschedule a delayed settle runnable, which picks the key to rest on and animates to it, while
 * setProgress lets an outside gesture drive chip weights and scroll position until release() hands
 * control back. A shared animationTarget, reset to Int.MIN_VALUE when no animation is heading
 * anywhere, keeps repeated animateScrollTo calls from restarting.
 */
package app.overlay

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.animation.addListener
import app.animation.MotionUtils
import app.ui2.ViewHelper
import app.ui2.ViewStyles
import com.qualaza.app.MainActivity
import kotlin.math.abs

/**
 * HorizontalScrollView that hosts the tab chips and drives the center-snap.
 */
class TabStripView(activity: MainActivity) : HorizontalScrollView(activity), TabPicker, ViewProbe {
    /**
     * Holds the chips in order, so child index i matches keyList[i] after setTabs; settle and
     * release depend on that.
     */
    private val tabLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val leftFadePaint = Paint()
    private val rightFadePaint = Paint()
    /**
     * Width the fade shaders were built for; 0 forces them to be built on the first draw.
     */
    private var lastWidth = 0
    private var chosen: String? = null
    private var keyList: List<String> = emptyList()

    override fun getChosenKey(): String? = chosen

    override fun getTabKeys(): List<String> = keyList
    private var tabLabels: List<String> = emptyList()
    /**
     * Invoked with the key when a chip is clicked or when settle commits a new key; a click alone
     * does not change chosen here.
     */
    var onSelect: ((String?) -> Unit)? = null
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; blocks settle and the settle reposting in
     * onScrollChanged.
     */
    private var touching = false
    /**
     * Set on each touch down so the next settle takes the chip nearest the center instead of
     * holding chosen; cleared when settle commits or setTabs rebuilds.
     */
    private var userSelecting = false
    /**
     * True while setProgress drives the strip; settle does nothing until release clears it.
     */
    private var spanning = false
    /**
     * When set, the next onLayout cancels any scroll animation and jumps straight to the chosen
     * chip.
     */
    private var relayoutPending = false
    /**
     * Whether all chips fit side by side, as found by onMeasure; starts true so a strip with fewer
     * than three tabs spans before its first measure.
     */
    private var spans = true
    @JvmField
    var runningAnimator: ValueAnimator? = null
    /**
     * Destination of the running scroll animation, or Int.MIN_VALUE when there is none.
     */
    @JvmField
    var animationTarget = Int.MIN_VALUE
    /**
     * Runs 90 ms after scrolling, a touch release or an unfreeze; it does nothing while touching,
     * spanning, frozen, unmeasured or in the pair layout.
     */
    private val settle = Runnable {
        if (!touching && !spanning && !frozen && width > 0 && !pair) {
            val centers = tabCenters()
            // The index of the nearest center is used to index keyList, so the two lists must line
            // up.
            if (centers.size != keyList.size) return@Runnable
            val center = scrollX + width / 2f
            val centerIndex = centers.indices.minByOrNull { abs(centers[it] - center) } ?: return@Runnable
            // Unless the finger is choosing, the committed key holds through the settle.
            val nearest = keyList[centerIndex]
            val current = chosen
            // Example: with chosen "b" and the center nearest "c", a settle after a
            // programmatic scroll returns to "b", while one after a touch commits "c".
            val settleKey = if (userSelecting || current == null) nearest else current
            if (settleKey != chosen) {
                userSelecting = false
                chosen = settleKey
                Log.i("QualaZa", "tabs: rest on ${tabLabels.getOrNull(centerIndex)}")
                onSelect?.invoke(settleKey)
            }
            // If the settled key is not among keyList, falls back to the chip nearest the center.
            val settleIndex = keyList.indexOf(settleKey).takeIf { it >= 0 } ?: centerIndex
            // The animation's own scroll changes repost settle, which stops once scrollX already
            // equals the chip's centered position.
            tabLayout.getChildAt(settleIndex)?.let { animateScrollTo(centeredScrollX(it)) }
        }
    }

    /**
     * While true, touches are swallowed and settle does nothing; clearing it schedules a settle so
     * the strip snaps once the freeze ends.
     */
    var frozen = false
        set(value) {
            if (field == value) return
            field = value
            if (!value) {
                removeCallbacks(settle)
                postDelayed(settle, 90L)
            }
        }

    /** Fewer than three tabs that fit: nothing to scroll, the tabs span the strip. */
    private val pair: Boolean get() = keyList.size < 3 && spans

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isFillViewport = true
        // Wrap width lets the row grow wider than the strip and scroll; setTabs and onMeasure
        // switch it to MATCH_PARENT for the pair layout.
        addView(tabLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        relayoutPending = true  // measured content must win over cached scroll pixels
    }

    /**
     * Chips are matched by tag, which setTabs sets to the tab key.
     */
    override fun findLabel(key: String?): TextView? =
        (0 until tabLayout.childCount).map { tabLayout.getChildAt(it) }
            .firstOrNull { it.tag == key } as? TextView

    /**
     * A chip counts as visible when its horizontal center lies within the scrolled viewport, both
     * ends inclusive.
     */
    override fun canSnapshot(chip: TextView): Boolean {
        val center = chip.left + chip.width / 2f
        return center >= scrollX && center <= scrollX + width
    }

    /**
     * Returns x, y and radius in the chip's own coordinates: horizontally centered, 3 dp above the
     * bottom, 2 dp radius.
     */
    override fun labelBounds(chip: TextView): FloatArray =
        floatArrayOf(chip.width / 2f, chip.height - ViewHelper.viewDpToPx(this, 3f), ViewHelper.viewDpToPx(this, 2f))

    override fun dispatchDraw(canvas: Canvas) {
        // Clip the chips to the visible viewport.
        val save = canvas.save()
        canvas.clipRect(scrollX, 0, scrollX + width, height)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        if (width <= 0 || height <= 0) return
        if (pair) return
        // Fade the chips out towards both edges. The overlay is translated by
        // scrollX so it stays pinned to the viewport.
        val fadePx = ViewHelper.viewDpToPx(this, 28f)
        // Rebuilt only on a width change, since the right gradient's coordinates depend on the
        // width; both gradients run between the opaque color and the same color with zero alpha.
        if (lastWidth != width) {
            lastWidth = width
            val c = 0xFF18191C.toInt()
            val clear = (c and 0x00FFFFFF)
            leftFadePaint.shader = LinearGradient(
                0f, 0f, fadePx, 0f, c, clear, Shader.TileMode.CLAMP)
            rightFadePaint.shader = LinearGradient(
                width - fadePx, 0f, width.toFloat(), 0f, clear, c, Shader.TileMode.CLAMP)
        }
        val save2 = canvas.save()
        canvas.translate(scrollX.toFloat(), 0f)
        canvas.drawRect(0f, 0f, fadePx, height.toFloat(), leftFadePaint)
        canvas.drawRect(width - fadePx, 0f, width.toFloat(), height.toFloat(), rightFadePaint)
        canvas.restoreToCount(save2)
    }

    /**
     * The flags are updated before the frozen check, so a touch on a frozen strip still marks
     * touching and cancels any scroll animation and pending settle.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                userSelecting = true  // the finger is choosing: no sticky hold
                animationTarget = Int.MIN_VALUE
                runningAnimator?.let {
                    runningAnimator = null
                    it.cancel()
                }
                removeCallbacks(settle)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        // While frozen the strip swallows touches.
        if (frozen) return true
        val handled = super.dispatchTouchEvent(ev)
        // Posting after super lets a fling started by the release begin first; its scroll changes
        // keep pushing the settle back.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settle)
            postDelayed(settle, 90L)
        }
        return handled
    }

    /**
     * progress is a fractional tab index; 1.5 sits halfway between chips 1 and 2.
     */
    override fun setProgress(progress: Float) {
        if (keyList.isEmpty()) return
        spanning = true  // the progress drives the strip: settle waits for release()
        runningAnimator?.let {
            runningAnimator = null
            it.cancel()
        }
        animationTarget = Int.MIN_VALUE
        removeCallbacks(settle)
        // Each chip's weight falls off linearly with its distance from the progress.
        for (i in 0 until tabLayout.childCount) {
            val chip = tabLayout.getChildAt(i) as? TabChipView ?: continue
            // Example: progress 1.3 gives chip 1 weight 0.7 and selected, chip 2 weight 0.3 and
            // unselected, every other chip 0.
            val w = (1f - abs(progress - i)).coerceIn(0f, 1f)
            chip.animator?.cancel()
            chip.animator = null
            chip.selected = w >= 0.5f
            chip.collapse = w
            chip.refreshState()
        }
        if (pair || tabLayout.childCount == 0) return
        // Scroll between the centers of the two chips around the progress.
        val max = (tabLayout.childCount - 1).toFloat()
        val p = progress.coerceIn(0f, max)
        val i0 = p.toInt()
        val i1 = (i0 + 1).coerceAtMost(tabLayout.childCount - 1)
        val x0 = centeredScrollX(tabLayout.getChildAt(i0))
        val x1 = centeredScrollX(tabLayout.getChildAt(i1))
        // Example: p 1.3 with x0 100 and x1 300 scrolls to 0.3 * 200 + 100 = 160.
        scrollTo(Math.round((p - i0) * (x1 - x0) + x0), 0)
        // scrollTo reposted the settle through onScrollChanged; remove it again so it waits for
        // release().
        removeCallbacks(settle)
    }

    /**
     * Replaces the scroll view's own fling with an animated snap onto a chip.
     */
    override fun fling(velocityX: Int) {
        if (pair) return
        val centers = tabCenters()
        val center = scrollX + width / 2f
        // Momentum aims at the chip nearest to where the motion is headed,
        // clamped to two chips either side of the current one.
        val current = nearestIndex(centers, center) ?: return
        // The motion is projected velocityX * 0.12 px ahead of the center, so 2000 px/s aims 240
        // px ahead.
        val aim = nearestIndex(centers, velocityX * 0.12f + center)
            ?.coerceIn(current - 2, current + 2) ?: return
        animateScrollTo(centeredScrollX(tabLayout.getChildAt(aim)))
    }

    /**
     * Falls back to the current scrollX when no chip carries chosen, so a layout jump then
     * leaves the strip where it is.
     */
    fun chosenScrollX(): Int {
        val chip = (0 until tabLayout.childCount).map { tabLayout.getChildAt(it) }
            .firstOrNull { it.tag == chosen } ?: return scrollX
        return centeredScrollX(chip)
    }

    /**
     * Commits selected as chosen first, so the pending layout jump and any settle use it.
     * wantsExpand goes to each chip and, for an unchanged tab set, picks an animated scroll over a
     * jump at the next layout.
     */
    fun setTabs(selected: String, entries: ArrayList<Pair<String, String>>, wantsExpand: Boolean) {
        chosen = selected
        val keys = entries.map { it.first }
        val labels = entries.map { it.second }
        // Same tab set: only the chips' selection changes.
        if (keys == keyList && labels == tabLabels) {
            for (i in 0 until tabLayout.childCount) {
                (tabLayout.getChildAt(i) as? TabChipView)?.bindSelection(keyList[i] == selected, wantsExpand)
            }
            if (!pair) {
                if (!wantsExpand) {
                    // Jump to the chosen chip on the next layout.
                    relayoutPending = true
                    requestLayout()
                    return
                }
                animateScrollTo(chosenScrollX())
            }
            return
        }
        // A different set drops the old chips and any pending settle, and clears userSelecting so
        // the next settle holds the new selection.
        keyList = keys
        tabLabels = labels
        userSelecting = false
        removeCallbacks(settle)
        tabLayout.removeAllViews()
        // Center the chips as a block.
        tabLayout.gravity = Gravity.CENTER
        for ((index, entry) in entries.withIndex()) {
            val (key, label) = entry
            val name = TabChipView(context, label).apply {
                tag = key
                bindSelection(key == selected, false)
                setOnClickListener { onSelect?.invoke(key) }
            }
            val margins = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                // An 8 dp gap before every chip but the first, the same gap onMeasure counts when
                // deciding fit.
                if (index > 0) marginStart = ViewStyles.dpToPx(context, 8f)
            }
            tabLayout.addView(name, margins)
        }
        // pair here still uses the previous spans value; onMeasure re-evaluates it once the new
        // chips are measured.
        tabLayout.layoutParams = (tabLayout.layoutParams as FrameLayout.LayoutParams)
            .apply { width = if (pair) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT }
        if (!pair) {
            relayoutPending = true
            requestLayout()
        }
        requestLayout()
        invalidate()
    }

    /**
     * Jumps without animating when system animations are off; otherwise runs a 250 ms linear
     * scroll and records its target.
     */
    fun animateScrollTo(to: Int) {
        if (to == scrollX) {
            animationTarget = Int.MIN_VALUE
            return
        }
        // A repeated request for the same target leaves the running animation alone.
        if (to == animationTarget) return // already heading there
        runningAnimator?.let {
            runningAnimator = null
            it.cancel()
        }
        if (!MotionUtils.areAnimationsEnabled(context)) {
            animationTarget = Int.MIN_VALUE
            scrollTo(to, 0)
            return
        }
        animationTarget = to
        runningAnimator = ValueAnimator.ofInt(scrollX, to).apply {
            duration = 250
            interpolator = MotionUtils.easeInterpolator as android.animation.TimeInterpolator
            addUpdateListener { scrollTo(it.animatedValue as Int, scrollY) }
            // The identity check keeps a cancelled animator's end callback from clearing a newer
            // animator.
            addListener(onEnd = {
                if (runningAnimator === it) runningAnimator = null
            })
            start()
        }
    }

    /**
     * Puts the child's center at the viewport center; the half-width padding lets the first and
     * last chip reach it.
     */
    /**
     * The index of the center closest to x, or null when there are no chips.
     */
    private fun nearestIndex(centers: List<Float>, x: Float): Int? =
        centers.indices.minByOrNull { abs(centers[it] - x) }

    fun centeredScrollX(child: View): Int =
        child.left + child.width / 2 - width / 2

    /**
     * Centers in tabLayout coordinates, directly comparable with scrollX + width / 2.
     */
    fun tabCenters(): ArrayList<Float> =
        (0 until tabLayout.childCount).map { i ->
            val child = tabLayout.getChildAt(i)
            child.left + child.width / 2f
        } as ArrayList<Float>

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val chips = (0 until tabLayout.childCount)
            .mapNotNull { tabLayout.getChildAt(it) as? TabChipView }
        val naturals = chips.map { it.naturalWidth }
        val gapTotal = ViewStyles.dpToPx(context, 8f) * (naturals.size - 1).coerceAtLeast(0)
        // An unknown width counts as fitting. Example: natural widths 120 and 140 plus a 21 px gap
        // total 281, which fits a 300 px strip.
        val fits = width <= 0 || naturals.sum() + gapTotal <= width
        // Chips that fit side by side may span the strip; wider lists scroll.
        if (fits != spans) {
            spans = fits
            (tabLayout.layoutParams as FrameLayout.LayoutParams).width =
                if (pair) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT
            relayoutPending = true
        }
        // Half-width padding lets the first and last chip scroll to the center.
        val wantPad = if (pair) 0 else width / 2
        if (tabLayout.paddingLeft != wantPad) {
            tabLayout.setPadding(wantPad, 0, wantPad, 0)
            relayoutPending = true
        }
        // The favorites and created tabs may take two thirds of the width, the others half.
        for (chip in chips) {
            val extended = chip.tag == "\u0000favorites" || chip.tag == "\u0000created"
            // Without a width yet, chips are left uncapped.
            val wantMax = if (width <= 0) Int.MAX_VALUE
                          else if (extended) width * 2 / 3 else width / 2
            if (chip.maxWidth != wantMax) chip.maxWidth = wantMax
            // The natural width is the floor, capped by the maximum.
            val wantMin = chip.naturalWidth.coerceAtMost(wantMax)
            if (chip.minWidth != wantMin) chip.minWidth = wantMin
        }
        // Padding, params and chip limits are set before super measures, so this pass already uses
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super has placed the chips, so chosenScrollX reads their final positions.
        if (relayoutPending) {
            relayoutPending = false
            runningAnimator?.let {
                runningAnimator = null
                it.cancel()
            }
            animationTarget = Int.MIN_VALUE
            scrollTo(chosenScrollX(), 0)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Clears the target once an animation lands, so a later request for the same position is
        // honored.
        if (scrollX == animationTarget) {
            animationTarget = Int.MIN_VALUE
        }
        // Scroll changes without a finger down push the settle back 90 ms, so it runs once
        // scrolling stops.
        if (!touching) {
            removeCallbacks(settle)
            postDelayed(settle, 90L)
        }
    }

    /**
     * Ends a progress-driven gesture without changing chosen: chips are rebound to it with
     * expansion and the strip animates back to its chip.
     */
    override fun release() {
        spanning = false
        removeCallbacks(settle)
        for (i in 0 until tabLayout.childCount) {
            (tabLayout.getChildAt(i) as? TabChipView)?.bindSelection(keyList[i] == chosen, true)
        }
        if (!pair) {
            animateScrollTo(chosenScrollX())
        }
    }

    companion object {
        /** No tab picked yet, as TabStripView2.INITIAL_INDEX. */
        const val UNSET_INDEX = 0
    }
}
