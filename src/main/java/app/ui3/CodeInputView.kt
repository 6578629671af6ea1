/*
 * Provides a six-digit code entry. A transparent EditText lies over a row of six display cells.
 * The EditText holds the real text and takes keyboard and autofill input, and each cell shows one
 * character of it. Every text or focus change calls updateCells, which redraws the digits and cell
 * outlines. onComplete fires whenever the text reaches six characters. onMeasure shrinks the cells
 * to fit the available width before the normal measure pass.
 */
package app.ui3

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui2.RoundedShapeDrawable
import app.ui2.Strings
import app.ui2.ThemeColors
import app.ui2.TypefaceCache
import app.ui2.ViewHelper
import app.ui2.ViewStyles.createTextView
import app.ui2.ViewStyles.viewDpToPx

class CodeInputView(context: Context) : FrameLayout(context) {
    /**
     * Cell i shows character i of code, and is blank once i is past the end of the text.
     */
    private val cells = ArrayList<TextView>()
    private val input = EditText(context)
    var onComplete: ((String) -> Any?)? = null
    var onFocus: ((Boolean) -> Any?)? = null
    @JvmField var activeIndex = 0
    /** Cleared when a new code is asked for; the pages reset it with the text. */
    @JvmField var complete = false
    /**
     * The focus listener sets this. The highlighted cell itself depends on input.hasFocus() at
     * redraw time.
     */
    var focused = false
    /** Set by the pages when the code is wrong: updateCells outlines every cell in the error colour. */
    @JvmField var errorShown = false
    /** The code's length at the last change, for watchers that fire once per sixth digit. */
    @JvmField var lastLength = 0

    val code: String
        get() = input.text?.toString().orEmpty()

    init {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // The count of six is repeated in LengthFilter(6), in the clamp to 5 in updateCells and in
        // the onMeasure arithmetic. Changing it means changing all of them.
        repeat(6) { index ->
            val cell = createTextView(context, "", 24f, Color.WHITE, TypefaceCache.INSTANCE.getInterTypeface(context, 500), 0f).apply {
                gravity = Gravity.CENTER
                minHeight = viewDpToPx(this, 56f)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            cells.add(cell)
            row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                if (index > 0) marginStart = viewDpToPx(this@CodeInputView, 8f)
            })
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
        input.apply {
            background = null
            // Transparent text and a hidden cursor leave the cells as the only visible digits. The
            // EditText is added after the row at MATCH_PARENT, so it sits on top and receives the
            // taps.
            setTextColor(Color.TRANSPARENT)
            highlightColor = Color.TRANSPARENT
            isCursorVisible = false
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            isSingleLine = true
            contentDescription = Strings.localize("Код из письма")
            // The filters limit any input, including pasted or autofilled text, to six digits.
            filters = arrayOf(DigitsOnlyFilter.instance, InputFilter.LengthFilter(6))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setAutofillHints("emailOTPCode")
        }
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val entered = code
                updateCells()
                // This runs on every change that leaves exactly six digits. Deleting one digit and
                // typing it again calls onComplete a second time.
                if (entered.length == 6) onComplete?.invoke(entered)
            }
        })
        input.setOnFocusChangeListener { _, value ->
            focused = value
            updateCells()
            onFocus?.invoke(value)
        }
        updateCells()
    }

    fun getEdit(): EditText = input

    fun refreshCells() = updateCells()

    fun updateCells() {
        val current = code
        val hasFocus = input.hasFocus()
        val cornerRadius = ViewHelper.viewDpToPx(this, 16f)
        cells.forEachIndexed { index, cell ->
            cell.text = current.getOrNull(index)?.toString().orEmpty()
            // The cell where the next digit goes is highlighted while editing
            val active = hasFocus && index == minOf(current.length, 5)
            val stroke = ThemeColors.strokeStyle(errorShown, active)
            val strokeColor = stroke.first as Int
            val strokeWidth = stroke.second as Float
            cell.background = RoundedShapeDrawable(
                ThemeColors.overlayColor,
                strokeColor.toInt(),
                ViewHelper.viewDpToPx(this, strokeWidth.toFloat()),
                floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                0f,
                0xE8,
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // In UNSPECIFIED mode or at zero width, the widths are left unchanged.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && width > 0) {
            // The width is converted to dp, five 8dp gaps are removed, the rest is split by six
            // and capped at 56dp. At 360dp that gives (360 − 40) / 6 ≈ 53.3dp. At 400dp it gives
            // 60dp, which is capped to 56dp. Widths under 40dp give 0.
            val cellWidth = viewDpToPx(this, minOf(56f, maxOf(0f, (width / resources.displayMetrics.density - 8f * 5f) / 6f)))
            val row = getChildAt(0) as LinearLayout
            repeat(row.childCount) { row.getChildAt(it).layoutParams.width = cellWidth }
            // The EditText is sized to six cells plus five gaps, so its touch area matches the
            // visible row exactly.
            input.layoutParams.width = cellWidth * 6 + viewDpToPx(this, 8f) * 5
        }
        // The widths are set before super runs, so this same measure pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
