/*
 * Builds a scrolling author profile page: a header, an avatar, a title, a count chip, a card grid
 * and a retry slot sit inside a ScrollView, with a back button and at most one centered state view
 * laid over it. reload and loadNextPage start background threads, and their results come back as
 * CameraEvent states through applyState, which updates cards and nextCursor and rebinds the views.
 * The loading and failed flags gate maybeLoadMore, which the scroll listener calls on every scroll
 * change. createMenu saves title, cards, cursor and scroll offset into an Author, and the
 * constructor takes that snapshot back to show it at once before reloading. onMeasure and onLayout
 * place the children by hand using the insets in ins.
 */
package app.author

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.holder.CameraEvent
import app.media.ActivityHelpers
import app.media.ComponentFactory
import app.pack.CardSizing
import app.pack.EffectStrings
import app.pack.LinkType
import app.pack.NodeCardView
import app.pack.Origin
import app.pack.Page
import app.pack.PageStack
import app.pack.SortableCardGrid
import app.ui.DialogLayout
import app.ui2.DesignTokens
import app.ui2.FontKind
import app.ui2.LeadingTextView
import app.ui2.Strings
import app.ui2.TextStyle
import app.ui2.ViewHelper
import app.ui3.AuthText
import app.ui3.FlowLayout
import app.ui3.GradientBackgroundView
import com.qualaza.app.R
import flow.control.Author
import kotlin.math.min
import app.common.AppSettings

