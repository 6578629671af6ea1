/*
 * Builds a bottom-sheet overlay from a dimming scrim and a SwipeLayout panel holding a title bar
 * with a close button and a set of pick tiles: a first tile with no catalog item, then one per
 * EffectCatalog effect. Showing and hiding go through the BottomSheet transition built over panel
 * and scrim, so isShowing and dismiss read its state rather than view visibility. The same tile
 * views sit either in a horizontally scrolling row on phones or in RowGridLayout on tablets;
 * updateLayout moves them at construction and on configuration changes, and onMeasure caps the
 * panel width on tablets.
 */
package app.ui

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.lifecycle.b_2
import androidx.lifecycle.h0_2
import app.animation.BottomSheet
import app.animation.ViewScaleAnimator
import app.ui2.ButtonFactory
import app.ui2.FontKind
import app.ui2.LeadingTextView
import app.ui2.RoundedShapeDrawable
import app.ui2.Strings
import app.ui2.TextStyle
import app.rotation.DeviceType
import app.rotation.ScreenRotation
import app.ui2.ViewStyles
import n1.AccessibilityHelper
import app.gallery.ActionJob
import app.ui2.ViewHelper
import com.qualaza.app.MainActivity
import com.qualaza.app.R

class NavSheet(activity: MainActivity) : FrameLayout(activity) {

    private val scrim: View
    private val panel: SwipeLayout
    private val content: LinearLayout
    @JvmField
    val title: LeadingTextView
    internal val tile: LinearLayout
    private val tileScroll: HorizontalScrollView
    private val tileRow: LinearLayout
    private val tileGrid: RowGridLayout
    /**
     * Holds every tile in display order, the item-less tile first; updateLayout re-adds tiles only
     * from this list, so a tile missing here disappears after a row/grid switch.
     */
    private val tiles = ArrayList<View>()
    private val titleBar: FrameLayout
    private val closeIconFrame: FrameLayout
    private val closeIcon: ImageView
    private val closeButton: FrameLayout
    /**
     * Views whose rounded background and outline clipping updateLayout reapplies on each
     * device-type change.
     */
    private val tileImages = ArrayList<View>()
    /**
     * Pairs each catalog preview image with the item it shows; the first tile has no entry.
     */
    private val tileBindings = ArrayList<Any>()
    /**
     * Last DeviceType applied; null until the first updateLayout, which makes that first call
     * always place the tiles.
     */
    private var layoutMode: DeviceType? = null
    @JvmField internal val transition: BottomSheet
    var busy: Boolean = false

    @JvmField var onPick: app.functions.ValueCallback2? = null
    var onClosed: (() -> Unit)? = null
    /**
     * Backed by the transition, so the callback is stored on BottomSheet and not on this view.
     */
    @Suppress("UNCHECKED_CAST")
    var onTurn: ((Any?) -> Unit)?
        get() = transition.stateListener as ((Any?) -> Unit)?
        set(value) {
            transition.stateListener = value
        }
    var scrimBottomPx: Int = 0
        set(value) {
            // Equal values are skipped because reassigning layoutParams requests a new layout.
            if (field == value) return
            field = value
            val lp = scrim.layoutParams as LayoutParams
            lp.bottomMargin = value
            scrim.layoutParams = lp
        }
    var navPx: Int = 0
        set(value) {
            field = value
            val h = dpToPx(16f)
            val v = dpToPx(32f)
            val h2 = dpToPx(16f)
            // Bottom padding adds the raw pixel value to 24 dp: navPx 63 at density 2.625 gives 63
            // + 63 = 126 px.
            val extra = dpToPx(24f) + value
            content.setPadding(h, v, h2, extra)
        }

