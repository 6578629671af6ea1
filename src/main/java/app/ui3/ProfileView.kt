/*
 * Profile screen that shows a header card, an avatar, the name and email, two count tiles, a
 * session list, an account section, a pending-deletion banner, a logout row and a delete button.
 * The constructor builds the fixed layout once. refresh() then rebuilds the account-dependent
 * children from AccountManager.current and runs again from onPrepare and onResume2. Construction
 * also starts a "/me" request and fills sessionList from the created store or submits a load task.
 * It registers createdListener as the store's watcher, which onAliveChanged removes, and it may
 * request Google link status.
 */
package app.ui3

import app.actions.MultiModeAction
import app.author.PresetRepository
import app.camera2.DispatchLambda
import app.common.AppSettings
import app.main.ActionTask
import app.network.ApiRequester
import app.rotation.SystemInsets
import app.ui.ScrollHandler
import app.ui2.ButtonFactory
import app.ui2.ButtonVariant
import app.ui2.DesignTokens
import app.ui2.DividedColumnLayout
import app.ui2.LeadingTextView
import app.ui2.SettingsRow
import app.ui2.Strings
import app.ui2.ViewHelper
import app.ui2.FormHelpers
import app.ui2.ViewStyles.viewDpToPx
import app.util.AppUtils
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

class ProfileView(pageStack: PageStack) : BaseFormView(pageStack, Screen.PROFILE) {

  val profileCard = GradientBackgroundView(context, AccountManager.current?.email ?: "")
  val avatarContainer = FrameLayout(context)
  val nameContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
  val statsView = FlowLayout(
      context,
      viewDpToPx(this@ProfileView, 8f),
      resources.configuration.fontScale < 1.3f,
    )
  @JvmField val sessionList = CreatedEffectsView(context, DeferredAction(this, 0))
  val accountContainer = FrameLayout(context)
  val deleteContainer = FrameLayout(context).apply { visibility = View.GONE }
  /**
   * A negative stored value means unknown and becomes null, which buildCountRow shows as "…" or
   * "–".
   */
  @JvmField var ordersCount: Int? = AccountManager.pageCursor.let { if (it < 0) null else it }
  @JvmField var draftsCount: Int? = AccountManager.pageLimit.let { if (it < 0) null else it }
  /**
   * When true, a null count is shown as "–" instead of "…".
   */
  @JvmField var usePlaceholderDash: Boolean = false

  /** The hosting MainActivity (getHost()) under the name DispatchRunnable reads. */
  fun getHostActivity() = host
  /**
   * Kept in a field so onAliveChanged can check identity before it clears the store's watcher.
   */
  val createdListener = object : app.callbacks.Action { override fun invoke(): Any? = DeferredAction(this@ProfileView, 2).invoke() }

  init {
    header.setTitle(Strings.localize("Профиль"))
    header.setAction(
      ButtonFactory.createFlatButton(
        context,
        com.qualaza.app.R.drawable.ds_ic_settings,
        Strings.localize("Настройки"),
        DeferredAction(this, 3),
      ),
    )
    col.setPadding(0, 0, 0, viewDpToPx(this@ProfileView, 96f))
    header.setTranslationZ(viewDpToPx(this@ProfileView, 2f).toFloat())
    header.outlineProvider = null

    scroll.setOnScrollChangeListener(ScrollHandler(this, 3))

    col.addView(profileCard, LinearLayout.LayoutParams(-1, viewDpToPx(this@ProfileView, 160f)))

    // The avatar is 88dp with a −44dp top margin, half its height, so it overlaps the bottom of
    // the 160dp card and spans about 116–204dp from the top.
    col.addView(avatarContainer, LinearLayout.LayoutParams(viewDpToPx(this@ProfileView, 88f), viewDpToPx(this@ProfileView, 88f)).apply {
      setMarginStart(viewDpToPx(this@ProfileView, 12f))
      topMargin = -viewDpToPx(this@ProfileView, 44f)
    })
    col.addView(nameContainer, LinearLayout.LayoutParams(-1, -2).apply {
      topMargin = viewDpToPx(this@ProfileView, 12f)
      setMarginStart(viewDpToPx(this@ProfileView, 16f))
      setMarginEnd(viewDpToPx(this@ProfileView, 16f))
    })

    col.addView(statsView, LinearLayout.LayoutParams(-1, -2).apply {
      topMargin = viewDpToPx(this@ProfileView, 16f)
      setMarginStart(viewDpToPx(this@ProfileView, 16f))
      setMarginEnd(viewDpToPx(this@ProfileView, 16f))
    })

    col.addView(sessionList, LinearLayout.LayoutParams(-1, -2).apply {
      topMargin = viewDpToPx(this@ProfileView, 28f)
    })

    val body = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(viewDpToPx(this@ProfileView, 16f), viewDpToPx(this@ProfileView, 28f), viewDpToPx(this@ProfileView, 16f), 0)
    }
    col.addView(body, LinearLayout.LayoutParams(-1, -2))

