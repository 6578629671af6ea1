/*
 * Builds a bottom sheet over a dimming scrim, holding one or two picture frames, a title, an
 * optional subtitle, tappable rows and a close button. show rebuilds the geometry only when the
 * expand or pictures flags change, then refills the text and rows, resets the pictures and starts
 * the BottomSheet animator. The scrim, the close button and the static hideInstantly all go
 * through closeThen, which hides with animation only while the sheet is open. onMeasure caps the
 * sheet's width on wide devices. Touches are swallowed while the view is visible but the animator
 * is not fully open.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.lifecycle.b_2
import app.animation.BottomSheet
import app.animation.ViewScaleAnimator
import app.gallery.DispatchClickListener
import app.gallery.ViewActionRunnable
import app.rotation.DeviceType
import app.rotation.ScreenRotation
import app.rotation.ValueFactory
import app.ui2.FontKind
import app.ui2.LeadingTextView
import app.ui2.RoundedShapeDrawable
import app.ui2.ShadowDrawable
import app.ui2.Strings
import app.ui2.TextStyle
import app.ui2.ViewHelper
import app.ui2.ViewStyles.viewDpToPx
import com.qualaza.app.R
import n1.AccessibilityHelper

/**
 * Нижняя панель поверх scrim-а: превью-картинки, заголовок, подзаголовок, список пунктов и кнопка закрытия.
 */
internal class NavPane(context: Context, private val accentColor: Int) : FrameLayout(context) {


    /**
     * The full-size dim layer behind the sheet. The BottomSheet animator receives it together with
     * pane.
     */
    private val scrim: View
    private val pane: SwipeLayout
    internal val picture: ImageView
    private val pictureSecondary: ImageView
    private val pictureFrame: FrameLayout
    private val shadowView: View
    private val titleView: LeadingTextView
    private val subtitleView: LeadingTextView
    private val rowsContainer: LinearLayout
    @JvmField internal val contentLayout: LinearLayout
    /**
     * Owns the open state and the show and hide animations of pane and scrim. isOpen, closeThen
     * and dispatchTouchEvent all read its state.
     */
    val animator: BottomSheet
    // Рабочая геометрия sheet-а.
    @JvmField
    var face: Spring = ItemUtils.MEDIUM_ARC
    /**
     * Together with showPictures, this holds the flags last applied by show, so the geometry is
     * rebuilt only when one of them changes.
     */
    private var expanded: Boolean = false
    private var showPictures: Boolean = false
    /**
     * The last device kind passed to applyInsets. When the same instance comes in again,
     * applyInsets skips the work.
     */
    private var windowInsets: DeviceType? = null
    /**
     * Rows detached from contentLayout at the start of every show. It is reset to null afterwards.
     * While set, a hide also hides the keyboard (b_2 kind 4).
     */
    @JvmField internal var extra: LinearLayout? = null
    private val closeButton: FrameLayout
    var onClosed: (() -> Unit)? = null
    @JvmField var onTurn: ((Int) -> Unit)? = null
    // Нижний отступ под навигационную панель, добавляется к нижнему padding-у контента.
    var navPx: Int = 0
        set(value) {
            field = value
            // The top padding keeps the content below the picture area of height face.velocity dp
            // plus 12 dp.
            contentLayout.setPadding(
                dpToPx(24f), dpToPx(face.velocity + 12f),
                dpToPx(24f), dpToPx(16f) + navPx
            )
        }
    // Нижний отступ scrim-а.
    var scrimBottomPx: Int = 0
        set(value) {
            // Skipping an unchanged value avoids a redundant layout pass.
            if (field == value) return
            field = value
            (scrim.layoutParams as LayoutParams).bottomMargin = value
            // Reassigning the same params object makes the view request a new layout, so the
            // changed bottomMargin takes effect.
            scrim.layoutParams = scrim.layoutParams
        }

    val isOpen: Boolean get() = animator.state.shown

