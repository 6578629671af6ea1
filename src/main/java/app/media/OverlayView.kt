/*
 * Shows one preset as a full-screen page: a rounded cover with a drop shadow, its title and
 * author, a favorites button, a close button and a toggle that swaps the cover for a live camera
 * preview. The preset arrives either from the constructor hint or from a background load, and
 * every state flows through bindState, which fills or clears the views or shows a result dialog.
 * onMeasure turns the device kind, insets and measured text sizes into a LayoutResult geometry,
 * which onLayout then applies with the current scroll offset. The touch handlers change only
 * scrollOffset and request a new layout, so the geometry must be measured before anything is
 * placed or scrolled.
 */
package app.media

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import app.author.Preset
import app.author.PresetRepository
import app.author.UsageTracker
import app.pack.EntityState
import app.actions.ScreenMetrics
import app.camera.DialogInfo
import app.pack.EffectStrings
import app.pack.EntityBlocked
import app.pack.EntityFailed
import app.pack.EntityMissing
import app.pack.EntityPending
import app.pack.EntityReady
import app.pack.LinkType
import app.pack.Origin
import app.pack.Page
import app.pack.PageStack
import app.profile.bindAuthor
import app.rotation.DeviceType
import app.rotation.ScreenRotation
import app.media.ActivityHelpers.buttonBounds
import app.media.ActivityHelpers.leftInset
import app.media.ActivityHelpers.localized
import app.media.ActivityHelpers.phoneScale
import app.media.ActivityHelpers.previewLayout
import app.media.ActivityHelpers.rightEdge
import app.ui.DialogLayout
import app.ui2.LeadingTextView
import app.ui2.Strings
import app.ui2.ViewHelper
import com.qualaza.app.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Registers with the page stack under the key "e:" followed by the id. A non-null itemHint is
 * bound at once, so the page can draw before the repository load returns.
 */
