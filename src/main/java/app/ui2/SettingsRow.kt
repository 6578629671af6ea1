/*
 * Builds a horizontal settings row: an optional 20dp icon, a title and subtitle column, a value
 * text, an optional chevron or external indicator, and an optional caller-supplied view at the
 * end. The title column and the value trade the spare width through layout weights, and
 * updateValueWeight re-balances them whenever the value's visibility changes. setClickHandler
 * makes the whole row tappable and turns on the combined accessibility label, which setSubtitle
 * and setValue then keep current.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui2.DesignTokens.LABEL_TYPE
import app.ui2.ViewStyles.viewDpToPx
import com.qualaza.app.R

/**
 * One row in a settings group card.
 * Horizontal LinearLayout: optional leading icon, a title/subtitle column, an optional
 * trailing value, an optional trailing indicator and an optional trailing View (typically a
 * [ToggleSwitch]). Subtitle and value can be updated live.
 */
open class SettingsRow(
  context: Context,
  title: CharSequence,
  subtitle: CharSequence? = null,
  icon: Int = 0,
  value: CharSequence? = null,
  trailing: TrailingIndicator = TrailingIndicator.NONE,
  trailingView: View? = null,
  subtitleBelow: Boolean = false,
  iconTintColor: Int = 0xBFFFFFFF.toInt(),
  minHeightDp: Float = 52f,
  verticalPadDp: Float = -1f,
) : LinearLayout(context) {
  /**
   * The form the Java pages call: the last argument is the mask of the parameters they left at
   * their defaults, and a null indicator means none.
   */
  constructor(
    context: Context,
    title: CharSequence,
    subtitle: CharSequence?,
    icon: Int,
    value: CharSequence?,
    trailing: TrailingIndicator?,
    trailingView: View?,
    subtitleBelow: Boolean,
    defaults: Int,
  ) : this(context, title, subtitle, icon, value, trailing ?: TrailingIndicator.NONE, trailingView, subtitleBelow)

  private val icon = icon
  val trailingView: View? = trailingView
  private val verticalPadDp = verticalPadDp

  /** Divider start inset: 52 = 16 + 20 + 16 with a leading icon, else 16. */
  val dividerInsetDp: Float get() = if (icon != 0) 16f + 20f + 16f else 16f

  /**
   * Stays false until setClickHandler runs, so updateContentDescription does nothing for rows that
   * are not tappable.
   */
  var contentDescEnabled = false

  val titleView: TextView = LeadingTextView(context).apply {
    text = title
    ViewHelper.applyTextStyle(this, TITLE_STYLE, Color.WHITE)
  }
  val subtitleView: TextView = LeadingTextView(context).apply {
    text = subtitle ?: ""
    ViewHelper.applyTextStyle(this, SUBTITLE_STYLE, 0x80FFFFFF.toInt())
    maxLines = 3
    ellipsize = TextUtils.TruncateAt.END
    visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
  }
  val valueView: TextView = LeadingTextView(context).apply {
    text = value ?: ""
    ViewHelper.applyTextStyle(this, LABEL_TYPE, 0x80FFFFFF.toInt())
    // End-aligned and vertically centred.
    gravity = Gravity.END or Gravity.CENTER_VERTICAL
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
  }
  private val textColumn = LinearLayout(context).apply {
    orientation = VERTICAL
  }

  init {
    orientation = HORIZONTAL
    // With subtitleBelow set, children align to the top so the icon stays level with the title
    // when the subtitle wraps.
    gravity = if (subtitleBelow) Gravity.TOP else Gravity.CENTER_VERTICAL
    // A negative verticalPadDp means the default 12dp.
    val padV = if (verticalPadDp >= 0f) verticalPadDp else 12f
    minimumHeight = viewDpToPx(this, minHeightDp)
    setPadding(viewDpToPx(this, 16f), viewDpToPx(this, padV), viewDpToPx(this, 16f), viewDpToPx(this, padV))
    if (icon != 0) {
      val iconView = ImageView(context).apply {
        setImageResource(icon)
        setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      }
      addView(iconView, LayoutParams(viewDpToPx(this, 20f), viewDpToPx(this, 20f)).apply {
        marginEnd = viewDpToPx(this@SettingsRow, 16f)
      })
    }
    textColumn.addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    textColumn.addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      topMargin = viewDpToPx(this@SettingsRow, 4f)
    })
    addView(textColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    // Both this weight and the title column's are replaced by updateValueWeight at the end of
    // init.
    addView(valueView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
      marginStart = viewDpToPx(this@SettingsRow, 16f)
    })
    when (trailing) {
      TrailingIndicator.NONE -> Unit
      TrailingIndicator.CHEVRON,
      TrailingIndicator.EXTERNAL,
      -> addView(ImageView(context).apply {
        setImageResource(
          if (trailing == TrailingIndicator.CHEVRON) R.drawable.ds_ic_keyboard_arrow_right
          else R.drawable.ds_ic_external,
        )
        setColorFilter(0x80FFFFFF.toInt(), PorterDuff.Mode.SRC_IN)
        scaleType = ImageView.ScaleType.FIT_CENTER
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      }, LayoutParams(viewDpToPx(this@SettingsRow, 20f), viewDpToPx(this@SettingsRow, 20f)).apply {
        // A visible value sits closer to the indicator; the chevron's end margin is pulled in.
        val hasValue = !value.isNullOrEmpty()
        marginStart = viewDpToPx(this@SettingsRow, if (hasValue) 8f else 16f)
        if (trailing == TrailingIndicator.CHEVRON) {
          // A negative end margin pulls the chevron 4dp into the row's 16dp end padding.
          marginEnd = -viewDpToPx(this@SettingsRow, 4f)
        }
      })
    }
    if (trailingView != null) {
      // Width and height the caller already set on the view are kept; a view without layout params
      // wraps its content.
      val lpWidth = trailingView.layoutParams?.width ?: LayoutParams.WRAP_CONTENT
      val lpHeight = trailingView.layoutParams?.height ?: LayoutParams.WRAP_CONTENT
      addView(trailingView, LayoutParams(lpWidth, lpHeight).apply {
        marginStart = viewDpToPx(this@SettingsRow, 16f)
      })
    }
    updateValueWeight()
  }

  /**
   * When the trailing value is visible, it takes the slack instead of the title column
   * (weight moves value:title 1:0 ↔ 0:1).
   */
  fun updateValueWeight() {
    // With a value shown, the title column wraps its text and the value (width 0, weight 1) fills
    // the rest and ellipsizes at its end. With no value, the title column takes width 0 and weight
    // 1 and the gone value gets weight 0.
    val hasValue = valueView.visibility == VISIBLE
    (textColumn.layoutParams as LayoutParams).apply {
      width = if (hasValue) LayoutParams.WRAP_CONTENT else 0
      weight = if (hasValue) 0f else 1f
    }
    (valueView.layoutParams as LayoutParams).apply {
      weight = if (hasValue) 1f else 0f
    }
    textColumn.requestLayout()
  }

  fun updateContentDescription() {
    if (!contentDescEnabled) return
    // Only visible, non-empty parts are joined; for example, title "Theme" with value "Dark" and
    // no subtitle reads "Theme, Dark".
    val parts = listOf(
      titleView.text,
      if (subtitleView.visibility == VISIBLE) subtitleView.text else null,
      if (valueView.visibility == VISIBLE) valueView.text else null,
    ).filter { !it.isNullOrEmpty() }
    contentDescription = parts.joinToString(", ")
  }

  /**
   * Whole-row tap target: ripple, click handler and a combined accessibility label.
   */
  fun setClickHandler(action: () -> Any?) {
    contentDescEnabled = true
    isClickable = true
    isFocusable = true
    // The white ColorDrawable acts as the ripple mask, keeping the ripple within the row's bounds.
    foreground = RippleDrawable(
      ColorStateList.valueOf(0x22FFFFFF),
      null,
      ColorDrawable(Color.WHITE),
    )
    setOnClickListener { action() }
    updateContentDescription()
  }

  /** Live update of the subtitle line. */
  fun setSubtitle(subtitle: CharSequence?) {
    subtitleView.text = subtitle ?: ""
    subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    // Reapplies the same vertical padding rule used in init.
    val padV = if (verticalPadDp >= 0f) verticalPadDp else 12f
    setPadding(viewDpToPx(this, 16f), viewDpToPx(this, padV), viewDpToPx(this, 16f), viewDpToPx(this, padV))
    updateContentDescription()
  }

  /** Live update of the trailing value. */
  fun setValue(value: CharSequence?) {
    valueView.text = value ?: ""
    valueView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    updateValueWeight()
    updateContentDescription()
  }

  companion object {
    // Title and subtitle text styles.
    private val TITLE_STYLE = TextStyle(FontKind.UI, 15f, 20f, 500, 0f)
    private val SUBTITLE_STYLE = TextStyle(FontKind.UI, 12f, 16f, 400, 0f)
  }
}
