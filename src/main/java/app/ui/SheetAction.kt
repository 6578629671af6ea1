/*
 * Packs many SlideLayout callbacks into one function object: the kind given at construction picks
 * a branch of invoke, and each call runs that branch against the owner. Side-effect branches
 * return Unit, while kinds 1 to 4 and 13 return a value (a pixel height, a view, a list, a map or
 * the current state), so callers must cast the result to what their kind yields.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import app.animation.MotionUtils
import app.device.DeviceTypes
import app.net.AppUtils
import kotlin.math.ceil

class SheetAction(
    val owner: SlideLayout,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        val e = owner
        return when (kind) {
            0 -> {
                // Reloads only when an error is set or forceShowAll is off, and then only if the
                // view is visible, unlocked and still attached, so a callback that arrives after
                // detach does nothing.
                if (e.errorMessage != null || !e.forceShowAll) {
                    if (e.visibility == View.VISIBLE && !e.isLocked && e.isAttachedToWindow) {
                        e.reloadPanel(true)
                    }
                }
                Unit
            }
            1 -> {
                val density = e.resources.displayMetrics.density
                val inset = e.insetPx / density
                // Converts dp to px and rounds up: with heightDp 64, insetPx 20 and density 2.5,
                // inset is 8 and ceil((64 + 8 - 16) × 2.5) gives 140.
                ceil((SlideMetrics.forDevice(DeviceTypes.fromContext(e.context)).heightDp + inset - (inset + 8f)) * density).toInt()
            }
            2 -> e.addButton
            3 -> AppUtils.singletonList2(e.lifecycleOwner)
            // associateBy keeps the last item when two items share a key.
            4 -> e.keyedItems().associateBy { it.key }
            5 -> {
                e.contentContainer.reset()
                e.onAdd?.invoke()
                e.layoutTopBar()
                Unit
            }
            6 -> {
                val p = e.attachContainer.layoutParams as LinearLayout.LayoutParams
                e.applyAttachOffset(p.height + p.topMargin)
                Unit
            }
            7 -> {
                e.refresh(false)
                Unit
            }
            8 -> {
                if (e.isMultiline) {
                    e.isMultiline = false
                    e.chipState.setTextColor(SlideLayout.BACKGROUND_COLOR)
                }
                val shader = e.paletteShader
                if (shader != null) {
                    val view = shader.view
                    // The shader is cleared only when the holder or the paint still has one, so
                    // repeated calls skip the invalidate.
                    if (shader.shader != null || view.paint.shader != null) {
                        shader.shader = null
                        view.paint.shader = null
                        view.invalidate()
                    }
                }
                Unit
            }
            9 -> {
                val bg = e.backgroundView
                // hasAttachments lets the callback and the fade run only once; the 180 ms fade
                // drives SheetAnimListener kind 3 from 1 to 0, and with animations off the
                // background is hidden at once instead.
                if (!e.hasAttachments) {
                    e.hasAttachments = true
                    e.onOpenAuthor?.invoke()
                    if (bg.visibility == View.VISIBLE) {
                        if (!MotionUtils.areAnimationsEnabled(e.context)) {
                            bg.visibility = View.GONE
                        } else {
                            val animator = ValueAnimator.ofFloat(1f, 0f).apply {
                                duration = 180L
                                interpolator = MotionUtils.getDecelerateInterpolator()
                                addUpdateListener(SheetAnimListener(e, 3))
                                addListener(MotionListener(0, e))
                            }
                            animator.start()
                        }
                    }
                }
                Unit
            }
            10 -> {
                e.inkFlow.reset()
                e.onAdd?.invoke()
                e.layoutTopBar()
                Unit
            }
            11 -> {
                e.refresh(false)
                Unit
            }
            12 -> {
                SlideLayout.recordEvent(e)
                Unit
            }
            13 -> e.currentState()
            else -> {
                // isMultiline2 is true only for the span of this refresh; the finally block resets
                // it even if refresh throws.
                e.lastAppliedKey = null
                e.isMultiline2 = true
                try {
                    e.refresh(false)
                } finally {
                    e.isMultiline2 = false
                }
                Unit
            }
        }
    }
}