    init {
        scrim = View(context).apply {
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            visibility = View.GONE
            // Tapping the scrim closes the sheet first and only then invokes onClosed.
            setOnClickListener { closeThen { onClosed?.invoke() } }
        }
        pane = SwipeLayout(this, context)
        picture = ImageView(context)
        pictureSecondary = ImageView(context)
        pictureFrame = FrameLayout(context)
        shadowView = View(context)
        titleView = LeadingTextView(context)
        subtitleView = LeadingTextView(context)
        rowsContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        contentLayout = LinearLayout(context)
        animator = BottomSheet(pane, scrim, 300L, 200L)
        animator.stateListener = b_2(4, this)
        clipChildren = false
        clipToPadding = false
        // The view stays GONE until show makes it visible.
        visibility = View.GONE
        // 32 dp is converted to pixels with the screen density.
        elevation = 32f * resources.displayMetrics.density
        pane.clipChildren = false
        pane.visibility = View.GONE
        pane.background = createBackground()
        addView(scrim, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The sheet is pinned to the bottom centre, while the scrim fills the whole view.
        addView(pane, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))

        picture.scaleType = ImageView.ScaleType.CENTER_CROP
        pictureSecondary.scaleType = ImageView.ScaleType.CENTER_CROP
        pictureSecondary.visibility = View.GONE
        pictureFrame.addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pictureFrame.addView(pictureSecondary, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        applyInsets(ScreenRotation.getDeviceType(context))
        shadowView.isClickable = false
        shadowView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // The shadow is added before pictureFrame at the same size and position, so it is drawn
        // underneath the rounded pictures.
        pane.addView(
            shadowView,
            LayoutParams(dpToPx(face.position), dpToPx(face.velocity), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        )
        picture.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        pictureSecondary.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        pane.addView(pictureFrame, LayoutParams(dpToPx(face.position), dpToPx(face.velocity), Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        contentLayout.orientation = LinearLayout.VERTICAL
        // This is the same padding formula as the navPx setter and show, and all three must stay
        // in sync.
        contentLayout.setPadding(dpToPx(24f), dpToPx(face.velocity + 12f), dpToPx(24f), dpToPx(16f) + navPx)
        ViewHelper.applyTextStyle(titleView, titleStyle, -1)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        ViewHelper.applyTextStyle(subtitleView, subtitleStyle, 0x80FFFFFF.toInt())
        subtitleView.gravity = Gravity.CENTER
        subtitleView.maxLines = 1
        subtitleView.ellipsize = TextUtils.TruncateAt.END
        contentLayout.addView(
            titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    marginStart = dpToPx(24f)
                    marginEnd = dpToPx(24f)
                }
        )
        // The 12 dp vertical padding enlarges the subtitle's box, and the negative margins below
        // cancel it in the layout.
        subtitleView.setPadding(0, dpToPx(12f), 0, dpToPx(12f))
        contentLayout.addView(
            subtitleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    // 2 − 12 gives −10 dp, so the visible gap under the title stays at 2 dp
                    // despite the padding.
                    topMargin = dpToPx(2f) - dpToPx(12f)
                    bottomMargin = -dpToPx(12f)
                }
        )
        contentLayout.addView(
            rowsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = dpToPx(4f) }
        )
        pane.addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Кнопка закрытия: зона касания 48 dp, видимый крест 28 dp.
        val closeVisual = FrameLayout(context).apply {
            isClickable = true
            contentDescription = Strings.resolve("\u0417\u0430\u043a\u0440\u044b\u0442\u044c")
            setOnClickListener { closeThen { onClosed?.invoke() } }
        }
        val closeCross = ImageView(context).apply {
            setImageResource(R.drawable.ds_ic_cross)
            setImageTintList(ColorStateList.valueOf(-1))
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val closeCrossParams = FrameLayout.LayoutParams(viewDpToPx(closeVisual, 28f), viewDpToPx(closeVisual, 28f), Gravity.CENTER)
        closeVisual.addView(closeCross, closeCrossParams)
        // The 48 dp touch area sits around a centred 28 dp cross, which leaves 10 dp of touch area
        // on each side.
        ViewScaleAnimator.scaleDownDefault(closeVisual, 0f, 14)
        val closeSize = dpToPx(48f)
        val closeParams = FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END)
        // The margin is 16 dp plus face.damping dp minus 4 dp. show repeats this formula whenever
        // face changes.
        val closeTopMargin = dpToPx(16f) + dpToPx(face.damping) - dpToPx(4f)
        closeParams.topMargin = closeTopMargin
        // The end margin works out to 12 dp.
        closeParams.marginEnd = dpToPx(16f) - dpToPx(4f)
        pane.addView(closeVisual, closeParams)
        this.closeButton = closeVisual
    }

    /**
     * The drawable is rebuilt, not mutated, whenever face changes, because its last argument is
     * derived from face.damping.
     */
    fun createBackground(): RoundedShapeDrawable = RoundedShapeDrawable(
        accentColor, 0, 0f,
        floatArrayOf(32f * resources.displayMetrics.density, 32f * resources.displayMetrics.density, 0f, 0f),
        dpToPx(face.damping).toFloat(), 0x60
    )

    /**
     * Runs action after the hide animation, or immediately when the sheet is not open. Callers
     * therefore get their callback in both cases.
     */
    fun closeThen(action: () -> Any?) {
        // Панель уже не открыта: действие выполняется сразу, без анимации скрытия.
        if (!animator.state.shown) { action(); return }
        animator.hide(object : functions.Action { override fun invoke(): Any? = action() })
    }

    // Пока видимая панель не открыта до конца, касания поглощаются.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        if (visibility == View.VISIBLE && !animator.state.shown) true else super.dispatchTouchEvent(ev)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 24 dp at density 2.75
     * is 66.0 + 0.5, which gives 66 px, and 4.5 dp at density 2 is 9.0 + 0.5, which gives 9 px.
     */
    fun dpToPx(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The identity check makes repeated calls from onMeasure cheap. show sets windowInsets to null
     * so that the next call reapplies the clip and the shadow.
     */
    fun applyInsets(displayType: DeviceType) {
        if (windowInsets === displayType) return
        windowInsets = displayType
        // The 20 dp radius is shared by the picture clip and the shadow, so their outlines match.
        val radius = 20f * resources.displayMetrics.density
        pictureFrame.outlineProvider = OutlineProvider(1, radius)
        pictureFrame.clipToOutline = true
        shadowView.background = ShadowDrawable(ViewHelper.shadowMedium, resources.displayMetrics.density, radius)
    }

    /**
     * Fills and opens the sheet. Rows and pictures are replaced on every call, while sizes change
     * only when expand or pictures differ from the previous call.
     */
    fun show(title: String, subtitle: String?, items: ArrayList<LabelOptions>, onSwipe: AbstractTask?,
             expand: Boolean, pictures: Boolean, picturesOnSwipe: TwoArgTask?,
             picturesOnError: (ImageView.() -> Unit)?) {
        val expandChanged = expand != expanded
        val picturesChanged = pictures != showPictures
        if (expandChanged || picturesChanged) {
            expanded = expand
            showPictures = pictures
            // Expand with pictures selects LARGE_ARC, expand alone selects SMALL_ARC (the taller frame), and
            // anything else falls back to MEDIUM_ARC.
            face = when {
                expand && pictures -> ItemUtils.LARGE_ARC
                expand -> ItemUtils.SMALL_ARC
                else -> ItemUtils.MEDIUM_ARC
            }
            pane.background = createBackground()
            pictureFrame.layoutParams = (pictureFrame.layoutParams as LayoutParams).apply {
                width = dpToPx(face.position)
                height = dpToPx(face.velocity)
            }
            pictureFrame.setBackgroundColor(if (pictures) accentColor else 0)
            // Два кадра делят ширину пополам с зазором 2 dp между ними.
            val half = (face.position - 2f) / 2f
            val glass = listOf(Pair(0f, half), Pair(half + 2f, half))
            if (pictures) {
                val primary = dpToPx(glass[0].second)
                picture.layoutParams = LayoutParams(primary, LayoutParams.MATCH_PARENT, Gravity.START)
                val secondary = dpToPx(glass[1].second)
                pictureSecondary.layoutParams = (LayoutParams(secondary, LayoutParams.MATCH_PARENT, Gravity.START)
                    .also { it.marginStart = dpToPx(glass[1].first) })
                pictureSecondary.visibility = View.VISIBLE
            } else {
                picture.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                pictureSecondary.visibility = View.GONE
            }
            shadowView.layoutParams = (shadowView.layoutParams as LayoutParams).apply {
                width = dpToPx(face.position); height = dpToPx(face.velocity)
            }
            (closeButton?.layoutParams as? LayoutParams)?.let { it.topMargin = dpToPx(16f) + dpToPx(face.damping) - dpToPx(4f) }
            contentLayout.setPadding(dpToPx(24f), dpToPx(face.velocity + 12f), dpToPx(24f), dpToPx(16f) + navPx)
            windowInsets = null; applyInsets(ScreenRotation.getDeviceType(context))
        }
        // Whatever was left in extra is removed from contentLayout before the new content is
        // set.
        extra?.let { contentLayout.removeView(it) }; extra = null
        titleView.visibility = View.VISIBLE; rowsContainer.visibility = View.VISIBLE
        titleView.text = title
        val sub = subtitle ?: ""
        subtitleView.text = sub
        // Visibility depends on null only, so an empty subtitle string still shows an empty line.
        subtitleView.visibility = if (subtitle != null) View.VISIBLE else View.GONE
        // A subtitle click handler from an earlier call is cleared, so it cannot fire on the new
        // content.
        subtitleView.setOnClickListener(null); subtitleView.isClickable = false; subtitleView.contentDescription = null
        // The rows are rebuilt from items on every call, and an empty list leaves the container
        // empty.
        rowsContainer.removeAllViews()
        for (item in items) {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                isClickable = true; contentDescription = item.label
            }
            // A disabled item gets the plain −1 tint. A checked item's icon also gets the tint.
            val tint = if (item.enabled) 0xFFE76666.toInt() else -1
            // This centres the icon inside a 24 dp slot. For example, textSize 20 gives 2 dp of
            // margin on each side.
            val iconPad = viewDpToPx(row, (24f - item.textSize) / 2f)
            val iconView = ImageView(row.context).apply {
                setImageResource(item.kind); scaleType = ImageView.ScaleType.FIT_CENTER
                // The icon is tinted only when the item is checked; otherwise it keeps its own
                // colours.
                if (item.checked) setImageTintList(ColorStateList.valueOf(tint))
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            row.addView(
                iconView,
                LinearLayout.LayoutParams(viewDpToPx(row, item.textSize), viewDpToPx(row, item.textSize)).apply {
                    marginStart = iconPad; marginEnd = iconPad
                }
            )
            row.addView(LeadingTextView(row.context).apply {
                ViewHelper.applyTextStyle(this, rowTextStyle, tint)
                text = item.label
                maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = viewDpToPx(row, 16f)
            })
            row.setOnClickListener(DispatchClickListener(this, 5, item))
            ViewScaleAnimator.scaleDownDefault(row, 0.98f, 4)
            rowsContainer.addView(
                row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(56f))
            )
        }
        // Сброс картинок и их анимаций перед новой загрузкой.
        listOf(picture, pictureSecondary).forEach { frame ->
            frame.setImageDrawable(null); frame.animate().cancel(); frame.alpha = 1f; frame.translationY = 0f
        }
        // With pictures enabled and a callback given, both frames go to picturesOnSwipe; otherwise
        // only the main frame goes to picturesOnError.
        if (pictures && picturesOnSwipe != null) picturesOnSwipe(picture, pictureSecondary)
        else picturesOnError!!(picture)
        // The view is made visible before the animator starts, so the show animation plays on
        // screen.
        visibility = View.VISIBLE
        animator.show()
        // Accessibility services receive the title as the pane title.
        AccessibilityHelper.setPaneTitle(pane, title)
        titleView.post(ViewActionRunnable(titleView, 2))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val available = width / d
        // The device kind may change between measures. applyInsets skips the work when it is the
        // same instance.
        applyInsets(ScreenRotation.getDeviceType(context))
        // На широких устройствах ширина панели ограничена 480 dp.
        val cappedWidth = if (ScreenRotation.getDeviceType(context).let { it.tablet || it.landscape }) Math.min(480f, available) else available
        val paneWidth = (cappedWidth * d + 0.5f).toInt()
        // For example, 1080 px at density 2.625 is about 411 dp, below the 480 dp cap, so the
        // result is 1080 px and the pane gets MATCH_PARENT. At 1800 px and density 2, the width is
        // capped to 960 px.
        pane.layoutParams.width = if (paneWidth >= width) LayoutParams.MATCH_PARENT else paneWidth
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private val titleStyle = TextStyle(FontKind.UI, 18f, 24f, 500, -0.01f)
        private val subtitleStyle = TextStyle(FontKind.UI, 13f, 18f, 400, 0f)
        private val rowTextStyle = TextStyle(FontKind.UI, 16f, 22f, 500, 0f)
        /**
         * Delegates to closeThen, so it still animates the hide while the sheet is open and runs
         * the callback at once otherwise.
         */
        fun hideInstantly(navPane: NavPane) {
            navPane.closeThen(ValueFactory(8))
        }
    }
}