    init {
        scrim = View(activity).apply {
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            visibility = GONE
            // Taps on the scrim go to LifecycleClickListener kind 0; being clickable, the scrim
            // consumes touches outside the panel so views below never get them.
            setOnClickListener(TabClickListener(this@NavSheet, 0))
        }
        panel = SwipeLayout(this, activity)
        content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        title = LeadingTextView(activity)
        tile = LinearLayout(activity)
        tileScroll = HorizontalScrollView(activity)
        tileRow = LinearLayout(activity)
        tileGrid = RowGridLayout(activity).apply { rowHeights = emptyList<Any?>() }
        titleBar = FrameLayout(activity)
        closeIconFrame = FrameLayout(activity)
        closeIcon = ImageView(activity)
        closeButton = FrameLayout(activity)
        transition = BottomSheet(panel, scrim, 300L, 200L)

        clipChildren = false
        clipToPadding = false
        visibility = GONE
        elevation = dpToPxFloat(32f)
        panel.visibility = GONE
        // clipChildren is off so the handle, added below with a −12 dp top margin, can draw past
        // the panel's top edge without being cut off.
        panel.clipChildren = false
        val r = dpToPxFloat(32f)
        panel.background = RoundedShapeDrawable(0xFF1A1B1F.toInt(), 0, 0f, floatArrayOf(r, r, 0f, 0f), 0f, 238)
        AccessibilityHelper.setPaneTitle(panel, Strings.localize("Новый эффект"))

        addView(scrim, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            panel,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
        )

        // These are the values the navPx setter gives for navPx 0; any later navPx assignment
        // replaces them.
        content.setPadding(dpToPx(16f), dpToPx(32f), dpToPx(16f), dpToPx(24f))
        content.clipChildren = false
        content.clipToPadding = false
        panel.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val handle = ButtonFactory.createHandle(activity)
        panel.addView(
            handle,
            LayoutParams(dpToPx(48f), dpToPx(48f), Gravity.CENTER_HORIZONTAL or Gravity.TOP).apply {
                topMargin = -dpToPx(12f)
            },
        )

        titleBar.clipChildren = false
        ViewHelper.applyTextStyle(title, titleStyle, 0xFFFFFFFF.toInt())
        title.text = Strings.localize("Новый эффект")
        title.maxLines = 1
        title.gravity = Gravity.CENTER_VERTICAL
        app.accessibility.AccessibilityHelper.markHeading(title)
        titleBar.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(32f), Gravity.START or Gravity.CENTER_VERTICAL))
        closeButton.isClickable = true
        closeButton.contentDescription = Strings.localize("Закрыть")
        closeButton.setOnClickListener(TabClickListener(this, 1))
        ViewScaleAnimator.scaleDownDefault(closeButton, 0f, 14)
        closeIconFrame.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        closeIcon.setImageResource(R.drawable.ds_ic_cross)
        closeIcon.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        closeIcon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        closeIconFrame.addView(closeIcon, LayoutParams(dpToPx(16f), dpToPx(16f), Gravity.CENTER))
        closeButton.addView(closeIconFrame, LayoutParams(dpToPx(32f), dpToPx(32f), Gravity.CENTER))
        val closeLp = LayoutParams(dpToPx(48f), dpToPx(48f), Gravity.END or Gravity.CENTER_VERTICAL)
        // The 48 dp touch target is wider than the 32 dp icon frame centered in it, so pulling it
        // 8 dp, half the 16 dp difference, past the end lines the frame up with the title bar's
        // end edge.
        closeLp.marginEnd = -dpToPx(8f)
        titleBar.addView(closeButton, closeLp)
        content.addView(titleBar, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(32f)))

        tile.orientation = LinearLayout.VERTICAL
        tile.isClickable = true
        tile.contentDescription = Strings.localize("Пустой эффект, только камера")
        // The first tile passes null where catalog tiles pass their item, and uses dispatcher kind
        // 0 instead of 1.
        tile.setOnClickListener(LifecycleClickListener(h0_2(ChoreographerHolder(9, this), b_2(5, this), ActionJob(this, 5, null), 10), 0))
        ViewScaleAnimator.scaleDownDefault(tile, 0.98f, 4)
        val preview = ModeFrameLayout(context, 0).apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            ScreenRotation.getDeviceType(this@NavSheet.context)
            applyTileRadius(this, dpToPxFloat(20f))
            tileImages.add(this)
        }
        val inner = FrameLayout(context).apply {
            background = RoundedShapeDrawable(
                0xFFAAAAB0.toInt(), 0, 0f,
                FloatArray(4) { ViewHelper.viewDpToPx(this, 16f) }, 0f, 238,
            )
        }
        val plus = ImageView(inner.context).apply {
            setImageResource(R.drawable.ds_ic_plus_sign)
            imageTintList = ColorStateList.valueOf(0xFF181818.toInt())
        }
        inner.addView(plus, FrameLayout.LayoutParams(ViewStyles.dp(inner, 24f), ViewStyles.dp(inner, 24f), Gravity.CENTER))
        preview.addView(inner, FrameLayout.LayoutParams(dpToPx(48f), dpToPx(48f), Gravity.CENTER))
        tile.addView(preview, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addTileText(tile, Strings.localize("Пустой"), Strings.localize("Только камера"))

        tileRow.orientation = LinearLayout.HORIZONTAL
        tileRow.clipChildren = false
        tileRow.setPadding(dpToPx(16f), 0, dpToPx(16f), 0)
        tiles.add(tile)
        // One tile per catalog item, in catalog order, after the first tile.
        for (item in EffectCatalog.effects as List<FilterInfo>) {
            val tileView = LinearLayout(context)
            tileView.orientation = LinearLayout.VERTICAL
            tileView.isClickable = true
            val metaText = EffectCatalog.formatNodeCount(item.count)
            // The spoken description uses the same title choice as the visible label, followed by
            // the node-count text.
            tileView.contentDescription =
                (if (Strings.isEnglish) item.label else item.title) + ", " + metaText
            tileView.setOnClickListener(LifecycleClickListener(h0_2(ChoreographerHolder(9, this), b_2(5, this), ActionJob(this, 5, item), 10), 1))
            ViewScaleAnimator.scaleDownDefault(tileView, 0.98f, 4)
            val previewImage = RatioImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                ScreenRotation.getDeviceType(this@NavSheet.context)
                applyTileRadius(this, dpToPxFloat(20f))
                // Shows templates/<id>.jpg; a missing or undecodable asset leaves the preview empty.
                try {
                    setImageBitmap(context.assets.open("templates/" + item.id + ".jpg").use(BitmapFactory::decodeStream))
                } catch (ex: Exception) {
                }
            }
            tileImages.add(previewImage)
            tileBindings.add(Pair(previewImage, item))
            tileView.addView(previewImage, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            val displayTitle = if (Strings.isEnglish) item.label else item.title
            addTileText(tileView, displayTitle, metaText)
            tiles.add(tileView)
        }
        tileScroll.isHorizontalScrollBarEnabled = false
        tileScroll.overScrollMode = View.OVER_SCROLL_NEVER
        tileScroll.addView(tileRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val scrollLp = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        scrollLp.topMargin = dpToPx(16f)
        // Negative margins cancel content's 16 dp side padding so the row scrolls edge to edge,
        // while tileRow's own 16 dp padding keeps the first tile aligned with the title.
        scrollLp.marginStart = -dpToPx(16f)
        scrollLp.marginEnd = -dpToPx(16f)
        content.addView(tileScroll, scrollLp)
        val gridLp = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gridLp.topMargin = dpToPx(16f)
        content.addView(tileGrid, gridLp)
        // Runs while layoutMode is still null, so the tiles are always placed once here.
        updateLayout(ScreenRotation.getDeviceType(activity))
    }

    /**
     * Appends a one-line ellipsized title and a two-line caption; both are hidden from
     * accessibility because the tile's contentDescription already carries the text.
     */
    private fun addTileText(parent: LinearLayout, text: String, meta: String) {
        val label = LeadingTextView(context)
        ViewHelper.applyTextStyle(label, labelStyle, 0xF2FFFFFF.toInt())
        label.text = text
        label.maxLines = 1
        label.ellipsize = TextUtils.TruncateAt.END
        label.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        val sub = LeadingTextView(context)
        ViewHelper.applyTextStyle(sub, captionStyle, 0x80FFFFFF.toInt())
        sub.text = meta
        sub.maxLines = 2
        sub.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        val labelLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLp.topMargin = dpToPx(8f)
        labelLp.marginStart = dpToPx(4f)
        labelLp.marginEnd = dpToPx(4f)
        parent.addView(label, labelLp)
        val subLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        subLp.topMargin = dpToPx(2f)
        subLp.marginStart = dpToPx(4f)
        subLp.marginEnd = dpToPx(4f)
        parent.addView(sub, subLp)
    }

    /**
     * Besides the rounded background, the view is clipped to the outline from OutlineProvider, so
     * content drawn by children is cut to that outline too.
     */
    private fun applyTileRadius(v: View, r: Float) {
        v.background = RoundedShapeDrawable(0xFF292A2A.toInt(), 0, 0f, FloatArray(4) { r }, 0f, 238)
        v.outlineProvider = OutlineProvider(1, r)
        v.clipToOutline = true
    }

    val isShowing: Boolean get() = transition.state.shown

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(ScreenRotation.getDeviceType(context))
    }

    private fun updateLayout(deviceType: DeviceType) {
        // Identity check: the same DeviceType instance skips all work, while a different instance
        // restyles even if its values are equal.
        if (layoutMode === deviceType) return
        // Tablet flag of the previous mode, or null on the first call.
        val tablet = layoutMode?.tablet
        layoutMode = deviceType
        val large = deviceType.tablet
        val h = if (large) 40f else 32f
        ViewHelper.applyTextStyle(title, if (large) titleLargeStyle else titleStyle, 0xFFFFFFFF.toInt())
        title.layoutParams.height = dpToPx(h)
        titleBar.layoutParams.height = dpToPx(h)
        closeIconFrame.layoutParams.width = dpToPx(h)
        closeIconFrame.layoutParams.height = dpToPx(h)
        val br = dpToPxFloat(if (large) 16f else 12f)
        closeIconFrame.background = RoundedShapeDrawable(0xFF292A2A.toInt(), 0, 0f, FloatArray(4) { br }, 0f, 238)
        closeIcon.layoutParams.width = dpToPx(if (large) 20f else 16f)
        closeIcon.layoutParams.height = closeIcon.layoutParams.width
        val closeLp = closeButton.layoutParams as LayoutParams
        // Keeps the icon frame aligned with the end edge: h 32 gives −8 dp, h 40 gives −4 dp.
        closeLp.marginEnd = -dpToPx((48f - h) / 2f)
        titleBar.requestLayout()
        val r = dpToPxFloat(20f)
        for (v in tileImages) applyTileRadius(v, r)
        // Tiles are re-parented only when switching between the phone row and the tablet grid.
        if (tablet == large) return
        // Both containers are cleared first because a view can have only one parent, and adding a
        // tile still attached elsewhere would throw.
        tileRow.removeAllViews()
        tileGrid.removeAllViews()
        for ((index, v) in tiles.withIndex()) {
            if (large) {
                tileGrid.addView(v, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            } else {
                // Phone tiles are 116 dp wide, with a 12 dp gap before every tile but the first.
                val lp = LinearLayout.LayoutParams(dpToPx(116f), LayoutParams.MATCH_PARENT)
                if (index > 0) lp.marginStart = dpToPx(12f)
                tileRow.addView(v, lp)
            }
        }
        tileScroll.visibility = if (large) GONE else VISIBLE
        tileGrid.visibility = if (large) VISIBLE else GONE
        // Resets the row to its start so the first tile shows after a switch.
        tileScroll.scrollTo(0, 0)
    }

    /**
     * Measures the panel no wider than 600 dp on tablets and full width on phones: at density 2
     * and a 1600 px width, 800 dp caps to 600 dp, giving 1200 px, while a phone width rounds back
     * to itself and gets MATCH_PARENT.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val scale = resources.displayMetrics.density
        val deviceWidth = MeasureSpec.getSize(widthMeasureSpec)
        val deviceType = ScreenRotation.getDeviceType(context)
        val widthDp = deviceWidth / scale
        val cappedDp = if (deviceType.tablet) minOf(600f, widthDp) else widthDp
        val px = (cappedDp * scale + 0.5f).toInt()
        // The panel width is set before super.onMeasure so this same pass already uses it.
        panel.layoutParams.width = if (px >= deviceWidth) LayoutParams.MATCH_PARENT else px
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Rounds half up: 12 dp at density 2.625 is 31.5, which becomes 32 px.
     */
    fun dpToPx(f: Float): Int = (f * resources.displayMetrics.density + 0.5f).toInt()
    fun dpToPxFloat(f: Float): Float = f * resources.displayMetrics.density

    companion object {
        @JvmField
        val titleStyle = TextStyle(FontKind.UI, 18f, 24f, 600, 0f)

        @JvmField
        val titleLargeStyle = TextStyle(FontKind.UI, 22f, 28f, 600, 0f)

        @JvmField
        val labelStyle = TextStyle(FontKind.UI, 14f, 20f, 500, 0f)

        @JvmField
        val captionStyle = TextStyle(FontKind.UI, 12f, 16f, 400, 0f)

        // Hides the sheet if it is currently shown.
        @JvmStatic
        fun tryDismiss(sheet: NavSheet) {
            // Nothing more runs once the sheet is hidden.
            val onHidden = object : functions.Action { override fun invoke(): Any? = Unit }
            val transition = sheet.transition
            // Calling again while the sheet is hidden returns here and does nothing.
            if (!transition.state.shown) return
            transition.hide(onHidden)
        }
    }
}
