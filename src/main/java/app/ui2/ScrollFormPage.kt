/*
 * Lays out a page as a fixed 60dp header above a vertically scrolling column, with the scroll view
 * taking all the height left under the header. When limitsColumn is on, onMeasure narrows the
 * column to at most 480dp and centres it inside the scroll view. The padding from setInsets also
 * shrinks the width that onMeasure divides up.
 */
package app.ui2

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import app.rotation.SystemInsets
import app.ui2.ViewHelpers.disableDefaultFocusHighlight
import app.ui2.ViewStyles.viewDpToPx
import kotlin.math.min

/**
 * Base for page views that are a fixed [header] over a scrollable, padded content column
 * ([col]) on a solid dark background. The column has 16dp side padding, 8dp top padding and
 * [bottomPadDp] bottom padding; the scroll view has no scrollbar and fills the viewport.
 * Optionally ([limitsColumn]) the column is capped at 480dp and centred.
 */
abstract class ScrollFormPage(context: android.content.Context) : LinearLayout(context) {
  val header = TopBar(context)
  val scroll = ScrollView(context)
  val col = LinearLayout(context)

  /** Bottom padding of the column, in dp. */
  open val bottomPadDp: Float = 32f

  // Init reads bottomPadDp before a subclass's own value is set, getting 0; the first measure then
  // sets the column's bottom padding again. A bottom padding a subclass set itself stays.
  private var bottomPadApplied = false

  /** Whether the [col] width is capped at 480dp and centred horizontally. */
  open val limitsColumn: Boolean = false

  final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (!bottomPadApplied) {
      bottomPadApplied = true
      if (col.paddingBottom == 0) col.setPadding(col.paddingLeft, col.paddingTop, col.paddingRight, viewDpToPx(this, bottomPadDp))
    }
    // Set the column's width to min(available width, 480dp) and centre it.
    if (limitsColumn && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      // Converts the inner width to dp. For example, 2400px at density 2 is 1200dp, which is
      // capped to 480dp (960px); 1080px at density 3 is 360dp, which stays 1080px.
      val parentW = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight) /
        resources.displayMetrics.density
      val targetPx = viewDpToPx(this, min(parentW, 480f))
      // The cast holds because the column is added to the scroll view with FrameLayout params. The
      // fields are written before super.onMeasure so that this same pass uses them.
      val lp = col.layoutParams as FrameLayout.LayoutParams
      lp.width = targetPx
      lp.gravity = Gravity.CENTER_HORIZONTAL
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  init {
    orientation = VERTICAL
    setBackgroundColor(0xFF18191C.toInt())
    // A clickable page consumes touches, so they do not fall through to views underneath it.
    isClickable = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      disableDefaultFocusHighlight(this)
    }
    addView(header, LayoutParams(LayoutParams.MATCH_PARENT, viewDpToPx(this, 60f)))
    col.orientation = VERTICAL
    col.setPadding(
      viewDpToPx(this, 16f),
      viewDpToPx(this, 8f),
      viewDpToPx(this, 16f),
      viewDpToPx(this, bottomPadDp),
    )
    scroll.isVerticalScrollBarEnabled = false
    // Fill-viewport stretches a short column to the full visible height, so the background and
    // layout hold even with little content.
    scroll.isFillViewport = true
    scroll.addView(col, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    // Zero height with weight 1 gives the scroll view everything below the header.
    addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
  }

  /** Apply system-bar insets (pads the whole page; the solid background fills under the bars). */
  open fun setInsets(insets: SystemInsets) {
    setPadding(insets.left, insets.top, insets.right, insets.bottom)
  }
}