    FormHelpers.addSection(body, Strings.localize("Аккаунт"), accountContainer)
    FormHelpers.addSection(body, null, deleteContainer)

    val logoutRow = SettingsRow(
        context,
        Strings.localize("Выйти"),
        null,
        com.qualaza.app.R.drawable.ic_logout,
      )
    logoutRow.setClickHandler(DeferredAction(this, 4))
    FormHelpers.addSection(body, null, DividedColumnLayout(context).apply { addRow(logoutRow) })

    val deleteAccountCallback = ActionTask(pageStack, 10, this)
    val deleteAccountBtn = AppUtils.createLabelView(context, Strings.localize("Удалить аккаунт"), ButtonVariant.DANGER, deleteAccountCallback)
    body.addView(deleteAccountBtn, LinearLayout.LayoutParams(-2, -2).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      topMargin = viewDpToPx(this@ProfileView, 48f)
    })

    // Renders the cached account first; the "/me" handler receives the account and the
    // AccountManager.version captured before the request.
    refresh()
    AccountManager.current?.let { acc ->
      val ver = AccountManager.version
      ApiClient.requestAsync("GET", "/me", null, acc.token, MultiModeAction(acc, this, ver, 1))
    }
    // если уже были загружены, рисуем сразу; иначе запрашиваем.
    val store = host.home
    // Cached items are used only if the store is not stale and it either has items or is idle
    // without an error. For example, not stale, empty and loading gives null, so a load task is
    // submitted.
    val preloaded = if (!store.emptyFlag) {
      val items = store.pinnedItems
      if (items.isEmpty() && (store.animating || store.emptyMessage != null)) null else items
    } else {
      null
    }
    if (preloaded != null) {
      sessionList.setEffects(preloaded)
    } else {
      PresetRepository.submitTask(DispatchLambda(4, this))
    }
    // Installed after the initial fill; onAliveChanged removes it.
    host.home.onRefreshed = createdListener
    val generator = DeferredAction(this, 5)
    val now = ((controller.clock as () -> Any?)() as Number).toLong()
    // While RequestGate.authenticated is true no request is made; otherwise tryStart decides,
    // based on the current clock value.
    val shouldFetch = if (RequestGate.authenticated) {
      false
    } else {
      RequestGate.tryStart(now, PendingRequest(null, generator, RequestGate.notified))
    }
    if (shouldFetch) {
      (controller.api as ApiRequester).request("GET", "/google", null, null, ResultHandler(controller, 0))
    }
  }

  override fun getWantsKeyboard(): Boolean = false

  override fun onPrepare() {
    refresh()
  }

  override fun onAliveChanged() {
    // Clears the watcher only if it is still this view's listener, so a watcher installed later by
    // another view is kept.
    if (host.home.onRefreshed === createdListener) host.home.onRefreshed = null
  }

  override fun onResume2() {
    refresh()
  }

  override fun setInsets(insets: SystemInsets) {
    super.setInsets(insets)
    setPadding(insets.left, 0, insets.right, insets.bottom)
    // The header height is the top inset plus 60dp, and the scroll is pulled up by the same amount
    // so it starts under the header. With a 24px inset at density 2, the header is 144px, the
    // scroll topMargin is −144 and the card is 144+200=344px.
    val headerBarHeight = insets.top + viewDpToPx(this@ProfileView, 60f)
    header.setPadding(0, insets.top, 0, 0)
    header.layoutParams = (header.layoutParams as LinearLayout.LayoutParams).also {
      it.height = headerBarHeight
    }
    scroll.layoutParams = (scroll.layoutParams as LinearLayout.LayoutParams).also {
      it.topMargin = -headerBarHeight
      it.height = -1
      it.weight = 0f
    }
    profileCard.layoutParams = (profileCard.layoutParams as LinearLayout.LayoutParams).also {
      it.height = headerBarHeight + viewDpToPx(this@ProfileView, 100f)
    }
  }

  fun refresh() {
    // With no account, nothing is rebuilt and the previous views stay.
    val acc = AccountManager.current ?: return

    // Each section is cleared before it is filled again, so repeated refreshes don't duplicate
    // views.
    avatarContainer.removeAllViews()
    avatarContainer.addView(
      app.ui.AuthService.createAvatar(context, acc.name, 88f),
      FrameLayout.LayoutParams(viewDpToPx(this@ProfileView, 88f), viewDpToPx(this@ProfileView, 88f)),
    )

    nameContainer.removeAllViews()
    nameContainer.addView(LeadingTextView(context).apply {
      text = acc.name
      ViewHelper.applyTextStyle(this, DesignTokens.SECTION_TYPE, 0xFFFFFFFF.toInt())
      maxLines = 2; ellipsize = TextUtils.TruncateAt.END
    })
    nameContainer.addView(LeadingTextView(context).apply {
      text = acc.email
      ViewHelper.applyTextStyle(this, DesignTokens.LABEL_TYPE, 0x80FFFFFF.toInt())
      maxLines = 2; ellipsize = TextUtils.TruncateAt.END
    }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = viewDpToPx(this@ProfileView, 6f) })

    statsView.removeAllViews()
    // The fallback 5 only picks the plural form of the label; the number shown still comes from
    // buildCountRow, for example "…" with "drafts in the cloud".
    val ordersCountValue = ordersCount ?: 5
    statsView.addView(buildCountRow(ordersCount, AuthText.effectsInLibrary(ordersCountValue), DeferredAction(this, 6)))
    val draftsCountEffective = draftsCount ?: 5
    val draftsLabel = if (Strings.isEnglish) {
      // English uses the singular only for exactly 1; Russian picks one of three forms through
      // pluralForm.
      if (draftsCountEffective == 1) "draft in the cloud" else "drafts in the cloud"
    } else {
      "${AuthText.pluralForm(draftsCountEffective.toLong(),
          "черновик",
          "черновика",
          "черновиков")} в облаке"
    }
    // The drafts tile gets no action, unlike the orders tile.
    statsView.addView(buildCountRow(draftsCount, draftsLabel, null))

    accountContainer.removeAllViews()
    accountContainer.addView(
      AppUtils.createProviderList(context, acc, pages, DeferredAction(this, 7)),
      FrameLayout.LayoutParams(-1, -2),
    )

    deleteContainer.removeAllViews()
    val pendingBanner = AppUtils.createPendingBanner(context, acc, host, DeferredAction(this, 8))
    // The container is visible only when createPendingBanner returns a banner.
    deleteContainer.visibility = if (pendingBanner != null) View.VISIBLE else View.GONE
    if (pendingBanner != null) {
      deleteContainer.addView(pendingBanner, FrameLayout.LayoutParams(-1, -2))
    }
  }

  fun buildCountRow(count: Int?, label: String, action: DeferredAction?): LinearLayout {
    // A null count becomes "–" if usePlaceholderDash is set and "…" otherwise; 0 is shown as "0".
    val countStr = when {
      count == null && usePlaceholderDash -> "–"
      count == null -> "…"
      else -> count.toString()
    }
    return AppSettings.createStatItem(context, countStr, label, action)
  }

}
