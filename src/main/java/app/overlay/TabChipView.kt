/*
 * One chip of the horizontal tab strip: its label on a pill that shows as the chip is selected.
 * collapse is the chip's selected weight, from 0 (unselected) to 1 (selected), and sets the pill's
 * and the label's opacity; bindSelection moves it there, over 160 ms when asked to animate and
 * animations are on. naturalWidth is the chip's width with its whole label on one line.
 */
package app.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import app.animation.MotionUtils
import app.ui.SwitchAnimatorListener
import app.ui2.ViewHelper
import kotlin.math.ceil

class TabChipView(context: Context, label: String) : TextView(context) {
    @JvmField
    var selected = false
    var collapse = 0f
    var animator: ValueAnimator? = null
    private val pill = GradientDrawable()

    init {
        text = label
        setTextColor(-1)
        textSize = 14f
        isSingleLine = true
        gravity = Gravity.CENTER
        val padX = ViewHelper.viewDpToPx(this, 14f).toInt()
        setPadding(padX, 0, padX, 0)
        pill.cornerRadius = ViewHelper.viewDpToPx(this, 16f)
        pill.setColor(0x33FFFFFF)
        background = pill
        refreshState()
    }

    val naturalWidth: Int
        get() = ceil(paint.measureText(text.toString())).toInt() + paddingLeft + paddingRight

    fun bindSelection(selected: Boolean, animate: Boolean) {
        animator?.cancel()
        animator = null
        this.selected = selected
        val target = if (selected) 1f else 0f
        if (animate && MotionUtils.areAnimationsEnabled(context)) {
            animator = ValueAnimator.ofFloat(collapse, target).apply {
                duration = 160
                interpolator = MotionUtils.getFastInterpolator()
                addUpdateListener(SwitchAnimatorListener(13, this@TabChipView))
                start()
            }
            return
        }
        collapse = target
        refreshState()
    }

    fun refreshState() {
        pill.alpha = (255 * collapse).toInt()
        alpha = 0.6f + 0.4f * collapse
    }
}
