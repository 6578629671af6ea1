/*
 * Builds a scrollable settings screen for the main activity: a general section with a language
 * control, camera and editor switches, data and privacy rows, app information rows, an account
 * area and a version footer, all appended in order to the column that ScrollFormPage supplies.
 * Switch states come from the app's private SharedPreferences and from CrashReportHub, and they
 * are read again every time the page becomes visible; at that point the account area is also
 * rebuilt from AccountManager.current. The update check keeps its state in the checking flag:
 * checkForUpdates sets it and starts a background thread, and the two finish methods clear it and
 * report the outcome through MainActivity. Outside code attaches behaviour through the seven
 * Function0 callback fields and their setters.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.accessibility.AccessibilityHelper;
import app.actions.MainActivityTask;
import app.animation.ViewScaleAnimator;
import app.camera.TaskDispatcher;
import app.capture.AppInfo;
import app.diagnostics.CrashReportHub;
import app.gallery.ActionClickListener;
import app.gallery.DispatchClickListener;
import app.media2.TaskRunnable;
import app.ui.UpdateInfo;
import app.shared.IndexedCallback;
import app.ui2.ButtonStyle2;
import app.ui2.ButtonVariant;
import app.ui2.BusyButton;
import app.ui2.DividedColumnLayout;
import app.ui2.FontKind;
import app.ui2.FormHelpers;
import app.ui2.LeadingTextView;
import app.ui2.RoundedShapeDrawable;
import app.ui2.ScrollFormPage;
import app.ui2.SegmentedControl;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.ui2.SwitchRow;
import app.ui2.TextStyle;
import app.ui2.TrailingIndicator;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.AuthText;
import app.util.AppUtils;
import kotlin.jvm.functions.Function0;

/**
 * Every view is created once in the constructor. Later updates only change switch states,
 * subtitles and visibility, except for the account area, which is cleared and filled again each
 * time.
 */
public final class SettingsPage extends ScrollFormPage {
    /**
     * These text styles are shared by the signed-out account card (title and body) and by the
     * monospaced version footer. They are built once in the static block below.
     */
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle monoStyle;
    /**
     * Outside code assigns these callbacks through the setters. This class only stores and returns
     * them and never invokes them itself, so a null value has no effect here.
     */
    public Function0 onClose;
    public Function0 onLanguageChanged;
    public Function0 onPatchNotes;
    public Function0 onLicenses;
    public Function0 onDevelopers;
    public Function0 onSignIn;
    public Function0 onCreateAccount;
    /**
     * This flag is true from the moment checkForUpdates starts a check until finishCheckWithResult
     * or finishCheckWithMessage clears it. While it is true, the update row is dimmed and further
     * taps only show the in-progress toast.
     */
    public boolean checking;
    /**
     * This holds the torch, keepDraftOnExit and autosave_device booleans, and each one is read
     * with a default of false.
     */
    public final SharedPreferences prefs;
    /**
     * rebuildAccountSection clears and refills this section. It stays empty until the page is
     * first shown, because the constructor only adds it to the column.
     */
    public final LinearLayout accountSection;
    /**
     * Holds the logout row and the delete-account button, both built once. It starts out gone, and
     * rebuildAccountSection shows it only while an account is signed in.
     */
    public final LinearLayout signedInSection;
    public final SegmentedControl languageControl;
    public final SwitchRow torchRow;
    public final SwitchRow keepDraftRow;
    public final SwitchRow autosaveDeviceRow;
    public final SwitchRow crashReportsRow;
    /**
     * Kept so that rebuildAccountSection can hide it in dataSection while signed in, when
     * signedInSection offers its own delete button instead.
     */
    public final SettingsRow deleteAccountRow;
    public final DividedColumnLayout dataSection;
    /**
     * Kept so that setChecking can dim this row while an update check runs.
     */
    public final SettingsRow checkUpdateRow;

    static {
        FontKind fontKind = FontKind.UI;
        titleStyle = new TextStyle(fontKind, 18.0f, 24.0f, 600, 0.0f);
        bodyStyle = new TextStyle(fontKind, 13.0f, 18.0f, 400, 0.0f);
        monoStyle = new TextStyle(FontKind.MONO, 12.0f, 16.0f, 400, 0.0f);
    }

