/*
 * Chooses its orientation on every measure pass: it measures the children unconstrained, compares
 * their summed widths with the offered width, rewrites their margins to suit, then lets
 * LinearLayout do the real measurement. Both gap fields are read only during measurement, so a new
 * value shows up at the next layout pass.
 */
package app.pack

import android.content.Context
import android.widget.LinearLayout
import app.ui2.ViewHelper

// Adaptive horizontal/vertical CHILD STACK. Children sit side by side with `betweenDp` between
// them; if the row's natural width exceeds the available width it stacks vertically and a
// `stackTopDp` gap is added ABOVE every child after the first.
class AdaptiveStackLayout(context: Context) : LinearLayout(context) {
    var betweenDp = 0f     // gap between children when laid horizontally
    var stackTopDp = 0f    // gap above every child after the first, when stacked vertically

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Under an UNSPECIFIED spec this size is commonly 0, which keeps the row horizontal.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Measure each child unconstrained to discover the row's natural width.
        var natural = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // With children 100px and 120px, `betweenDp` 8 and density 2, `natural` is 100 + 16 +
            // 120 = 236.
            natural += child.measuredWidth + if (i > 0) ViewHelper.viewDpToPx(this, betweenDp).toInt() else 0
        }
        // Flip orientation: too wide to sit side by side within `width` → stack.
        val stacked = width > 0 && natural > width
        orientation = if (stacked) VERTICAL else HORIZONTAL
        // Apply the new orientation's spacing (between horizontally, top-gap vertically).
        for (i in 1 until childCount) {
            val lp = getChildAt(i).layoutParams as LayoutParams
            lp.marginStart = if (stacked) 0 else ViewHelper.viewDpToPx(this, betweenDp).toInt()
            // The left margin gets the same value, so start and left agree.
            lp.leftMargin = lp.marginStart
            lp.topMargin = if (stacked) ViewHelper.viewDpToPx(this, stackTopDp).toInt() else 0
        }
        // Runs after the margins change so the final measurement includes them and replaces the
        // unconstrained sizes measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