class AuthorView(
    stack: PageStack,
    val authorId: String,
    @JvmField val knownName: String,
    savedState: Author?
) : Page(stack, "a:$authorId") {
    val ctx: Context = stack.context

    @Suppress("WrongConstant")
    val backButton = ComponentFactory.createImageButton(
        ctx,
        R.drawable.ds_ic_keyboard_arrow_right,
        ActivityHelpers.localized("Back", "Назад"),
        0f,
        0f,
        AuthorViewAction(this, 0),
        0x30
    )

    @JvmField val scrollView = ScrollView(ctx)
    val content = LinearLayout(ctx)
    val header = GradientBackgroundView(ctx, authorId)
    val avatarContainer = FrameLayout(ctx)
    val titleView = LeadingTextView(ctx).apply {
        ViewHelper.applyTextStyle(this, DesignTokens.SECTION_TYPE, Color.WHITE)
        setMaxLines(2)
        ellipsize = TextUtils.TruncateAt.END
    }
    val countRow = FlowLayout(
        ctx,
        ViewHelper.viewDpToPx(this, 8f).toInt(),
        false
    )
    val cardStrip = SortableCardGrid(ctx)
    val retryContainer = FrameLayout(ctx)
    /**
     * The single overlay currently shown; showStateView swaps it and reload removes it.
     */
    var stateView: LinearLayout? = null
    /**
     * Last title applied, read by createMenu and kept by the placeholder branch when the server
     * sends a blank name.
     */
    private var title = ""

    @JvmField var cards: List<Preset> = emptyList()
    /**
     * A null cursor means no further page can be fetched, so loadNextPage and maybeLoadMore do
     * nothing.
     */
    @JvmField var nextCursor: String? = null
    @JvmField var loading = false
    @JvmField var failed = false
    /**
     * Pending scroll offset from a saved state, consumed by the first ItemsPage handled after it
     * is set.
     */
    var scrollRestore = 0
    /**
     * Generation counter raised by each reload and handed to every loader thread along with the
     * page request.
     */
    @JvmField var loadToken = 0
    @JvmField var serverError = false

    /**
     * Keyed by presetId, so rebinding after a new page reuses the card views already built instead
     * of creating new ones.
     */
    val cardCache = HashMap<String, NodeCardView>()

    init {
        setBackgroundColor(-15197924)
        scrollView.apply {
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        content.apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 0, 0, ViewHelper.viewDpToPx(this@AuthorView, 32f).toInt())
        }
        scrollView.addView(content, FrameLayout.LayoutParams(-1, -2))
        cardStrip.setScroller(scrollView)

        val headerH = ViewHelper.viewDpToPx(this, 160f).toInt()
        content.addView(header, LinearLayout.LayoutParams(-1, headerH))

        val avatarSize = ViewHelper.viewDpToPx(this, 88f).toInt()
        content.addView(avatarContainer, LinearLayout.LayoutParams(avatarSize, avatarSize).apply {
            marginStart = ViewHelper.viewDpToPx(this@AuthorView, 12f).toInt()
            // A negative margin of half the 88dp avatar pulls it up by 44dp, so its center sits on
            // the header's bottom edge.
            topMargin = -ViewHelper.viewDpToPx(this@AuthorView, 44f).toInt()
        })

        content.addView(titleView, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = ViewHelper.viewDpToPx(this@AuthorView, 12f).toInt()
            marginStart = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
            marginEnd = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
        })

        content.addView(countRow, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
            marginStart = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
            marginEnd = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
        })

        content.addView(cardStrip, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = ViewHelper.viewDpToPx(this@AuthorView, 28f).toInt()
            marginStart = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
            marginEnd = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
        })

        content.addView(retryContainer, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = ViewHelper.viewDpToPx(this@AuthorView, 16f).toInt()
        })

        // Fires on every scroll change; maybeLoadMore's own checks keep this from starting more
        // than one request at a time.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            maybeLoadMore()
        }

        addView(scrollView)
        addView(backButton)

        // Shows the name the caller already knows until a loaded page supplies the server's name.
        setTitle(knownName)

        // The saved list is applied as if it were a first page, so the user sees it before the
        // network answers.
        if (savedState != null) {
            val item = ItemsPage(savedState.name, savedState.next, savedState.items)
            applyState(item)
            // Set after applyState, so the offset is not used for the saved list but waits for the
            // first ItemsPage from the reload below.
            scrollRestore = savedState.y
        }

        // Always runs, even with saved state; a first page matching the saved prefix keeps the
        // saved extra pages.
        reload()
    }

    override fun build() {
        requestLayout()
    }

    override fun createMenu(): Origin {
        // The offset goes into Origin directly and, read again, into the Author snapshot that the
        // constructor later restores.
        val sy = scrollView.scrollY
        val authorTitle = if (title.isBlank()) knownName else title
        val authorState = Author(authorTitle, cards, nextCursor, scrollView.scrollY)
        // Mask 0x38 leaves the label, pack and item null.
        return Origin(authorId, sy, LinkType.AUTHOR, null, null, null, authorState, 0x38)
    }

    fun bindCards() {
        // Cached views keep their order from cards, so the grid always mirrors the current list.
        val nodes = cards.map { preset ->
            cardCache.getOrPut(preset.presetId) {
                NodeCardView(
                    ctx,
                    preset,
                    androidx.camera.lifecycle.b_2(7, this),
                    null,
                    androidx.camera.lifecycle.h_2(14),
                    androidx.camera.lifecycle.h_2(15),
                    null,
                    cardStrip.sizeSpec
                )
            }
        }
        cardStrip.setCards(nodes)

        countRow.removeAllViews()
        if (cards.isNotEmpty()) {
            // A "+" means more pages exist: 20 cards with a cursor show "20+", the same cards
            // without one show "20". An empty list shows no chip.
            val count = if (nextCursor == null) {
                cards.size.toString()
            } else {
                "${cards.size}+"
            }
            countRow.addView(
                AppSettings.createStatItem(ctx, count, AuthText.effectsInLibrary(cards.size), null)
            )
        }
    }

    fun reload() {
        // Only reload raises the token; loadNextPage passes the current value, so page requests
        // share the latest reload's generation.
        loadToken++
        val token = loadToken
        stateView?.let(::removeView)
        stateView = null
        loading = true
        Thread(AuthorLoader(this, token, 0)).start()
    }

    fun loadNextPage() {
        // Without a cursor it returns before touching any flag, leaving loading and failed as they
        // were.
        val cursor = nextCursor ?: return
        val token = loadToken
        loading = true
        // Clearing failed first and then calling updateRetryButton removes the retry button while
        // the request runs.
        failed = false
        updateRetryButton()
        Thread(androidx.activity.l_2(this, cursor, token, 8)).start()
    }

    fun maybeLoadMore() {
        if (nextCursor == null || loading || failed) return
        // Example at density 1: scrollY 1000 and height 800 give 1800; content 2500 minus 600
        // gives 1900, so nothing loads until scrollY reaches 1100.
        val offset = scrollView.scrollY + scrollView.height
        val limit = content.height - ViewHelper.viewDpToPx(this, 600f).toInt()
        if (offset >= limit) {
            loadNextPage()
        }
    }

    fun showStateView(view: LinearLayout) {
        // Only one overlay exists at a time; its real position is set in onLayout, so the
        // wrap-content params here carry no placement.
        stateView?.let(::removeView)
        stateView = view
        addView(view, FrameLayout.LayoutParams(-2, -2))
        requestLayout()
    }

    fun applyState(state: CameraEvent) {
        // Error and loading states leave an already filled list alone.
        if (cards.isNotEmpty() &&
            (state is ResetState || state is InsertState || state is RemoveState)
        ) return
        when (state) {
            is ItemsPage -> {
                setTitle(state.name)
                // A first page that starts with the shown cards keeps the pages loaded after it.
                val isReload = cards.isNotEmpty() && state.items.isNotEmpty() &&
                    cards.take(state.items.size).map { it.presetId } ==
                    (state.items as List<Preset>).map { it.presetId }
                if (!isReload) {
                    cards = state.items as List<Preset>
                    nextCursor = state.next
                }
                bindCards()
                updateRetryButton()
                // Reset before posting, so the offset is used at most once even if more ItemsPage
                // states arrive.
                if (scrollRestore > 0) {
                    val restore = scrollRestore
                    scrollRestore = 0
                    post(AuthorLoader(this, restore, 1))
                }
                post(ReloadTask(this, 1))
            }

            is PlaceholderItem -> {
                // Clearing the cursor stops maybeLoadMore from asking for more pages of an empty
                // profile.
                cards = emptyList()
                nextCursor = null
                setTitle(if (state.name.isBlank()) title else state.name)
                bindCards()
                updateRetryButton()
                showStateView(LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL

                    addView(FrameLayout(ctx).apply {
                        background = ComponentFactory.createRoundedDrawable(24f, -14079446, ctx)
                        addView(ImageView(ctx).apply {
                            setImageResource(R.drawable.ds_ic_account_circle)
                            imageTintList = ColorStateList.valueOf(0x66FFFFFF)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        }, FrameLayout.LayoutParams(
                            ViewHelper.viewDpToPx(this@AuthorView, 32f).toInt(),
                            ViewHelper.viewDpToPx(this@AuthorView, 32f).toInt(),
                            Gravity.CENTER
                        ))
                    }, LinearLayout.LayoutParams(
                        ViewHelper.viewDpToPx(this@AuthorView, 72f).toInt(),
                        ViewHelper.viewDpToPx(this@AuthorView, 72f).toInt()
                    ).apply { bottomMargin = ViewHelper.viewDpToPx(this@AuthorView, 20f).toInt() })

                    addView(ComponentFactory.createTextViewWithDefaults(
                        ctx,
                        if (Strings.isEnglish) "This author hasn't shown anything on their profile yet" else "Автор пока ничего не показал в профиле",
                        TextStyle(FontKind.UI, 16f, 22f, 600, 0f),
                        -1,
                        0,
                        0
                    ), LinearLayout.LayoutParams(-1, -2))
                })
            }

            ResetState.INSTANCE -> {
                // Reached only while the list is empty, because of the guard at the top of
                // applyState.
                showStateView(DialogLayout(
                    ctx,
                    EffectStrings.noConnectionMessage(),
                    null,
                    AuthorViewAction(this, 1)
                ))
            }

            InsertState.INSTANCE -> {
                // The serverError flag picks between the two messages; both lead to the same kind
                // of dialog with a different action code.
                val message = if (serverError) {
                    (if (Strings.isEnglish) "The server did not answer" else "Сервер не ответил") + "."
                } else {
                    ActivityHelpers.localized(
                        "The server did not answer as expected.",
                        "Сервер ответил не так, как ожидалось."
                    )
                }
                showStateView(DialogLayout(
                    ctx,
                    EffectStrings.openFailureMessage(message),
                    null,
                    AuthorViewAction(this, 2)
                ))
            }

            // Nothing changes for a loading state when the list is empty; an existing overlay
            // stays until reload or another state replaces it.
            RemoveState.INSTANCE -> {}

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun updateRetryButton() {
        // Always cleared first, so the button appears only while failed is true and never twice.
        retryContainer.removeAllViews()
        if (failed) {
            val button = ComponentFactory.createLabeledButton(
                ctx,
                ActivityHelpers.localized("Try again", "Повторить"),
                null,
                false,
                40f,
                20f,
                20f,
                ComponentFactory.bodyLargeBold,
                null,
                null,
                null,
                AuthorViewAction(this, 3),
                0x700
            )
            retryContainer.addView(button, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL))
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        // The scroll view is inset from the sides but keeps the full height, so content scrolls
        // under the top and bottom insets.
        scrollView.layout(ins.left, 0, width - ins.right, height)

        val inset = ins.left + ViewHelper.viewDpToPx(this, 4f).toInt()
        val top = ins.top + ViewHelper.viewDpToPx(this, 4f).toInt()
        // A 48dp square placed 4dp from the inset top-left corner, matching the exact size
        // measured in onMeasure.
        backButton.layout(
            inset,
            top,
            ins.left + ViewHelper.viewDpToPx(this, 52f).toInt(),
            ins.top + ViewHelper.viewDpToPx(this, 52f).toInt()
        )

        stateView?.let { view ->
            val min = min(titleView.bottom + ViewHelper.viewDpToPx(this, 24f).toInt(), height / 2)
            val max = (height - min - view.measuredHeight) / 2 + min
            val margin = (width - view.measuredWidth) / 2
            view.layout(margin, max, view.measuredWidth + margin, view.measuredHeight + max)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Takes the full size offered, whatever the mode, and measures each child within it.
        setMeasuredDimension(width, height)

        header.layoutParams = (header.layoutParams as LinearLayout.LayoutParams).apply {
            // The header grows by the top inset so its gradient also fills the area behind the
            // status bar.
            this.height = ins.top + ViewHelper.viewDpToPx(this@AuthorView, 160f).toInt()
        }

        backButton.measure(
            MeasureSpec.makeMeasureSpec(ViewHelper.viewDpToPx(this, 48f).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ViewHelper.viewDpToPx(this, 48f).toInt(), MeasureSpec.EXACTLY)
        )

        scrollView.measure(
            MeasureSpec.makeMeasureSpec(width - ins.left - ins.right, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        stateView?.measure(
            MeasureSpec.makeMeasureSpec(
                min(width - ViewHelper.viewDpToPx(this, 48f).toInt(), ViewHelper.viewDpToPx(this, 312f).toInt()),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
    }

    fun setTitle(title: String) {
        this.title = title
        titleView.text = title
        // The avatar is built again from the title on every call, so it changes whenever the name
        // changes.
        avatarContainer.removeAllViews()
        avatarContainer.addView(
            app.ui.AuthService.createAvatar(ctx, title, 88f),
            FrameLayout.LayoutParams(
                ViewHelper.viewDpToPx(this, 88f).toInt(),
                ViewHelper.viewDpToPx(this, 88f).toInt()
            )
        )
    }
}