    public SettingsPage(MainActivity mainActivity) {
        super(mainActivity);
        // Mode 0 is Context.MODE_PRIVATE. The same instance is kept in prefs so that
        // onVisibilityChanged can read it again later.
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("qualaza", 0);
        this.prefs = sharedPreferences;
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        // Orientation 1 is vertical, so both sections stack their children from top to bottom.
        linearLayout.setOrientation(1);
        this.accountSection = linearLayout;
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(1);
        // 8 is View.GONE, so the signed-in block takes no space until rebuildAccountSection
        // decides otherwise.
        linearLayout2.setVisibility(8);
        this.signedInSection = linearLayout2;
        getHeader().setOnBack(new SettingsPageAction(this, 0));
        getHeader().setTitle(Strings.get("Настройки"));
        // The account section is the first child of the column, so it sits above every settings
        // section. The values -1 by -2 mean full width and wrapped height.
        getCol().addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
        float f = 12.0f;
        float f2 = 56.0f;
        SegmentedControl segmentedControl = new SegmentedControl(mainActivity, Strings.languages, Strings.get("Язык"), f, f2);
        // Index 1 is selected when the layout is not right-to-left, and index 0 when it is.
        // onVisibilityChanged repeats the same choice, so the control matches after a language
        // change made elsewhere.
        segmentedControl.select(!Strings.isEnglish ? 1 : 0, false);
        segmentedControl.setOnSelect(new LanguageToggleListener(mainActivity, this));
        this.languageControl = segmentedControl;
        Configuration configuration = getResources().getConfiguration();
        // For example, a fontScale of 1.3 or more takes the stacked layout below, while 1.15 keeps
        // the control beside the label in a single row.
        boolean z = configuration.fontScale >= 1.3f;
        DividedColumnLayout dividedColumnLayout = new DividedColumnLayout(mainActivity);
        if (z) {
            // With large fonts the language control goes below its row instead of beside the label
            LinearLayout verticalOf = new LinearLayout(mainActivity);
            verticalOf.setOrientation(1);
            verticalOf.addView(new SettingsRow(mainActivity, Strings.get("Язык"), null, R.drawable.ds_ic_translate, null, null, null, false, 4080));
            ViewGroup frameLayout = new FrameLayout(mainActivity);
            // The 16dp start and end padding lines the control up with the row content, and the
            // 12dp below separates it from the next divider.
            frameLayout.setPadding(ViewStyles.viewDpToPx(frameLayout, 16.0f), 0, ViewStyles.viewDpToPx(frameLayout, 16.0f), ViewStyles.viewDpToPx(frameLayout, 12.0f));
            frameLayout.addView(segmentedControl, new FrameLayout.LayoutParams(-2, -2));
            verticalOf.addView(frameLayout);
            dividedColumnLayout.addRow(verticalOf);
        } else {
            // Here the control is handed to SettingsRow as its trailing view, so the label and the
            // control share one line.
            dividedColumnLayout.addRow(new SettingsRow(mainActivity, Strings.get("Язык"), null, R.drawable.ds_ic_translate, null, null, segmentedControl, false, 2800));
        }
        FormHelpers.addSection(getCol(), Strings.get("Основные"), dividedColumnLayout);
        String str = Strings.get("Фонарик");
        String str2 = Strings.get("Горит, пока открыта камера, на задней камере со вспышкой. Гаснет, когда вы уходите с камеры");
        // The initial state comes from the stored torch value. The listener receives this page and
        // the activity.
        this.torchRow = new SwitchRow(mainActivity, str, str2, R.drawable.ds_ic_flashlight_on, sharedPreferences.getBoolean("torch", false), new LanguageToggleListener(this, mainActivity));
        // Unlimited lines let the long explanatory subtitle wrap instead of being cut off.
        this.torchRow.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
        // The toggle listener receives the holder and reads the row from it once it is set
        final kotlin.jvm.internal.Ref.ObjectRef keepDraftHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        boolean z4 = sharedPreferences.getBoolean("keepDraftOnExit", false);
        Context context = getContext();
        String str3 = Strings.get("Автосохранение черновика");
        // The subtitle is chosen from the stored value at build time. onVisibilityChanged rewrites
        // it with the same two texts, so both places must stay in step.
        String str4 = Strings.get(z4 ? "При выходе новый эффект станет черновиком, открытый черновик обновится, без вопроса" : "При выходе с несохранённой работой появится вопрос");
        // This listener gets index 1, and the autosave row's listener gets index 0. That index is
        // the only thing that tells the two SettingsToggleListener instances apart.
        SwitchRow keepDraftSwitch = new SwitchRow(context, str3, str4, R.drawable.ds_ic_edit_note, z4, new SettingsToggleListener(this, keepDraftHolder, 1));
        // This assignment runs right after the listener is built. Until it runs, the holder the
        // listener received has no row in element.
        keepDraftHolder.element = keepDraftSwitch;
        keepDraftSwitch.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
        // The field is read back from the holder so that it points at the exact object the
        // listener sees.
        this.keepDraftRow = (SwitchRow) keepDraftHolder.element;
        final kotlin.jvm.internal.Ref.ObjectRef autosaveHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        boolean z5 = sharedPreferences.getBoolean("autosave_device", false);
        Context context2 = getContext();
        // autosaveSubtitle supplies the same text that onVisibilityChanged sets later, so the
        // wording for each state lives in one place.
        SwitchRow autosaveSwitch = new SwitchRow(context2, Strings.get("Автосохранение на устройство"), autosaveSubtitle(z5), R.drawable.ds_ic_save_alt, z5, new SettingsToggleListener(this, autosaveHolder, 0));
        autosaveHolder.element = autosaveSwitch;
        autosaveSwitch.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
        this.autosaveDeviceRow = (SwitchRow) autosaveHolder.element;
        LinearLayout col = getCol();
        String str5 = Strings.get("Камера и редактор");
        DividedColumnLayout dividedColumnLayout2 = new DividedColumnLayout(mainActivity);
        // The array order fixes the display order: torch, then keep-draft, then autosave.
        SwitchRow[] rowArr = {this.torchRow, this.keepDraftRow, this.autosaveDeviceRow};
        for (int i = 0; i < 3; i++) {
            dividedColumnLayout2.addRow(rowArr[i]);
        }
        FormHelpers.addSection(col, str5, dividedColumnLayout2);
        Context context3 = getContext();
        // The crash-report state comes from CrashReportHub rather than from prefs, and it is read
        // from there again whenever the page becomes visible.
        SwitchRow crashRow = new SwitchRow(context3, Strings.get("Отчёты о сбоях"), Strings.get("Уходят модель телефона, версии Android и приложения и текст ошибки. Фото, эффекты и имя не попадают"), R.drawable.ds_ic_bug_report, CrashReportHub.isEnabled(getContext()), new SettingsViewCallback(this, 0));
        crashRow.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
        this.crashReportsRow = crashRow;
        String str6 = Strings.get("Удалить аккаунт");
        String str7 = Strings.get("На сайте Qualaza");
        // The subtitle points to the website, and the external trailing indicator marks that
        // tapping the row leaves the app.
        SettingsRow deleteRow = new SettingsRow(mainActivity, str6, str7, R.drawable.ds_ic_person_remove, null, TrailingIndicator.EXTERNAL, null, false, 4048);
        // Each SettingsPageAction is built with this page and an integer. The integers differ per
        // row across the constructor, and that number is all that distinguishes these handlers.
        deleteRow.setClickHandler(new SettingsPageAction(this, 7));
        this.deleteAccountRow = deleteRow;
        DividedColumnLayout dividedColumnLayout3 = new DividedColumnLayout(mainActivity);
        // The order is crash reports, privacy policy, terms, then delete account. The last row is
        // the one that rebuildAccountSection shows or hides.
        View[] viewArr = {this.crashReportsRow, FormHelpers.createExternalRow(mainActivity, Strings.get("Политика конфиденциальности"), R.drawable.ds_ic_policy, new SettingsPageAction(this, 8)), FormHelpers.createExternalRow(mainActivity, Strings.get("Условия использования"), R.drawable.ds_ic_description, new SettingsPageAction(this, 9)), this.deleteAccountRow};
        for (int i2 = 0; i2 < 4; i2++) {
            dividedColumnLayout3.addRow(viewArr[i2]);
        }
        // Kept in a field because the delete row's visibility is later set through
        // dataSection.setRowVisible.
        this.dataSection = dividedColumnLayout3;
        FormHelpers.addSection(getCol(), Strings.get("Данные"), this.dataSection);
        DividedColumnLayout dividedColumnLayout4 = new DividedColumnLayout(mainActivity);
        dividedColumnLayout4.addRow(FormHelpers.createChevronRow(mainActivity, Strings.get("Что нового"), null, R.drawable.ds_ic_new_releases, null, new SettingsPageAction(this, 10), 8));
        String str8 = Strings.get("Проверить обновление");
        // The subtitle appends a fixed version string to the localized prefix.
        String str9 = Strings.get("Версия ").concat("2.0.42");
        TrailingIndicator trailingIndicator = TrailingIndicator.CHEVRON;
        SettingsRow updateRow = new SettingsRow(mainActivity, str8, str9, R.drawable.ds_ic_system_update, null, trailingIndicator, null, false, 4048);
        this.checkUpdateRow = updateRow;
        updateRow.setClickHandler(new SettingsPageAction(this, 1));
        dividedColumnLayout4.addRow(updateRow);
        dividedColumnLayout4.addRow(FormHelpers.createExternalRow(mainActivity, Strings.get("Написать нам"), R.drawable.ds_ic_mail, new SettingsPageAction(this, 2)));
        dividedColumnLayout4.addRow(FormHelpers.createChevronRow(mainActivity, Strings.get("Лицензии"), null, R.drawable.ds_ic_copyright, null, new SettingsPageAction(this, 3), 8));
        dividedColumnLayout4.addRow(FormHelpers.createChevronRow(mainActivity, Strings.get("Для разработчиков"), Strings.get("Модели, замер, сервер"), R.drawable.ds_ic_terminal, null, new SettingsPageAction(this, 6), 8));
        FormHelpers.addSection(getCol(), Strings.get("О приложении"), dividedColumnLayout4);
        String str10 = Strings.get("Выйти");
        SettingsRow logoutRow = new SettingsRow(mainActivity, str10, null, R.drawable.ic_logout, null, null, null, false, 4080);
        // Logout runs through MainActivityTask with index 4. The danger button below uses index 5
        // on the same activity.
        logoutRow.setClickHandler(new MainActivityTask(4, mainActivity));
        DividedColumnLayout dividedColumnLayout5 = new DividedColumnLayout(mainActivity);
        dividedColumnLayout5.addRow(logoutRow);
        // signedInSection is filled once here, and only its visibility changes afterwards.
        linearLayout2.addView(dividedColumnLayout5, new LinearLayout.LayoutParams(-1, -2));
        TextView deleteAccountButton = AppUtils.createLabelView(mainActivity, Strings.get("Удалить аккаунт"), ButtonVariant.DANGER, new MainActivityTask(5, mainActivity));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 1 centers the button horizontally, and the 48dp top margin sets it apart from
        // the logout row.
        layoutParams.gravity = 1;
        layoutParams.topMargin = ViewStyles.viewDpToPx(this, 48.0f);
        linearLayout2.addView(deleteAccountButton, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = ViewStyles.viewDpToPx(this, 24.0f);
        // This block is added after all the settings sections, so a signed-in user's account
        // actions appear near the bottom, just above the footer.
        getCol().addView(linearLayout2, layoutParams2);
        LeadingTextView leadingTextView = new LeadingTextView(mainActivity);
        // The footer combines the fixed version with a suffix. It is the last view added, so it
        // always ends the column.
        leadingTextView.setText("Qualaza " + "2.0.42" + " (site)");
        ViewHelper.applyTextStyle(leadingTextView, monoStyle, -2130706433);
        leadingTextView.setGravity(1);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.topMargin = ViewStyles.viewDpToPx(this, 24.0f);
        getCol().addView(leadingTextView, layoutParams3);
    }

    /**
     * The checking flag is cleared first, so the update row becomes usable again even when the
     * context is not a MainActivity and no toast can be shown.
     */
    public static void finishCheckWithMessage(SettingsPage settingsPage, String str) {
        settingsPage.setChecking(false);
        Context context = settingsPage.getContext();
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        if (activity != null) {
            ViewHelper.showToast(activity, str, null, null, null, null, false, null, 122);
        }
    }

    /**
     * The flag is cleared before anything else in both cases, so no outcome leaves the row dimmed.
     * A null apkFile ends with a no-updates toast, and a non-null one is handed to
     * MainActivity.offerUpdate. Without a MainActivity context, nothing is shown.
     */
    public static void finishCheckWithResult(SettingsPage settingsPage, UpdateInfo apkFile) {
        settingsPage.setChecking(false);
        MainActivity activity = null;
        if (apkFile == null) {
            Context context = settingsPage.getContext();
            MainActivity activity2 = context instanceof MainActivity ? (MainActivity) context : activity;
            if (activity2 != null) {
                ViewHelper.showToast(activity2, Strings.get("Обновлений нет"), null, null, null, null, false, null, 122);
                return;
            }
        } else {
            Context context2 = settingsPage.getContext();
            if (context2 instanceof MainActivity) {
                activity = (MainActivity) context2;
            }
            if (activity != null) {
                activity.offerUpdate(apkFile);
            }
        }
    }

    /**
     * This is a re-entry guard: a second tap during a check only repeats the toast and starts
     * nothing. Every check must end with finishCheckWithResult or finishCheckWithMessage;
     * otherwise checking stays true, and each later tap only shows the toast.
     */
    public static void checkForUpdates(SettingsPage settingsPage) {
        MainActivity activity = null;
        if (settingsPage.checking) {
            Context context = settingsPage.getContext();
            MainActivity activity2 = context instanceof MainActivity ? (MainActivity) context : activity;
            if (activity2 != null) {
                ViewHelper.showToast(activity2, Strings.get("Проверяю…"), null, null, null, null, false, null, 122);
            }
            return;
        }
        settingsPage.setChecking(true);
        Context context2 = settingsPage.getContext();
        MainActivity activity3 = context2 instanceof MainActivity ? (MainActivity) context2 : activity;
        if (activity3 != null) {
            ViewHelper.showToast(activity3, Strings.get("Проверяю…"), null, null, null, null, false, null, 122);
        }
        // The callback with index 1 is wrapped in the dispatch object, and the one with index 2
        // goes straight to TaskRunnable. These indexes are all that separate them from the
        // crash-row callback built with 0.
        SettingsViewCallback resultCallback = new SettingsViewCallback(settingsPage, 1);
        androidx.camera.lifecycle.b_2 dispatch = new androidx.camera.lifecycle.b_2(21, resultCallback);
        SettingsViewCallback errorCallback = new SettingsViewCallback(settingsPage, 2);
        // Each check starts a new plain Thread, so the work runs off the UI thread.
        Thread thread = new Thread(new TaskRunnable(errorCallback, 24, dispatch));
        thread.start();
    }

    /**
     * The constructor and onVisibilityChanged both call this, so the autosave subtitle text for
     * each state is defined once.
     */
    public static String autosaveSubtitle(boolean z) {
        return Strings.get(z ? "Новые фото и видео сразу сохраняются на устройство" : "Новые фото и видео остаются в приложении, пока вы не сохраните их сами");
    }

    /**
     * Builds one of the two buttons in the signed-out card. The flag z picks between two fixed
     * text colors and two fixed fill colors.
     */
    public static final LeadingTextView createPillButton(SettingsPage settingsPage, String str, boolean z, Function0 onClick) {
        Context context = settingsPage.getContext();
        LeadingTextView button = new LeadingTextView(context);
        button.setText(str);
        Integer textColor = z ? -15198184 : -1;
        ViewHelper.applyTextStyle(button, app.ui2.ModalDialog.buttonStyle, textColor);
        button.setGravity(17);
        // Two lines let a long translated label wrap inside the half-width button.
        button.setMaxLines(2);
        int fillColor = z ? -218103809 : 352321535;
        // The 24dp radius is half of the 48dp minimum height set below, so at that height the ends
        // are full half circles. A label that wraps to two lines makes the button taller and the
        // ends flatter.
        float radius = ViewHelper.viewDpToPx(button, 24.0f);
        button.setBackground(new RoundedShapeDrawable(fillColor, radius));
        button.setClickable(true);
        button.setFocusable(true);
        // The given onClick is wrapped in an ActionClickListener with index 7.
        button.setOnClickListener(new ActionClickListener(7, onClick));
        button.setPadding(ViewStyles.viewDpToPx(button, 12.0f), 0, ViewStyles.viewDpToPx(button, 12.0f), 0);
        button.setMinHeight(ViewStyles.viewDpToPx(button, 48.0f));
        // The label doubles as the content description for screen readers.
        button.setContentDescription(str);
        ViewScaleAnimator.scaleDownDefault(button, 0.0f, 14);
        return button;
    }

    /**
     * This is the only place where checking changes. Setting the flag and the alpha together keeps
     * them in step: 0.5 while checking, 1.0 otherwise.
     */
    private final void setChecking(boolean z) {
        this.checking = z;
        View updateRow = this.checkUpdateRow;
        if (updateRow != null) {
            updateRow.setAlpha(z ? 0.5f : 1.0f);
        }
    }

    /**
     * Opens a website page in whatever app handles a VIEW intent for the URI.
     * AuthText.withLangAnchor builds the URL from the site address, the given path and the current
     * locale tag. Any exception, such as ActivityNotFoundException when no app can open it,
     * becomes a toast instead of a crash.
     */
    public final void openSitePath(String str) {
        try {
            Context context = getContext();
            Uri uri = Uri.parse(AuthText.withLangAnchor(AppInfo.instance.getSiteUrl(), str, Strings.localeTag(Strings.currentLocale())));
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
            Context context2 = getContext();
            MainActivity activity = context2 instanceof MainActivity ? (MainActivity) context2 : null;
            if (activity != null) {
                ViewHelper.showToast(activity, Strings.get("Не удалось открыть"), null, null, null, null, false, null, 122);
            }
        }
    }

    /**
     * The section is rebuilt from scratch on every call, so repeated calls never duplicate rows.
     * The user counts as signed in when AccountManager.current is not null.
     */
    public final void rebuildAccountSection() {
        LinearLayout linearLayout = this.accountSection;
        linearLayout.removeAllViews();
        AccountManager manager = AccountManager.instance;
        boolean z = false;
        if (AccountManager.current != null) {
            z = true;
        }
        // The data section's delete row and the signed-in block are never shown together. Signed
        // out shows the row and hides the block, and signed in does the opposite.
        this.dataSection.setRowVisible(this.deleteAccountRow, !z);
        this.signedInSection.setVisibility(z ? 0 : 8);
        ViewGroup.LayoutParams layoutParams2 = linearLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams;
        // The constructor adds this section with LinearLayout.LayoutParams, so this check passes
        // once the view is in the column. Otherwise no margin is set.
        if (layoutParams2 instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) layoutParams2;
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            // A 24dp gap below the account area separates it from the first settings section.
            layoutParams.bottomMargin = ViewStyles.viewDpToPx(this, 24.0f);
        }
        Account account = AccountManager.current;
        Context context = getContext();
        MainActivity activity;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            activity = null;
        }
        // This is the signed-out path: a card with an avatar, a title, a body text and two
        // buttons, then an optional device-data block. It returns before the signed-in path.
        if (account == null) {
            Context context2 = getContext();
            LinearLayout linearLayout3 = new LinearLayout(context2);
            linearLayout3.setOrientation(1);
            linearLayout3.setPadding(ViewStyles.viewDpToPx(linearLayout3, 16.0f), ViewStyles.viewDpToPx(linearLayout3, 16.0f), ViewStyles.viewDpToPx(linearLayout3, 16.0f), ViewStyles.viewDpToPx(linearLayout3, 16.0f));
            float cardRadius = ViewHelper.viewDpToPx(linearLayout3, 20.0f);
            // The card has 20dp corners and a fixed fill color.
            linearLayout3.setBackground(new RoundedShapeDrawable(-14079446, cardRadius));
            LinearLayout linearLayout4 = new LinearLayout(getContext());
            linearLayout4.setGravity(16);
            Context context3 = getContext();
            FrameLayout frameLayout = new FrameLayout(context3);
            frameLayout.setBackground(new RoundedShapeDrawable(352321535, 0, 0.0f, null, 0.0f, 222));
            // The value 2 means this view is not important for accessibility, so screen readers
            // skip the decorative avatar. The title below is marked as a heading and is announced.
            frameLayout.setImportantForAccessibility(2);
            Context context4 = frameLayout.getContext();
            ImageView imageView = new ImageView(context4);
            imageView.setImageResource(R.drawable.ds_ic_account_circle);
            imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            // The 28dp icon is centered (gravity 17) in a 56dp frame. The SRC_IN tint recolors
            // only its visible shape.
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(frameLayout, 28.0f), ViewStyles.viewDpToPx(frameLayout, 28.0f), 17));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewStyles.viewDpToPx(this, 56.0f), ViewStyles.viewDpToPx(this, 56.0f));
            layoutParams3.setMarginEnd(ViewStyles.viewDpToPx(this, 16.0f));
            linearLayout4.addView(frameLayout, layoutParams3);
            LinearLayout linearLayout5 = new LinearLayout(getContext());
            linearLayout5.setOrientation(1);
            Context context5 = getContext();
            LeadingTextView titleView = new LeadingTextView(context5);
            titleView.setText(Strings.get("Вы не вошли"));
            ViewHelper.applyTextStyle(titleView, titleStyle, -1);
            AccessibilityHelper.markHeading(titleView);
            linearLayout5.addView(titleView);
            Context context6 = getContext();
            TextView textView = new LeadingTextView(context6);
            textView.setText(Strings.get("Аккаунт хранит эффекты и черновики, и после переустановки они вернутся"));
            ViewHelper.applyTextStyle(textView, bodyStyle, -2130706433);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams4.topMargin = ViewStyles.viewDpToPx(this, 2.0f);
            linearLayout5.addView(textView, layoutParams4);
            // Width 0 with weight 1 lets the text column take all the space left after the 56dp
            // avatar and its 16dp end margin.
            linearLayout4.addView(linearLayout5, new LinearLayout.LayoutParams(0, -2, 1.0f));
            linearLayout3.addView(linearLayout4);
            Context context7 = getContext();
            LinearLayout linearLayout6 = new LinearLayout(context7);
            // Both buttons get width 0 and weight 1, so they split the row evenly after the second
            // one's 8dp start margin. For example, a 328dp row gives each button (328 − 8) / 2 =
            // 160dp.
            linearLayout6.addView(createPillButton(this, Strings.get("Создать аккаунт"), false, new SettingsPageAction(this, 4)), new LinearLayout.LayoutParams(0, -1, 1.0f));
            LeadingTextView signInButton = createPillButton(this, Strings.get("Войти"), true, new SettingsPageAction(this, 5));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams5.setMarginStart(ViewStyles.viewDpToPx(this, 8.0f));
            linearLayout6.addView(signInButton, layoutParams5);
            // The row height of 48dp matches the buttons' minimum height.
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, ViewStyles.viewDpToPx(this, 48.0f));
            layoutParams6.topMargin = ViewStyles.viewDpToPx(this, 16.0f);
            linearLayout3.addView(linearLayout6, layoutParams6);
            linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(-1, -2));
            Context context8 = getContext();
            // Data published without an account exists only when a device token is stored
            if (manager.getToken(context8) != null) {
                Context context9 = getContext();
                DividedColumnLayout dividedColumnLayout3 = new DividedColumnLayout(context9);
                Context context10 = getContext();
                dividedColumnLayout3.addRow(FormHelpers.createCaption(context10, Strings.get("Эффекты, которые вы публиковали с этого устройства без аккаунта, перейдут в аккаунт, когда вы войдёте.")));
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams7.topMargin = ViewStyles.viewDpToPx(this, 16.0f);
                linearLayout.addView(dividedColumnLayout3, layoutParams7);
                Context context11 = getContext();
                // The caption and this button are added directly to accountSection, so the next
                // rebuild removes them as well.
                View wipeButton = new BusyButton(context11, Strings.get("Удалить данные без аккаунта"), ButtonStyle2.DANGER, false);
                // TaskDispatcher with index 28 holds the button, and DispatchClickListener with
                // index 9 joins both as the click handler.
                TaskDispatcher wipeTask = new TaskDispatcher(28, wipeButton);
                wipeButton.setOnClickListener(new DispatchClickListener(wipeButton, 9, wipeTask));
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams8.topMargin = ViewStyles.viewDpToPx(this, 12.0f);
                linearLayout.addView(wipeButton, layoutParams8);
            }
            return;
        }
        // Signed-in content is added only when the context is a MainActivity, because both helpers
        // need the activity. Otherwise the section stays empty apart from its margin.
        if (activity != null) {
            Context context12 = getContext();
            FormHelpers.addSection(linearLayout, Strings.get("Аккаунт"), AppUtils.createProviderList(context12, account, activity.getAccountPages(), new IndexedCallback(19)));
            Context context13 = getContext();
            DividedColumnLayout verificationSection = AppUtils.createPendingBanner(context13, account, activity, new IndexedCallback(19));
            // When createPendingBanner returns null, no untitled section is added.
            if (verificationSection != null) {
                FormHelpers.addSection(linearLayout, null, verificationSection);
            }
        }
    }

    @Override
    public float getBottomPadDp() {
        return 24.0f;
    }

    @Override
    public boolean getLimitsColumn() {
        return true;
    }

    /**
     * These getters return whatever the matching setter last stored, or null if none was set.
     */
    public final Function0 getOnClose() {
        return onClose;
    }

    public final Function0 getOnCreateAccount() {
        return onCreateAccount;
    }

    public final Function0 getOnDevelopers() {
        return onDevelopers;
    }

    public final Function0 getOnLanguageChanged() {
        return onLanguageChanged;
    }

    public final Function0 getOnLicenses() {
        return onLicenses;
    }

    public final Function0 getOnPatchNotes() {
        return onPatchNotes;
    }

    public final Function0 getOnSignIn() {
        return onSignIn;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == 0) {
            // Re-read settings that may have changed elsewhere while the page was hidden
            boolean torch = this.prefs.getBoolean("torch", false);
            this.torchRow.getSwitch().setChecked(torch, false);
            boolean crashReports = CrashReportHub.isEnabled(getContext());
            this.crashReportsRow.getSwitch().setChecked(crashReports, false);
            boolean keepDraft = this.prefs.getBoolean("keepDraftOnExit", false);
            this.keepDraftRow.getSwitch().setChecked(keepDraft, false);
            boolean keepDraftForSubtitle = this.prefs.getBoolean("keepDraftOnExit", false);
            this.keepDraftRow.setSubtitle(Strings.get(keepDraftForSubtitle ? "При выходе новый эффект станет черновиком, открытый черновик обновится, без вопроса" : "При выходе с несохранённой работой появится вопрос"));
            boolean autosave = this.prefs.getBoolean("autosave_device", false);
            this.autosaveDeviceRow.getSwitch().setChecked(autosave, false);
            this.autosaveDeviceRow.setSubtitle(autosaveSubtitle(this.prefs.getBoolean("autosave_device", false)));
            // The language control and account area are refreshed last, so the account area
            // reflects the current sign-in state after the switches are updated.
            this.languageControl.select(!Strings.isEnglish ? 1 : 0, false);
            rebuildAccountSection();
        }
    }

    /**
     * The setters only replace the stored callbacks; the views built in the constructor are not
     * touched.
     */
    public final void setOnClose(Function0 action) {
        onClose = action;
    }

    public final void setOnCreateAccount(Function0 action) {
        this.onCreateAccount = action;
    }

    public final void setOnDevelopers(Function0 action) {
        onDevelopers = action;
    }

    public final void setOnLanguageChanged(Function0 action) {
        onLanguageChanged = action;
    }

    public final void setOnLicenses(Function0 action) {
        onLicenses = action;
    }

    public final void setOnPatchNotes(Function0 action) {
        onPatchNotes = action;
    }

    public final void setOnSignIn(Function0 action) {
        onSignIn = action;
    }
}