class OverlayView @JvmOverloads constructor(parent: PageStack, id: String, itemHint: Preset? = null) :
    Page(parent, "e:$id") {

    @JvmField
    val itemId = id
    private val ctx: Context = parent.context
    /**
     * Holds the bound preset, or null while none is bound. bindState checks it to decide whether a
     * non-ready state may replace what is on screen.
     */
    @JvmField
    var item: Preset? = null
    /**
     * Holds the geometry from the last onMeasure. onLayout does nothing while it is null, and its
     * maxScroll bounds all scrolling.
     */
    private var layout: LayoutResult? = null
    /**
     * Holds the vertical scroll in pixels, kept within 0..maxScroll. onLayout subtracts it from
     * the top of the cover and the text views, but not from the close button or the dialog.
     */
    private var scrollOffset = 0
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    /**
     * Is true while the camera preview replaces the cover. It is set by the camera callback in
     * init and cleared by resetCover and onHide.
     */
    @JvmField
    var coverShown = false
    /** ClickDispatcher kind 1 reads it as the camera-busy flag; this page's camera state is coverShown. */
    @JvmField
    var busy = false
    /**
     * Is added first, so it draws beneath every other child. It is highlighted around the cover
     * container while the camera is live.
     */
    @JvmField
    val contentView = HighlightView(ctx)
    private val tablet = ScreenRotation.getDeviceType(ctx).tablet
    private val closeButton: ImageButton = ComponentFactory.createImageButton(
        ctx,
        R.drawable.ds_ic_cross,
        localized("Close", "Закрыть"),
        32f,
        if (tablet) 56f else 48f,
        PanelActionTask(this, 1),
        8
    )
    /**
     * On phones onMeasure resets it to 24 times the scale. It must stay in step with the container
     * clip and the shadow view.
     */
    @JvmField
    var cornerRadius = if (tablet) 32f else 24f
    @JvmField
    val contentContainer = FrameLayout(ctx)
    /**
     * Is a var because the shadow takes its radius, blur and offset at construction. A phone scale
     * change therefore builds a new one.
     */
    private var frameView: RoundedShadowView =
        if (tablet) RoundedShadowView(ctx, cornerRadius, 56f, 24f) else RoundedShadowView(ctx)
    /**
     * Is the phone sizing factor from computeScale. On tablets it stays at 1, because onMeasure
     * skips rescaling there.
     */
    private var scale = 1f
    @JvmField
    val previewPane = ScaledImageView(ctx, 0f, null, 14)
    @JvmField
    val shadeView = View(ctx)
    /**
     * A tap returns to the cover when the camera is live and otherwise asks the activity to open
     * the camera.
     */
    @JvmField
    val coverToggle: ImageButton = ComponentFactory.createIconButton(
        ctx,
        localized("Try with camera", "Попробовать с камерой"),
        tablet,
        PanelActionTask(this, 2)
    )
    private val titleView: LeadingTextView = ComponentFactory.createTextView(
        ctx, "", if (tablet) ComponentFactory.headlineSmall else ComponentFactory.titleLarge, -1, true, 0
    )
    private val authorView: LeadingTextView = ComponentFactory.createTextView(
        ctx, "", if (tablet) ComponentFactory.bodyMedium else ComponentFactory.bodySmall, 0x80FFFFFF.toInt(), true, 0
    )
    /**
     * Is read when the page is built. onShow re-reads it, because the saved flag can change while
     * this page is hidden.
     */
    private var favorite = UsageTracker.isSaved(id)
    /**
     * Is a var because the label and icon are fixed at construction. setFavorite replaces the
     * whole button.
     */
    private var bookmarkButton: LinearLayout = buildBookmarkButton(favorite)

    /**
     * Holds the cover container size in pixels from the last measure. Both values are 0 before the
     * first measure.
     */
    private var contentWidth = 0
    private var contentHeight = 0
    private var errorShown = false
    /**
     * Holds the result dialog for missing, blocked or failed states. onMeasure and onLayout centre
     * it when it is non-null.
     */
    @JvmField
    var extraView: DialogLayout? = null
    private val touchSlop: Float

    init {
        setBackgroundColor(0)
        contentView.tag = "packReturn.solid"
        addView(contentView)
        // Clips the cover container to rounded corners, so the preview and the shade inside it
        // share the cover's outline.
        ComponentFactory.clipToRoundedOutline(contentContainer, cornerRadius)
        contentContainer.addView(
            previewPane,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Draws a gradient that is dark at the bottom and fades to transparent at the top. It
        // stays hidden until the camera preview is live.
        shadeView.background =
            GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(0x4D000000, 0))
        shadeView.visibility = View.GONE
        contentContainer.addView(
            shadeView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM
            )
        )
        contentContainer.addView(coverToggle, ComponentFactory.createButtonLayoutParams(1f, ctx, tablet))
        // Tapping anywhere on the container while the camera is live restores the cover. Otherwise
        // the tap does nothing.
        contentContainer.setOnClickListener { if (coverShown) resetCover() }
        // A double tap on the container flips the camera while the live preview is shown
        // (PanelActionTask kind 3 reports coverShown).
        ActivityHelpers.installTouchHandler(a, contentContainer, PanelActionTask(this, 3))
        // The cover and its shadow stay hidden until a ready state arrives, so an empty frame
        // never shows.
        contentContainer.visibility = View.INVISIBLE
        frameView.visibility = View.INVISIBLE
        // The order in which children are added sets their drawing order. The shadow goes before
        // the container so it draws behind it, and the buttons go last so they draw on top.
        addView(frameView)
        addView(contentContainer)
        addView(titleView)
        addView(authorView)
        addView(bookmarkButton)
        addView(closeButton)
        // The button stays GONE until the preset is ready. The phone landscape layout reads this
        // visibility to decide how far the page can scroll.
        bookmarkButton.visibility = View.GONE
        if (itemHint != null) {
            bindState(EntityReady(itemHint))
        }
        extraView?.let { removeView(it) }
        extraView = null
        // The repository load runs off the main thread. post hands the result back to the UI
        // thread, where bindState may touch the views.
        Thread {
            val state = PresetRepository.load(itemId)
            post { bindState(state) }
        }.start()
        // touchSlop is the movement a finger must exceed before isVerticalDrag treats the gesture
        // as a scroll.
        touchSlop = ViewConfiguration.get(ctx).scaledTouchSlop.toFloat()
    }

    override fun build() = requestLayout()

    /**
     * Rebuilds the favorites button only when the saved flag changed elsewhere, so a plain return
     * to the page costs nothing.
     */
    override fun onShow() {
        val saved = UsageTracker.isSaved(itemId)
        if (saved != favorite) setFavorite(saved)
    }

    /**
     * Leaves camera mode when the page is hidden and lets the activity restore its state.
     */
    override fun onHide() {
        if (coverShown) {
            resetCover()
        }
    }

    /**
     * Returns no menu until a preset is bound.
     */
    override fun createMenu() =
        item?.let { Origin(itemId, 0, LinkType.EFFECT_LINK, null, null, it, null, 0) }

    /**
     * Builds the favorites button. On phones its sizes grow or shrink with scale: at scale 0.9 the
     * minimum width is 52 × 0.9 = 46.8dp and the icon is 19.8dp. On tablets the width and icon
     * size stay fixed.
     */
    private fun buildBookmarkButton(saved: Boolean): LinearLayout {
        val titleText = if (saved) localized("In favorites", "В избранном")
        else localized("Add to favorites", "В избранное")
        val icon =
            if (saved) R.drawable.home_ic_bookmark_on
            else R.drawable.home_ic_bookmark
        val horizontal = if (tablet) 64f else 52f * scale
        val vertical = 24f * scale
        val textStyle =
            if (tablet) ComponentFactory.titleMediumRegular
            else ComponentFactory.scaleTextStyle(ComponentFactory.titleMediumNormal, scale)
        val iconSize = if (tablet) 24f else 22f * scale
        return ComponentFactory.createLabeledButton(
            ctx,
            titleText,
            icon,
            true,
            horizontal,
            vertical,
            vertical,
            textStyle,
            iconSize,
            null,
            if (tablet) null else 8f * scale,
            PanelActionTask(this, 0),
            512
        )
    }

    /**
     * Swaps in a freshly built button at the same child index, so it keeps its drawing order and
     * its visibility. The layout request lets the new button be measured. onMeasure calls this on
     * a scale change so the button picks up the new sizes.
     */
    fun setFavorite(saved: Boolean) {
        favorite = saved
        val slot = indexOfChild(bookmarkButton)
        val vis = bookmarkButton.visibility
        removeView(bookmarkButton)
        bookmarkButton = buildBookmarkButton(saved)
        bookmarkButton.visibility = vis
        addView(bookmarkButton, slot)
        requestLayout()
    }

    /**
     * Once a preset is bound, blocked, failed and pending states are ignored. For example, when a
     * hint is shown and the background load then fails, the hint stays on screen. A missing state
     * still clears the bound preset before its dialog is added.
     */
    fun bindState(state: EntityState) {
        if (item != null && (state is EntityBlocked || state is EntityFailed || state is EntityPending)) {
            return
        }

        // Only a missing state can reach this point with a preset bound. It leaves camera mode and
        // empties the views before the dialog is added.
        if (state !is EntityReady && item != null) {
            if (coverShown) {
                resetCover()
            }
            item = null
            contentContainer.visibility = View.INVISIBLE
            frameView.visibility = View.INVISIBLE
            bookmarkButton.visibility = View.GONE
            titleView.text = ""
            authorView.text = ""
        }

        when (state) {
            is EntityReady -> {
                val effect = state.item
                item = effect
                // A pinned preset, or one the repository already knows, is labelled as the user's
                // own work instead of showing the author's handle.
                val created = effect.pinned || PresetRepository.isKnownPreset(itemId)
                titleView.text = effect.name
                authorView.text =
                    if (created) Strings.localize("Создано вами") else {
                        val author = effect.authorName
                        if (author.isBlank()) ""
                        else if (Strings.isEnglish) "Created by @$author"
                        else "Автор @$author"
                    }
                bindAuthor(this, authorView, effect.authorId, effect.authorName, created)
                contentContainer.visibility = View.VISIBLE
                frameView.visibility = View.VISIBLE
                bookmarkButton.visibility = View.VISIBLE
                // The 600 and 900 floors give the preview a usable size when it is bound before
                // the first measure, while both content sizes are still 0.
                previewPane.setItem(
                    effect,
                    contentWidth.coerceAtLeast(600),
                    contentHeight.coerceAtLeast(900)
                )
                requestLayout()
            }

            is EntityMissing -> addResultView(
                EffectStrings.deletedMessageAuto(false),
                UsageTracker.isSaved(itemId)
            )

            is EntityBlocked -> addResultView(EffectStrings.blockedMessage(), false)

            is EntityFailed -> {
                // errorShown selects the shorter, generic server message. Otherwise the longer
                // wording is used.
                val detail =
                    if (errorShown) (if (Strings.isEnglish) "The server did not answer" else "Сервер не ответил") + "."
                    else localized(
                        "The server did not answer as expected.",
                        "Сервер ответил не так, как ожидалось."
                    )
                addResultView(EffectStrings.openFailureMessage(detail), false)
            }

            EntityPending -> Unit
        }
    }

    /**
     * Builds the result dialog. Its primary action closes the page, and its optional secondary
     * action removes the favorite and rebuilds the button. The dialog is stored in extraView so
     * measure and layout can centre it.
     */
    fun addResultView(info: DialogInfo, saved: Boolean) {
        val secondaryAction: (() -> Unit)? =
            if (saved) {
                {
                    UsageTracker.unmarkSaved(itemId)
                    setFavorite(false)
                }
            } else null
        val dialog = DialogLayout(ctx, info, secondaryAction) { pages.removePage(this) }
        extraView = dialog
        addView(
            dialog,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    /**
     * Reverses the camera callback from init: it shows the preview, hides the shade, clears the
     * highlight anchor and redraws it, resets the toggle label and lets the activity restore its
     * state.
     */
    fun resetCover() {
        coverShown = false
        previewPane.visibility = View.VISIBLE
        shadeView.visibility = View.GONE
        contentView.anchor = null
        contentView.invalidate()
        updateCoverLabels()
        ActivityHelpers.closeEditor(a)
    }

    /** Runs a task (SwitchRunnable's fetched state) on the UI thread. */
    fun postToUi(task: () -> Any?) {
        post { task() }
    }

    /**
     * Updates the toggle's icon, padding and accessibility label to match coverShown.
     */
    fun updateCoverLabels() {
        val label =
            if (coverShown) localized("Show cover", "Показать обложку")
            else localized("Try with camera", "Попробовать с камерой")
        ComponentFactory.updateIconAndPadding(coverToggle, tablet, coverShown, scale)
        coverToggle.contentDescription = label
    }

    /**
     * The author view is measured with this padding above and below its text. The layout subtracts
     * it again, so the visible text lines up with the gaps computed below.
     */
    private val AUTHOR_PAD: Int get() = ViewHelper.viewDpToPx(this, 15f).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val dev = ScreenRotation.getDeviceType(context)

        // contentRight is the horizontal room between the insets. It sets the maximum text width
        // and the dialog width.
        val contentRight = rightEdge(dev, width, ins) - leftInset(dev, ins)
        val newScale = phoneScale(dev, width, height, ins, resources.displayMetrics.density)
        val scaleChanged = newScale != scale
        // Rescales only phones, and only when the scale changes. Each view sized from the old
        // scale is rebuilt or restyled here.
        if (scaleChanged && !tablet) {
            scale = newScale
            val pad = ViewHelper.viewDpToPx(this, 8f * scale).toInt()
            closeButton.setPadding(pad, pad, pad, pad)
            cornerRadius = 24f * scale
            ComponentFactory.clipToRoundedOutline(contentContainer, cornerRadius)
            // The new shadow is inserted at the old index with the old visibility, so it still
            // draws under the cover container.
            val idx = indexOfChild(frameView)
            val wasVisible = frameView.visibility
            removeView(frameView)
            frameView = RoundedShadowView(ctx, cornerRadius, 40f * scale, 16f * scale)
            frameView.visibility = wasVisible
            addView(frameView, idx)
            ComponentFactory.applyButtonBackground(coverToggle, false, scale)
            coverToggle.layoutParams = ComponentFactory.createButtonLayoutParams(scale, ctx, false)
            ComponentFactory.updateIconAndPadding(coverToggle, false, coverShown, scale)
            ViewHelper.applyTextStyle(titleView, ComponentFactory.scaleTextStyle(ComponentFactory.titleLarge, scale), null)
            ViewHelper.applyTextStyle(authorView, ComponentFactory.scaleTextStyle(ComponentFactory.bodySmall, scale), null)
            setFavorite(favorite)
            if (coverShown) contentView.highlight(contentContainer, cornerRadius)
        }

        // Caps the text width. On landscape tablets the cap is a fixed 400dp. Elsewhere it is the
        // content width minus 32dp times the scale, a 16dp margin on each side at scale 1.
        val embed =
            if (dev == DeviceType.TABLET_LAND) ViewHelper.viewDpToPx(this, 400f).toInt()
            else contentRight - ViewHelper.viewDpToPx(this, scale * 32f).toInt()
        titleView.measure(
            MeasureSpec.makeMeasureSpec(embed, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
        // The height limit adds room for the author view's padding on both sides.
        authorView.measure(
            MeasureSpec.makeMeasureSpec(embed, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(AUTHOR_PAD * 2 + height, MeasureSpec.AT_MOST)
        )

        val kind = ScreenRotation.getDeviceType(context)
        val landscape = kind.landscape
        val tabletKind = kind.tablet
        val insets = ins
        val density = resources.displayMetrics.density
        val titleHeight = titleView.measuredHeight
        val authorHeight = authorView.measuredHeight
        val titleWidth = titleView.measuredWidth
        val authorWidth = authorView.measuredWidth
        val bookmarkVisible = bookmarkButton.visibility == View.VISIBLE
        val metrics = ScreenMetrics(
            kind,
            width,
            height,
            insets,
            density,
            titleHeight,
            authorHeight,
            0,
            titleWidth,
            authorWidth,
            bookmarkVisible
        )
        val top = insets.top
        val bottomInset = insets.bottom
        val result: LayoutResult
        // On tablets scrolling is never needed, so the geometry below passes 0 as maxScroll.
        if (tabletKind) {
            val authorPadPx = (15f * density).toInt()
            val buttonHeight = (64f * density).toInt()
            val left = insets.left
            val right = width - insets.right
            val available = right - left
            val authorInner = authorHeight - authorPadPx * 2
            val titleBounds: Bounds
            val authorBounds: Bounds
            val bookmarkBounds: Bounds
            val coverWidth: Int
            val coverHeight: Int
            val coverTop: Int
            val coverX: Int
            if (!landscape) {
                // cover on top, title, author and bookmark stacked underneath
                val buttonBottom = height - bottomInset - (72f * density).toInt()
                val buttonTop = buttonBottom - buttonHeight
                val gap = (8f * density).toInt()
                val titleTop = buttonTop - (40f * density).toInt() - (titleHeight + gap + authorInner)
                val margin = (32f * density).toInt()
                val coverBottom = titleTop - margin
                val maxCover = min((720f * density).toInt(), coverBottom - (top + (76f * density).toInt()))
                val minCover = (120f * density).toInt()
                val maxWidth = (480f * density).toInt()
                // The cover height is capped at 720dp and by the space below the top inset plus
                // 76dp, with a floor of 120dp. Its width is two-thirds of that, capped at 480dp
                // and at the available width minus 64dp. At density 2 with 1600px available, this
                // gives 960 × 1440px.
                coverWidth = min(maxCover.coerceAtLeast(minCover) * 2 / 3, min(maxWidth, available - buttonHeight))
                coverHeight = coverWidth * 3 / 2
                coverTop = coverBottom - coverHeight
                val centerX = available / 2 + left
                coverX = centerX - coverWidth / 2
                var buttonWidth: Int
                if (kind == DeviceType.TABLET_LAND) {
                    buttonWidth = min((density * 400f).toInt(), available)
                } else {
                    // tabletKind is always true in this branch, so the 480dp cap always applies
                    // here.
                    buttonWidth = available - margin
                    if (tabletKind || landscape) {
                        buttonWidth = min(maxWidth, buttonWidth)
                    }
                }
                val titleLeft = centerX - titleWidth / 2
                val titleBottom = titleTop + titleHeight
                titleBounds = Bounds(titleLeft, titleTop, titleLeft + titleWidth, titleBottom)
                // Subtracting the padding makes the author text itself start 8dp below the title.
                val authorTop = titleBottom + gap - authorPadPx
                val authorLeft = centerX - authorWidth / 2
                authorBounds = Bounds(authorLeft, authorTop, authorLeft + authorWidth, authorTop + authorHeight)
                val buttonLeft = centerX - buttonWidth / 2
                bookmarkBounds = Bounds(buttonLeft, buttonTop, buttonWidth + buttonLeft, buttonBottom)
            } else {
                // cover on the left, text and bookmark beside it
                val availableHeight = height - top - bottomInset
                val maxCover = min((624f * density).toInt(), availableHeight - (48f * density).toInt())
                val minCover = (120f * density).toInt()
                // The cover height is capped at 624dp and at the available height minus 48dp, and
                // the cover is centred vertically between the insets.
                coverWidth = min(maxCover.coerceAtLeast(minCover) * 2 / 3, available - buttonHeight)
                coverHeight = coverWidth * 3 / 2
                coverTop = (availableHeight - coverHeight) / 2 + top
                val panelMax = (400f * density).toInt()
                val rest = available - coverWidth - buttonHeight
                val panelWidth = min(panelMax, rest - buttonHeight).coerceAtLeast(0)
                // The cover, a gap the size of the button height, and the text panel form a group
                // that is centred horizontally. rest minus panelWidth is the width left over
                // outside that group.
                coverX = (rest - panelWidth) / 2 + left
                val textLeft = coverX + coverWidth + buttonHeight
                val coverBottom = coverTop + coverHeight
                val buttonTop = coverBottom - buttonHeight
                // The text is stacked upward from the bookmark button, whose bottom is aligned
                // with the bottom of the cover.
                val authorBottom = buttonTop - (40f * density).toInt() - authorInner
                val titleTop = authorBottom - (12f * density).toInt() - titleHeight
                titleBounds = Bounds(textLeft, titleTop, textLeft + titleWidth, titleTop + titleHeight)
                val authorTop = authorBottom - authorPadPx
                authorBounds = Bounds(textLeft, authorTop, textLeft + authorWidth, authorTop + authorHeight)
                val buttonMax = if (kind == DeviceType.TABLET_LAND) {
                    min(panelMax, available)
                } else {
                    val widthLeft = available - (density * 32f).toInt()
                    if (!tabletKind && !landscape) widthLeft else min((density * 480f).toInt(), widthLeft)
                }
                // The button is no wider than the text panel beside the cover.
                bookmarkBounds = Bounds(textLeft, buttonTop, min(buttonMax, panelWidth) + textLeft, coverBottom)
            }
            result = LayoutResult(
                left,
                right,
                coverWidth,
                coverHeight,
                coverTop,
                0,
                Bounds(0, 0, 0, 0),
                titleBounds,
                authorBounds,
                Bounds(0, 0, 0, 0),
                bookmarkBounds,
                0,
                buttonHeight,
                coverX
            )
        } else {
            val phoneLand = kind == DeviceType.PHONE_LAND
            val left = leftInset(kind, insets)
            val right = rightEdge(kind, width, insets)
            val available = right - left
            val centerX = available / 2 + left
            val authorPadPx = (15f * density).toInt()
            val kindScale = phoneScale(kind, width, height, insets, density)
            // unit converts a dp value into pixels at the phone scale, so every size below follows
            // the same factor.
            val unit = density * kindScale
            var buttonWidth: Int
            if (phoneLand) {
                buttonWidth = available - (density * 32f).toInt()
                if (tabletKind || landscape) {
                    buttonWidth = min((density * 480f).toInt(), buttonWidth)
                }
            } else {
                buttonWidth = available - (32f * unit).roundToInt()
            }
            val buttonHeight = (52f * unit).roundToInt()
            // buttonBlock is the height kept free below the cover for the text and the button.
            val buttonBlock = (74f * unit).roundToInt()
            val coverWidth: Int
            val coverTop: Int
            val coverHeight: Int
            if (phoneLand) {
                val margin = (16f * density).toInt()
                coverTop = top + margin
                // The cover is capped at 468dp and at the height left after the top margin, the
                // button block, the bottom margin and the inset. The 120dp floor can push the
                // content past the screen, and scrolling covers that overflow.
                val maxCover = min(
                    (468f * density).toInt(),
                    height - coverTop - (buttonBlock + margin + bottomInset)
                )
                val minCover = (120f * density).toInt()
                coverWidth = min(maxCover.coerceAtLeast(minCover) * 2 / 3, available - (32f * density).toInt())
                coverHeight = coverWidth * 3 / 2
            } else {
                // previewLayout returns the cover size and its top measured from the top inset. The
                // inset is added back when the top is stored.
                val (fitHeight, fitWidth, fitTop) = previewLayout(
                    metrics,
                    unit,
                    71f,
                    468f,
                    buttonBlock,
                    available - (32f * unit).roundToInt()
                )
                coverHeight = fitHeight
                coverWidth = fitWidth
                coverTop = fitTop + top
            }
            val titleTop = (24f * unit).roundToInt() + (coverTop + coverHeight)
            val titleLeft = centerX - titleWidth / 2
            val titleBounds = Bounds(titleLeft, titleTop, titleLeft + titleWidth, titleTop + titleHeight)
            val authorLine = (32f * unit).roundToInt() + titleTop
            val authorLeft = centerX - authorWidth / 2
            val authorTop = authorLine - authorPadPx
            val authorBottom = authorTop + authorHeight
            val authorBounds = Bounds(authorLeft, authorTop, authorLeft + authorWidth, authorBottom)
            val belowAuthor = (18f * unit).roundToInt() + authorLine
            val bookmarkBounds: Bounds
            val contentBottom: Int
            if (phoneLand) {
                // The button starts 12dp below the visible author text, after the author view's
                // bottom padding is removed.
                val buttonTop = authorBottom - authorPadPx + (12f * density).toInt()
                val buttonLeft = centerX - buttonWidth / 2
                val buttonBottom = buttonTop + buttonHeight
                bookmarkBounds = Bounds(buttonLeft, buttonTop, buttonWidth + buttonLeft, buttonBottom)
                // The button counts toward the scrollable height only when it is visible. The
                // bottom inset plus 24dp of padding is added below the last item.
                contentBottom =
                    (if (bookmarkVisible) buttonBottom else authorBottom) + (24f * density).toInt() + bottomInset
            } else {
                val buttonTop = (28f * unit).roundToInt() + belowAuthor
                val buttonLeft = centerX - buttonWidth / 2
                bookmarkBounds = Bounds(buttonLeft, buttonTop, buttonWidth + buttonLeft, buttonTop + buttonHeight)
                // contentBottom equals the screen height here, so maxScroll is 0 and a portrait
                // phone never scrolls.
                contentBottom = height
            }
            // For example, with a height of 1000px and contentBottom at 1150px, maxScroll is 150.
            val maxScroll = max(0, contentBottom - height)
            result = LayoutResult(
                left,
                right,
                coverWidth,
                coverHeight,
                coverTop,
                0,
                Bounds(0, 0, 0, 0),
                titleBounds,
                authorBounds,
                Bounds(0, 0, 0, 0),
                bookmarkBounds,
                maxScroll,
                buttonHeight,
                scale = kindScale
            )
        }
        layout = result

        // Clamps the scroll again because maxScroll can shrink on a new measure, for example after
        // a change of orientation or insets.
        scrollOffset = scrollOffset.coerceIn(0, result.maxScroll)
        contentWidth = result.itemWidth
        contentHeight = result.itemHeight

        contentView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        val closeRect = buttonBounds(
            ins,
            resources.displayMetrics.density,
            tablet,
            scale
        )
        closeButton.measure(
            MeasureSpec.makeMeasureSpec(closeRect.right - closeRect.left, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(closeRect.bottom - closeRect.top, MeasureSpec.EXACTLY)
        )

        // The shade's height is updated before the container is measured, so the shade is measured
        // at its new height.
        prepareShade()

        contentContainer.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        )
        // The shadow is measured larger than the cover by padPx on each side, leaving room for the
        // blur outside the cover's edge.
        frameView.updateShadow(contentWidth, contentHeight)
        frameView.measure(
            MeasureSpec.makeMeasureSpec(
                frameView.padPx * 2 + contentWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                frameView.padPx * 2 + contentHeight,
                MeasureSpec.EXACTLY
            )
        )

        bookmarkButton.measure(
            MeasureSpec.makeMeasureSpec(
                result.bookmarkBounds.run { right - left },
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                result.bookmarkHeight,
                MeasureSpec.EXACTLY
            )
        )

        // The dialog is kept 32dp narrower than the content width and no taller than the page.
        extraView?.measure(
            MeasureSpec.makeMeasureSpec(contentRight - ViewHelper.viewDpToPx(this, 32f).toInt(), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
    }

    /**
     * Sizes the shade to 30% of the cover height, so a 900px cover gets a 270px shade. The layout
     * params are reassigned only when they change, because each assignment requests another
     * layout.
     */
    private fun prepareShade() {
        val h = (contentHeight * 0.3f).toInt()
        val lp = shadeView.layoutParams as FrameLayout.LayoutParams
        if (lp.height != h || lp.gravity != Gravity.BOTTOM) {
            lp.height = h
            lp.gravity = Gravity.BOTTOM
            shadeView.layoutParams = lp
        }
    }

    /**
     * Places the children from the geometry that onMeasure computed, and does nothing until that
     * geometry exists.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        val s = layout.takeIf { it != null } ?: return
        val sy = scrollOffset

        contentView.layout(0, 0, width, height)

        val insets = ins
        val dm = resources.displayMetrics.density
        val sc = scale

        // The close button sits at a fixed offset from the insets and does not scroll.
        val closeX = insets.left + ((if (tablet) 16f else 4f) * dm * sc).toInt()
        val closeY = insets.top + ((if (tablet) 20f else 8f) * dm * sc).toInt()
        val closeSize = ((if (tablet) 56f else 48f) * dm * sc).toInt()
        closeButton.layout(closeX, closeY, closeX + closeSize, closeY + closeSize)

        val contentY = s.stripTop - sy
        // A non-negative s.itemLeft gives the cover's left edge directly. Otherwise the cover is centred
        // between left and right: with left 0, right 1080 and width 720, cx is 180.
        val cx = s.itemLeft.takeIf { it >= 0 } ?: (s.contentLeft + s.contentRight - contentWidth) / 2
        contentContainer.layout(cx, contentY, cx + contentWidth, contentY + contentHeight)

        val shadow = frameView
        val fw = contentWidth
        val fh = contentHeight
        val pad = shadow.padPx
        val shadowBounds = Rect(cx - pad, contentY - pad, cx + fw + pad, contentY + fh + pad)
        frameView.layout(
            shadowBounds.left,
            shadowBounds.top,
            shadowBounds.right,
            shadowBounds.bottom
        )

        // Text and the favorites button move up by the scroll offset together with the cover.
        titleView.layoutChild(sy, s.titleBounds)
        authorView.layoutChild(sy, s.descriptionBounds)
        bookmarkButton.layoutChild(sy, s.bookmarkBounds)

        // The dialog is centred on the whole page and ignores the scroll.
        extraView?.let { dv ->
            val vx = (width - dv.measuredWidth) / 2
            val vy = (height - dv.measuredHeight) / 2
            dv.layout(vx, vy, vx + dv.measuredWidth, vy + dv.measuredHeight)
        }

        // The highlight follows the container's position, so it is redrawn after every layout
        // while the camera is live.
        if (coverShown) contentView.invalidate()
    }

    /**
     * Only the left and top of bounds are used. The size comes from the view's own measured width
     * and height, and the top is shifted up by the scroll.
     */
    private fun View.layoutChild(sy: Int, bounds: Bounds) {
        val left = bounds.left
        val ty = bounds.top - sy
        layout(left, ty, measuredWidth + left, measuredHeight + ty)
    }

    /**
     * A drag counts as vertical only when the page can scroll, the finger has moved further than
     * touchSlop vertically, and the vertical movement exceeds the horizontal one.
     */
    private fun isVerticalDrag(event: MotionEvent): Boolean {
        val ml = layout?.maxScroll ?: 0
        return ml > 0 && abs(event.y - downY) > touchSlop && abs(event.y - downY) > abs(
            event.x - downX
        )
    }

    /**
     * Records the down point but does not claim the gesture. On a move it intercepts once, when a
     * vertical drag starts, so the child that was touched gets a cancel and the page takes over
     * the scrolling.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = when (e.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            downX = e.x
            downY = e.y
            lastY = e.y
            dragging = false
            false
        }

        MotionEvent.ACTION_MOVE -> !dragging && isVerticalDrag(e).also {
            if (it) dragging = true
        }

        else -> false
    }

    /**
     * Consumes every event so the rest of the gesture keeps arriving here.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean = when (e.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            downX = e.x
            downY = e.y
            lastY = e.y
            dragging = false
            true
        }

        MotionEvent.ACTION_MOVE -> {
            if (!dragging && isVerticalDrag(e)) dragging = true
            if (dragging) {
                // A finger moving up gives a positive dy and scrolls down. From lastY 500 to y
                // 470, dy is 30, and the offset moves from 0 to 30 if maxScroll allows it.
                val dy = (lastY - e.y).toInt()
                val newY = (scrollOffset + dy).coerceIn(0, layout?.maxScroll ?: 0)
                if (newY != scrollOffset) {
                    scrollOffset = newY
                    // Scrolling is applied only in onLayout, so each change of offset needs a new
                    // layout pass.
                    requestLayout()
                }
                lastY = e.y
            }
            true
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            dragging = false
            true
        }

        else -> true
    }

    companion object {
        /** ClickDispatcher's name for leaving camera mode: resetCover. */
        @JvmStatic
        fun collapse(view: OverlayView) = view.resetCover()
    }
}
