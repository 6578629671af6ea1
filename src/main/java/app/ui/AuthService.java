package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import org.json.JSONArray;
import org.json.JSONObject;

import app.author.PresetRepository;
import app.camera.AppHelper;
import app.overlay.CameraScreen;
import app.ui3.AccountManager;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthStep2;
import app.ui3.JsonResult;
import com.qualaza.app.MainActivity;

/**
 * The signed-in account and its prefs ("qualaza", keys acct.*), the profile counts, the helpers
 * the account pages share, and the stored lists and home slide the app.ui screens use. requestId grows on every change of account, so a reply to a request of
 * an older account is dropped by its callback.
 */
public class AuthService {
    public static SharedPreferences prefs;
    public static Account currentAccount;
    public static int requestId;
    // -1 means not known yet.
    public static int effectCount = -1;
    public static int draftCount = -1;

    public static SharedPreferences accountPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qualaza", Context.MODE_PRIVATE);
    }

    /**
     * Runs after currentAccount was restored from prefs at start: the feed's requests then go out
     * with its token and name.
     */
    public static void loadAccountState(MainActivity activity) {
        requestId++;
        effectCount = -1;
        draftCount = -1;
        Account account = currentAccount;
        PresetRepository.apiToken = account != null ? account.token : null;
        // Without an account, the editor's anonymous author (token and name it handed over) speaks.
        PresetStore.qualaZaToken = account != null ? account.token : readToken(activity);
        PresetStore.userName = account != null ? account.name : readAuthorName(activity);
        PresetStore.guest = account == null;
        PresetRepository.sessionKey = account != null ? account.name : null;
    }

    /** Redraws what shows the account once it has changed. */
    public static void updateAccountUi(MainActivity activity) {
        loadAccountState(activity);
        activity.getSettings().rebuildAccountSection();
    }

    /**
     * Stores the session of a sign-in, sign-up or password reset reply ({"token", "account"}).
     * false when the reply holds no usable session; nothing is changed then.
     */
    public static boolean storeSession(MainActivity activity, JSONObject payload, AuthMode mode) {
        String token = payload != null ? optStringOrNull(payload, "token") : null;
        Account account = token != null ? accountOf(token, payload.optJSONObject("account")) : null;
        if (account == null) {
            return false;
        }
        saveAccount(activity, account);
        // After a code (sign-up, reset) the account pages close here; sign-in's callback closes its own.
        if (mode != AuthMode.LOGIN) {
            activity.getAccountPages().clearStack();
        }
        return true;
    }

    /**
     * Takes the fields of an "account" object of a reply into the current account; the token stays.
     * reason ("refresh", "email", "name") tells what the reply was for.
     */
    public static void updateAccount(MainActivity activity, JSONObject json, String reason) {
        Account current = currentAccount;
        Account account = current != null ? accountOf(current.token, json) : null;
        if (account == null || account.equals(current)) {
            return;
        }
        saveAccount(activity, account);
    }

    /** Signs out on this device: the account and its prefs are dropped. */
    public static void clearSession(MainActivity activity) {
        currentAccount = null;
        accountPrefs(activity).edit().remove("acct.token").remove("acct.id").remove("acct.email")
                .remove("acct.name").remove("acct.terms").apply();
        updateAccountUi(activity);
    }

    /**
     * The server no longer knows the session (not_signed_in). deleted: the account itself was
     * deleted, so the editor forgets its identity too (see WebViewTask).
     */
    public static void handleDeletedAccount(MainActivity activity, boolean deleted) {
        if (currentAccount == null) {
            return;
        }
        if (deleted) {
            accountPrefs(activity).edit().putBoolean("pendingIdentityWipe", true).apply();
        }
        clearSession(activity);
        activity.getAccountPages().clearStack();
    }

    /** Opens the sign-in page; clear first closes the account pages open now. */
    public static void requireSignIn(PageHost pages, boolean clear) {
        if (clear) {
            pages.clearStack();
        }
        pages.pushPage(new AccountPage(pages, "account"));
    }

    /** Effects published from this phone without an account carry the device token "token". */
    public static boolean hasAnonymousEffects(View view) {
        String token = accountPrefs(view.getContext()).getString("token", null);
        return token != null && token.trim().length() != 0;
    }

    private static Account accountOf(String token, JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = optStringOrNull(json, "id");
        String email = optStringOrNull(json, "email");
        String name = optStringOrNull(json, "name");
        if (id == null || email == null || name == null) {
            return null;
        }
        String terms = optStringOrNull(json, "terms");
        return new Account(token, id, email, name, terms != null ? terms : "");
    }

    private static void saveAccount(MainActivity activity, Account account) {
        Account previous = currentAccount;
        currentAccount = account;
        accountPrefs(activity).edit().putString("acct.token", account.token).putString("acct.id", account.id)
                .putString("acct.email", account.email).putString("acct.name", account.name)
                .putString("acct.terms", account.terms).apply();
        if (previous == null || !previous.token.equals(account.token)) {
            updateAccountUi(activity);
        } else {
            PresetRepository.sessionKey = account.name;
            PresetStore.userName = account.name;
            activity.getSettings().rebuildAccountSection();
        }
    }

    // ─── replies ─────────────────────────────────────────────────────────────
    /** Turns a reply of app/ui/ApiClient into a Response; the reading of the reply is AppHelper's. */
    public static Response parseResponse(String text, int code, String retryAfter) {
        ApiResult result = AppHelper.parseResponse(text, code, retryAfter);
        if (result instanceof JsonResult) {
            return new JsonResponse(((JsonResult) result).json);
        }
        ApiError error = (ApiError) result;
        return new ErrorResponse(error.status, error.code, error.body, error.retryIn);
    }

    /** The text shown for a reply: "" for success, the no-connection text for no reply. */
    public static String errorMessage(Response r, AuthStep step) {
        if (r instanceof JsonResponse) {
            return "";
        }
        if (!(r instanceof ErrorResponse)) {
            return Translations.translate("Нет связи с сервером");
        }
        ErrorResponse error = (ErrorResponse) r;
        JSONObject details = error.details;
        Integer attemptsLeft = details != null && details.has("attempts_left") && !details.isNull("attempts_left")
                ? Integer.valueOf(details.optInt("attempts_left")) : null;
        return errorMessage(error.code, step, attemptsLeft, error.retryIn);
    }

    /** The text for a server error code; the texts are AppHelper.errorMessageFor's. */
    public static String errorMessage(String code, AuthStep step, Integer attemptsLeft, Integer retryIn) {
        return AppHelper.errorMessageFor(code, AuthStep2.valueOf(step.name()), attemptsLeft, retryIn);
    }

    /** The value of key, trimmed; null when it is absent, JSON null or blank. */
    public static String optStringOrNull(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        String value = json.optString(key, "").trim();
        return value.length() != 0 ? value : null;
    }

    // ─── forms ───────────────────────────────────────────────────────────────
    public static String normalizeEmail(String email) {
        return email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** One "@" with a name before it and a dotted domain after it, no spaces. */
    public static boolean isValidEmail(String email) {
        int at = email.indexOf('@');
        if (at <= 0 || at != email.lastIndexOf('@') || email.length() > 254) {
            return false;
        }
        String domain = email.substring(at + 1);
        int dot = domain.lastIndexOf('.');
        return dot > 0 && dot < domain.length() - 1 && !domain.contains("..") && !email.matches(".*\\s.*");
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The Russian word form for n: one ("эффект"), few ("эффекта"), many ("эффектов"). */
    public static String plural(int n, String one, String few, String many) {
        return app.ui3.AuthText.pluralForm(n, one, few, many);
    }

    // ─── shared files ────────────────────────────────────────────────────────
    /** A picture or a video sent to the app (SEND with an image/ or video/ type). */
    public static boolean isShareIntent(MainActivity activity, Intent intent) {
        String type = intent != null && "android.intent.action.SEND".equals(intent.getAction()) ? intent.getType() : null;
        return type != null && (type.startsWith("image/") || type.startsWith("video/"));
    }

    /**
     * The shared file (the stream extra, else the first clip item) waits on home for the camera,
     * which opens it (a video of at most 30 s); home says that it waits. Only another app's content is taken:
     * anything else, our own file provider included, is refused with a notice.
     */
    public static void handleShareIntent(MainActivity activity, Intent intent) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
            uri = intent.getClipData().getItemAt(0).getUri();
        }
        String authority = uri != null ? uri.getAuthority() : null;
        // The host is what follows any user info ("user@host").
        String host = authority != null ? authority.substring(authority.lastIndexOf('@') + 1).trim() : "";
        if (uri == null || !"content".equalsIgnoreCase(uri.getScheme()) || host.length() == 0
                || host.equalsIgnoreCase(activity.getPackageName() + ".fileprovider")) {
            android.widget.Toast.makeText(activity, Translations.translate("Не удалось открыть файл"), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        String type = intent.getType() != null ? intent.getType() : "";
        // Home shows the file waiting; the camera takes it when it opens.
        activity.closeCamera(false);
        activity.pendingSharedUri = uri;
        activity.pendingSharedType = type;
        activity.pendingSharedLimit = type.startsWith("video/") ? 30000L : 0L;
        activity.hasPendingShare = true;
        activity.getHome().setSharedFileHint(Translations.translate("Файл из галереи ждёт эффекта"));
    }

    /** BitmapLoader's lookup: a file: URI by its extension, else the resolver's; "" when nothing is known. */
    public static String mimeTypeOf(ContentResolver resolver, Uri uri) {
        return app.image.BitmapLoader.getMimeType(resolver, uri);
    }

    public static String displayNameOf(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    // ─── account in the editor ───────────────────────────────────────────────
    /**
     * Tells the editor page the account state: reason ("ready", "deleted", ...), id and the signed-in
     * account (null when signed out). pendingSource keeps the token the page was told about, so
     * onEditorReady sends it again only when the account has changed since.
     */
    public static void sendAccountState(MainActivity activity, String reason, String id) {
        Account account = currentAccount;
        JSONObject state = new JSONObject();
        try {
            state.put("reason", reason);
            state.put("id", id != null ? id : JSONObject.NULL);
            state.put("account", account == null ? JSONObject.NULL
                    : new JSONObject().put("id", account.id).put("email", account.email).put("name", account.name));
        } catch (org.json.JSONException e) {
            return;
        }
        activity.pendingSource = account != null ? account.token : "";
        activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onAccount && QualaZaEditor.onAccount("
                + state + ")", null);
    }

    /** The editor page asked to be closed: editor mode ends and the view under it shows again. */
    public static void syncAccount(MainActivity activity) {
        activity.setEditorMode(false);
    }

    /** The text of a notice kept for the editor page: the account with this id was deleted. */
    public static String buildAccountNotice(String reason, String id) {
        String text = "deleted".equals(reason) ? Translations.translate("Аккаунт удалён") : reason;
        return id != null ? text + " (" + id + ")" : text;
    }

    /** Shows the notice in a dialog; onDone runs when it is closed, however that happens. */
    public static void showAccountNotice(MainActivity activity, String notice, Function0 onDone) {
        new android.app.AlertDialog.Builder(activity).setMessage(notice).setPositiveButton(Translations.translate("Понятно"), null)
                .setOnDismissListener(dialog -> onDone.invoke()).show();
    }

    /** The session is still the one sent: its state is read again from the server (GET /me). */
    public static void refreshAccountState(MainActivity activity, boolean hasLog) {
        Account account = currentAccount;
        if (account == null) {
            return;
        }
        ApiClient.INSTANCE.postAsync("GET", "/me", null, account.token, new ResultCallback(account, requestId, activity));
    }

    // ─── account views ───────────────────────────────────────────────────────
    /** A round badge with the first letter of name, sizeDp across. */
    public static View createAvatar(Context context, String name, float sizeDp) {
        String trimmed = name != null ? name.trim() : "";
        String letter = trimmed.length() != 0 ? trimmed.substring(0, trimmed.offsetByCodePoints(0, 1)).toUpperCase(java.util.Locale.ROOT) : "?";
        android.widget.TextView view = ViewUtils.createTextView(context, letter, sizeDp * 0.42F, AppColors.white, android.graphics.Typeface.DEFAULT_BOLD, 0.0F);
        view.setGravity(android.view.Gravity.CENTER);
        view.setBackground(new RoundedRectDrawable(ThemeColors.colorCard, ViewUtils.dpToPx(context, sizeDp) / 2.0F));
        return view;
    }

    /** A tappable row of a card: label on the left, value on the right. */
    public static android.widget.LinearLayout createInfoRow(Context context, String label, String value, Function0 onClick) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(context);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(ViewUtils.dpToPx(context, 52.0F));
        int pad = ViewUtils.dpToPx(context, 16.0F);
        row.setPadding(pad, 0, pad, 0);
        row.addView(ViewUtils.createTextView(context, label, 15.0F, AppColors.white, android.graphics.Typeface.DEFAULT, 0.0F),
                new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        android.widget.TextView valueView = ViewUtils.createTextView(context, value, 15.0F, AppColors.white65, android.graphics.Typeface.DEFAULT, 0.0F);
        valueView.setMaxLines(1);
        valueView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        row.addView(valueView, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(v -> onClick.invoke());
        return row;
    }

    /** The first line of the delete page: what goes with the account; null counts are left out. */
    public static String buildTitle(Integer effects, Integer drafts) {
        if (effects == null || drafts == null) {
            return Translations.translate("Аккаунт будет удалён вместе с эффектами и черновиками в облаке.");
        }
        if (Translations.isEnglish) {
            return "The account will be deleted with " + effects + (effects == 1 ? " effect" : " effects") + " and "
                    + drafts + (drafts == 1 ? " draft" : " drafts") + " in the cloud.";
        }
        return "Аккаунт будет удалён вместе с " + effects + " " + plural(effects, "эффектом", "эффектами", "эффектами")
                + " и " + drafts + " " + plural(drafts, "черновиком", "черновиками", "черновиками") + " в облаке.";
    }

    /** Hides the page's error line and takes the error mark off its fields. */
    public static void clearErrors(PageView page) {
        page.getError().setTextOrHide(null);
        clearFieldErrors(page);
    }

    private static void clearFieldErrors(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PasswordField) {
                ((PasswordField) child).invalid = false;
                ((PasswordField) child).updateBorder();
            } else if (child instanceof android.view.ViewGroup) {
                clearFieldErrors((android.view.ViewGroup) child);
            }
        }
    }

    public static void dismissKeyboard(android.app.Activity activity) {
        hideKeyboard(activity.getWindow().getDecorView());
    }

    /** s as a JavaScript string literal. */
    public static String jsString(String s) {
        return JSONObject.quote(s);
    }

    // ─── pages ───────────────────────────────────────────────────────────────
    /** Slides a page in from the right; then runs when it is in place. */
    public static void animateIn(MainActivity activity, View page, Function0 then) {
        page.animate().cancel();
        page.setTranslationX(pageTravel(activity, page));
        page.setVisibility(View.VISIBLE);
        page.animate().translationX(0.0f).setDuration(220L).setInterpolator(new android.view.animation.DecelerateInterpolator(1.6f))
                .withEndAction(then::invoke).start();
    }

    /** Slides a page out to the right; then runs when it is gone. */
    public static void animateOut(MainActivity activity, View page, Function0 then) {
        page.animate().cancel();
        page.animate().translationX(pageTravel(activity, page)).setDuration(200L)
                .setInterpolator(new android.view.animation.AccelerateInterpolator(1.4f)).withEndAction(() -> {
                    page.setVisibility(View.GONE);
                    then.invoke();
                }).start();
    }

    /** How far a page moves to leave the screen: its width, or the window's before its first layout. */
    private static float pageTravel(MainActivity activity, View page) {
        int width = page.getWidth() > 0 ? page.getWidth() : activity.getWindow().getDecorView().getWidth();
        return Math.max(1, width);
    }

    public static void openPage(MainActivity activity, View page, Function0 then) {
        // The pages stand below the settings in the root layout; the one opened goes on top.
        page.bringToFront();
        animateIn(activity, page, then);
    }

    public static void closePage(MainActivity activity, View page, Function0 then) {
        animateOut(activity, page, then);
    }

    public static void showSettings(MainActivity activity, SettingsView settings, Function0 then) {
        animateIn(activity, settings, then);
    }

    public static void hideSettings(MainActivity activity, SettingsView settings, Function0 then) {
        animateOut(activity, settings, then);
    }

    /** While account pages cover the screen, the views under them are hidden from accessibility. */
    public static void setPagesShown(MainActivity activity, boolean shown) {
        int mode = shown ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
        activity.getSettingsView().setImportantForAccessibility(mode);
        activity.getHomeView().setImportantForAccessibility(mode);
    }

    /** Seconds of the capture timer: off, then the choices of the camera panel. */
    public static final int[] timerValues = {0, 3, 5, 10};

    // ─── camera screen ───────────────────────────────────────────────────────
    /**
     * The preview size for the lens: the largest 16:9 output of the camera no wider than 1920,
     * else 1280x720 when the camera gives none.
     */
    public static android.util.Size previewSize(MainActivity activity, boolean backCamera) {
        android.util.Size best = null;
        try {
            android.hardware.camera2.CameraManager manager = (android.hardware.camera2.CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            int facing = backCamera ? android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK : android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT;
            for (String id : manager.getCameraIdList()) {
                android.hardware.camera2.CameraCharacteristics info = manager.getCameraCharacteristics(id);
                Integer lens = info.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
                android.hardware.camera2.params.StreamConfigurationMap map = info.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (lens == null || lens != facing || map == null) {
                    continue;
                }
                for (android.util.Size size : map.getOutputSizes(android.graphics.SurfaceTexture.class)) {
                    if (size.getWidth() * 9 == size.getHeight() * 16 && size.getWidth() <= 1920
                            && (best == null || size.getWidth() > best.getWidth())) {
                        best = size;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return best != null ? best : new android.util.Size(1280, 720);
    }

    /** A round 48 dp touch target holding an icon sizeDp across: (frame, icon). */
    public static util.ValuePair iconButton(MainActivity activity, int drawable, float sizeDp) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        android.widget.ImageView icon = new android.widget.ImageView(activity);
        icon.setImageResource(drawable);
        icon.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        int size = ViewUtils.dpToPx(activity, sizeDp);
        frame.addView(icon, new android.widget.FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        frame.setMinimumWidth(ViewUtils.dpToPx(activity, 48.0F));
        frame.setMinimumHeight(ViewUtils.dpToPx(activity, 48.0F));
        frame.setClickable(true);
        return new util.ValuePair(frame, icon);
    }

    /** Insets given to a view as padding; a view not built yet is skipped. */
    public static void padInsets(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /** A released sheet goes when dragged past a third of its height or flung down faster than fling. */
    public static boolean shouldDismiss(float translationY, float velocityY, int height, float fling) {
        return translationY > height / 3.0F || velocityY > fling;
    }

    public static void postDismiss(View view, Runnable dismiss) {
        view.post(dismiss);
    }

    /** Draws behind the system bars, which stay transparent with light icons over the dark screens. */
    public static void applySystemBars(MainActivity activity) {
        android.view.Window window = activity.getWindow();
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void updateSystemBars(MainActivity activity) {
        applySystemBars(activity);
    }

    /**
     * Once the camera is bound, a file is picked or the lens changes: the torch follows the panel's
     * setting only while the live camera shows.
     */
    public static void refreshCameraState(MainActivity activity) {
        CameraZoomController controller = activity.cameraController;
        if (controller != null && controller.isBound()) {
            controller.setTorch(activity.pickedUri == null && activity.getCameraUi().getVisibility() == View.VISIBLE
                    && activity.getCameraPanel().getPrefs().getBoolean("torch", false));
        }
    }

    /** On entering or leaving the camera a running capture countdown is dropped. */
    public static void resetCaptureUi(MainActivity activity) {
        activity.getCameraPanel().cancelCountdown();
    }

    /**
     * "Create" on the camera's strip (CAMERA) or on home (HOME): the editor opens over the camera
     * with a new graph; the page is loaded on first use.
     */
    public static void switchScreen(MainActivity activity, lens.Screen from) {
        if (from == lens.Screen.HOME) {
            activity.openCamera();
        }
        activity.setEditorMode(true);
        activity.loadEditor();
        activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.newGraph()", null);
    }

    /** Home's "open camera": the node chosen on the carousel is open, the camera follows. */
    public static void finishOpenNode(MainActivity activity) {
        activity.openCamera();
    }

    /** Home's header came into or out of view: the system bars are set again. */
    public static void onPickerCanceled(MainActivity activity) {
        updateSystemBars(activity);
    }

    /** A draft deleted on home leaves the list the activity holds. */
    public static void removeDraft(MainActivity activity, String id) {
        if (activity.draftItems instanceof java.util.List) {
            java.util.ArrayList kept = new java.util.ArrayList();
            for (Object item : (java.util.List) activity.draftItems) {
                if (!(item instanceof DraftEntry) || !((DraftEntry) item).id.equals(id)) {
                    kept.add(item);
                }
            }
            activity.draftItems = kept;
        }
    }

    /**
     * Asks the editor page to delete the draft too; RetryCallback2 asks again (300 ms apart) until
     * the page answers "1" or 12 attempts were made. The page is loaded on the first attempt.
     */
    public static void refreshDraft(int attempt, MainActivity activity, String id) {
        String js = "(function(){ if(!window.QualaZaEditor || !QualaZaEditor.deleteDraft) return '0';QualaZaEditor.deleteDraft("
                + jsString(id) + "); return '1'; })()";
        if (attempt == 0) {
            activity.loadEditor();
        }
        activity.getWebView().postDelayed(new JsEvalRunnable(attempt, 1, activity, js, id), attempt == 0 ? 0L : 300L);
    }

    /** A draft the editor dropped: its preview and its movie clips go, unless it is the one open now. */
    public static void clearItem(MainActivity activity, String id) {
        String key = PreviewFiles.draftKey(id);
        if (key.equals(activity.graphName)) {
            return;
        }
        java.io.File preview = PreviewFiles.previewFile(activity, key);
        if (preview != null) {
            preview.delete();
        }
        MovieClips.clearMoviesForScopes(activity, key);
    }

    /** The "qualaza" preferences that hold the account and the editor's lists. */
    public static SharedPreferences getPrefs(Context context) {
        return AccountManager.getPrefs(context);
    }

    public static String readToken(Context context) {
        return getPrefs(context).getString("token", null);
    }

    public static String readAuthorName(Context context) {
        return getPrefs(context).getString("authorName", null);
    }

    /**
     * The editor's local effects, stored as a JSON array of {id, name, at, ...}; entries without
     * an id are skipped, and a missing or malformed list is empty.
     */
    public static List<PendingUpload> parseLocal(String json) {
        ArrayList<PendingUpload> result = new ArrayList<>();
        JSONArray array = parseArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            String id = entry == null || entry.isNull("id") ? "" : entry.optString("id", "").trim();
            if (id.length() != 0) {
                result.add(new PendingUpload(id, entry.optString("name", ""), entry.optLong("at", 0L)));
            }
        }
        return result;
    }

    /** The editor's drafts, stored like the local effects, with an optional owner. */
    public static List<DraftEntry> parseDrafts(String json) {
        ArrayList<DraftEntry> result = new ArrayList<>();
        JSONArray array = parseArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            String id = entry == null || entry.isNull("id") ? "" : entry.optString("id", "").trim();
            if (id.length() != 0) {
                String owner = entry.isNull("owner") ? null : entry.optString("owner", "");
                result.add(new DraftEntry(entry.optLong("at", 0L), id, entry.optString("name", ""), owner));
            }
        }
        return result;
    }

    /** Local effects first, then drafts, as one list. */
    public static List joinLists(Collection local, Collection drafts) {
        ArrayList result = new ArrayList(local.size() + drafts.size());
        result.addAll(local);
        result.addAll(drafts);
        return result;
    }

    /**
     * Local uploads and drafts as TimedItems, newest first; an upload and a draft of the same id
     * share one item.
     */
    public static List mergeLocal(Collection<PendingUpload> local, Collection<DraftEntry> drafts) {
        java.util.LinkedHashMap<String, TimedItem> byId = new java.util.LinkedHashMap<>();
        for (DraftEntry d : drafts) {
            byId.put(d.id, new TimedItem(d.createdAt, null, d));
        }
        for (PendingUpload p : local) {
            TimedItem draft = byId.get(p.tag);
            byId.put(p.tag, draft == null ? new TimedItem(p.timestamp, p, null)
                    : new TimedItem(Math.max(p.timestamp, draft.time), p, draft.meta));
        }
        ArrayList<TimedItem> result = new ArrayList<>(byId.values());
        result.sort((a, b) -> Long.compare(b.time, a.time));
        return result;
    }

    /** A stored id set: a JSON array of strings, trimmed, blanks dropped, in stored order. */
    public static LinkedHashSet<String> decodeIdSet(String json) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        JSONArray array = parseArray(json);
        for (int i = 0; i < array.length(); i++) {
            String id = array.optString(i, "").trim();
            if (id.length() > 0) {
                result.add(id);
            }
        }
        return result;
    }

    public static String encodeIdSet(Set<String> ids) {
        return new JSONArray(ids).toString();
    }

    public static LinkedHashSet<String> parseEffects(String json) {
        return decodeIdSet(json);
    }

    public static LinkedHashSet<String> parseSavedSet(String json) {
        return decodeIdSet(json);
    }

    public static LinkedHashSet<String> parseStringSet(String json) {
        return decodeIdSet(json);
    }

    public static String encodeEffects(Set<String> ids) {
        return encodeIdSet(ids);
    }

    private static JSONArray parseArray(String json) {
        if (json == null || json.trim().length() == 0) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (Exception malformed) {
            return new JSONArray();
        }
    }

    /**
     * One attempt of the page's openDraft, 200 ms after the open and 300 ms after each empty
     * answer; DraftIdCallback reads the answer.
     */
    public static void retryLookup(int attempt, int generation, MainActivity activity, String draftId) {
        String js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.openDraft){return QualaZaEditor.openDraft("
                + jsString(draftId) + ") ? '1' : '0'; } return ''; })()";
        activity.getWebView().postDelayed(() -> activity.getWebView().evaluateJavascript(js,
                new DraftIdCallback(generation, attempt, activity, draftId)), attempt == 0 ? 200L : 300L);
    }

    public static void retryGetDraft(int attempt, MainActivity activity, String draftId) {
        clearMovieState(attempt, activity, draftId);
    }

    public static void retryGetDraftAlt(int attempt, MainActivity activity, String draftId) {
        refreshDraft(attempt, activity, draftId);
    }

    public static void refreshTorch(MainActivity activity) {
        CameraScreen.updateTorch(activity);
    }

    /** Offers the last capture to other apps through the chooser; with none yet, says so. */
    public static void shareUri(MainActivity activity) {
        Uri uri = activity.lastCaptureUri;
        if (uri == null) {
            android.widget.Toast.makeText(activity, Translations.translate("Сначала сними фото или видео"), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(activity.captureMimeType);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The flag lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, Translations.translate("Поделиться")));
    }

    /** A reference without its "@n" version: "blur@2" gives "blur". */
    public static String baseName(String ref) {
        int at = ref.lastIndexOf('@');
        return at > 0 ? ref.substring(0, at) : ref;
    }

    /** The version after "@", 1 when there is none or it is no positive number. */
    public static int suffixNumber(String ref) {
        int at = ref.lastIndexOf('@');
        if (at > 0) {
            try {
                int n = Integer.parseInt(ref.substring(at + 1));
                if (n > 0) {
                    return n;
                }
            } catch (NumberFormatException notNumber) {
            }
        }
        return 1;
    }

    /** A popup menu at anchor: one row per entry; a tap closes it, then runs the entry's action. */
    public static MenuPopup createMenu(View anchor, List<PendingAction> entries) {
        Context context = anchor.getContext();
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        column.setBackground(new RoundedRectDrawable(AppColors.inkDeep, ViewUtils.dpToPx(context, 12.0f)));
        android.widget.PopupWindow window = new android.widget.PopupWindow(column, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int pad = ViewUtils.dpToPx(context, 14.0f);
        for (PendingAction entry : entries) {
            android.widget.TextView row = ViewUtils.createTextView(context, entry.label, 15.0f, AppColors.white, android.graphics.Typeface.DEFAULT, 0.0f);
            row.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
            row.setOnClickListener(new DispatchClickListener(window, 5, entry));
            column.addView(row, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        column.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new MenuPopup(window, column.getMeasuredWidth(), column.getMeasuredHeight());
    }

    /** The shown menu grows in from its right edge at pivotY (its top when opened downward). */
    public static void revealMenu(MenuPopup menu, int width, float pivotY) {
        View content = menu.window.getContentView();
        content.setPivotX(width);
        content.setPivotY(pivotY);
        if (!app.animation.MotionUtils.areAnimationsEnabled(content.getContext())) {
            return;
        }
        content.setAlpha(0.0f);
        content.setScaleX(0.96f);
        content.setScaleY(0.96f);
        content.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(160L).setInterpolator(app.animation.MotionUtils.getFastInterpolator()).start();
    }

    /** What a node's type names: kind is the type without its "top:"/"chop:" family prefix. */
    public static final class TypeInfo {
        public final String kind;

        TypeInfo(String kind) {
            this.kind = kind;
        }
    }

    public static TypeInfo typeInfo(String type) {
        return new TypeInfo((String) splitType(type).getSecond());
    }

    /**
     * The parameters the graph's nodes offer on the camera (their camParams), in node order, with
     * the range and step of the type's definition and the node's value (else the default).
     */
    public static ArrayList<ParamItem> paramItems(EffectGraph graph) {
        ArrayList<ParamItem> items = new ArrayList<>();
        for (Object element : graph.nodes) {
            NodeSpec node = (NodeSpec) element;
            kotlin.Pair spec = splitType(node.type);
            List defs;
            if ("chop".equals(spec.getFirst())) {
                ChopDef chop = (ChopDef) EffectRegistry.chopsByName.get(spec.getSecond());
                defs = chop != null ? chop.params : null;
            } else {
                PlaybackOptions effect = (PlaybackOptions) EffectRegistry.effectsByName.get(spec.getSecond());
                defs = effect != null ? effect.items : null;
            }
            if (defs == null) {
                continue;
            }
            for (Object name : node.camParams) {
                for (Object d : defs) {
                    FloatParam def = (FloatParam) d;
                    if (def.name.equals(name)) {
                        Object value = node.params.get(name);
                        float current = value instanceof Number ? ((Number) value).floatValue() : def.defaultValue;
                        items.add(new ParamItem(node.id, def.name, def.label, def.min, def.max, def.step, current));
                    }
                }
            }
        }
        return items;
    }

    /** The slide between home (0) and the camera (1): home's content moves down and fades by it. */
    public static void setSlideProgress(MainActivity activity, float progress) {
        activity.getHome().setSlide$app_siteRelease(progress);
    }

    /**
     * The slide moves from where it is to target, in at most 220 ms; then runs at the end unless
     * another slide took over. The running slide is the activity's zoomAnimator, which
     * AnimationEndListener clears.
     */
    public static void animateSlide(MainActivity activity, float target, kotlin.jvm.functions.Function0 then) {
        android.animation.ValueAnimator running = activity.zoomAnimator;
        if (running != null) {
            running.cancel();
        }
        float from = activity.getHome().getSlide$app_siteRelease();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, target);
        animator.setDuration(Math.max(120L, (long) (Math.abs(target - from) * 220.0f)));
        animator.setInterpolator(new android.view.animation.DecelerateInterpolator(1.6f));
        animator.addUpdateListener(update -> setSlideProgress(activity, (Float) update.getAnimatedValue()));
        animator.addListener(new AnimationEndListener(activity, then, 1));
        activity.zoomAnimator = animator;
        animator.start();
    }

    /**
     * A swipe between home and the camera begins: a running slide stops where it is, and the
     * slide travels home's height.
     */
    public static void prepareSlide(MainActivity activity) {
        android.animation.ValueAnimator running = activity.zoomAnimator;
        if (running != null) {
            running.cancel();
        }
        HomeView home = activity.getHome();
        home.setSlideTravel$app_siteRelease(Math.max(1.0f, home.getHeight()));
    }

    /** A swipe from the camera to home was let go past its point: home slides in, the camera stops. */
    public static void showPanel(MainActivity activity) {
        animateSlide(activity, 0.0f, new ActivityStateAction(activity, 0));
    }

    /** A swipe from home to the camera was let go past its point: home slides out and goes. */
    public static void hidePanel(MainActivity activity) {
        animateSlide(activity, 1.0f, new ActivityStateAction(activity, 4));
    }

    /** A swipe from the camera to home begins: home shows, still slid out, under the finger. */
    public static void endSlide(MainActivity activity) {
        HomeView home = activity.getHome();
        home.resetSlideAnimation();
        home.setSlide$app_siteRelease(1.0f);
        home.setVisibility(View.VISIBLE);
    }

    /** A swipe from home to the camera begins: the camera runs and shows under home. */
    public static void finishSlide(MainActivity activity) {
        activity.getGlView().setVisibility(View.VISIBLE);
        activity.resumeCamera();
        activity.getCameraUi().setVisibility(View.VISIBLE);
    }

    /**
     * Whether a released swipe goes on to the end: dragged past a third of the slide's travel, or
     * flung on faster than 1000 dp a second.
     */
    public static boolean isInsideSlide(MainActivity activity, float distance, float velocity) {
        HomeView home = activity.getHome();
        return shouldDismiss(distance, velocity, (int) home.getSlideTravel$app_siteRelease(), LayoutUtils.dpToPx(home, 1000.0f));
    }

    /** The camera shows its picture: it runs and the renderer has drawn a frame. */
    public static boolean isReady(MainActivity activity) {
        return activity.cameraRunning && activity.getRenderer().frameCount > 0L;
    }

    /** The bookmark shows whether the selected effect's tag is among the saved effects. */
    public static void refreshEffects(MainActivity activity) {
        String id = activity.getCarousel().getSelectedId();
        String tag = id != null ? (String) activity.tagsById.get(id) : null;
        boolean saved = tag != null && prefs != null && parseEffects(prefs.getString("savedEffects", null)).contains(tag);
        activity.bookmarkIcon.setImageResource(saved ? com.qualaza.app.R.drawable.home_ic_bookmark_on : com.qualaza.app.R.drawable.ic_bookmark_border);
    }

    /**
     * The shutter held for video: the renderer starts a recorder into a new cache file on the GL
     * thread, with sound when the microphone is allowed. A stop asked before this one is forgotten.
     */
    public static void startRecording(MainActivity activity) {
        VisionRenderer renderer = activity.getRenderer();
        java.io.File file = new java.io.File(activity.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        boolean withAudio = activity.hasMicPermission();
        renderer.stopRequested = false;
        renderer.pendingTasks.add(() -> renderer.startRecording(file, withAudio));
    }

    // ─── home and the editor's open requests ─────────────────────────────────
    /**
     * Opens a local effect of the editor page (home's open and edit-details of a local effect):
     * the editor shows with its loading label, and the page's openLocal is asked until it
     * answers (see retryEffect). rotationDegrees counts the open requests; an answer to an older
     * one is dropped.
     */
    public static void openEffect(MainActivity activity, String id, String name, boolean bundle) {
        startEditorOpen(activity, name, "Открываю редактор…");
        retryEffect(0, activity.rotationDegrees, activity, id, bundle);
    }

    /** A local effect still waiting for upload opens like any local effect. */
    public static void openUpload(MainActivity activity, String id, String name, boolean bundle) {
        openEffect(activity, id, name, bundle);
    }

    /**
     * One attempt of openLocal on the page, 200 ms after the open and 300 ms after each empty
     * answer; EffectValueCallback reads the answer ("1" opened, "0" not found, else again).
     */
    public static void retryEffect(int attempt, int requestId, MainActivity activity, String id, boolean bundle) {
        String js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.openLocal){return QualaZaEditor.openLocal("
                + jsString(id) + (bundle ? ",true" : "") + ") ? '1' : '0'; } return ''; })()";
        activity.getWebView().postDelayed(new CameraStartTask(requestId, activity, js, attempt, id, bundle), attempt == 0 ? 200L : 300L);
    }

    /** Opens a draft of the editor page; DraftIdCallback reads the page's answers. */
    public static void openDraft(MainActivity activity, String id) {
        startEditorOpen(activity, null, "Открываю черновик…");
        retryLookup(0, activity.rotationDegrees, activity, id);
    }

    /** Home's open of a draft. */
    public static void showNode(MainActivity activity, String id) {
        openDraft(activity, id);
    }

    /**
     * Opens a published effect in the editor (home's edit, open, edit details and publish copy).
     * flags as the editor's open takes them: without 4 the page opens it as an entry of its own,
     * 8 opens it without its bundle, 16 returns to home on close.
     */
    public static void applyPreset(MainActivity activity, String id, String name, int flags) {
        startEditorOpen(activity, name, "Открываю редактор…");
        editLibraryEffect(0, activity.rotationDegrees, activity, id, name, (flags & 4) == 0);
    }

    private static void editLibraryEffect(int attempt, int requestId, MainActivity activity, String id, String name, boolean entry) {
        String js = "(function(){ if(window.QualaZaEditor && QualaZaEditor.editLibraryEffect){QualaZaEditor.editLibraryEffect("
                + jsString(id) + "," + jsString(name) + (entry ? ",true" : "") + "); return '1'; } return '0'; })()";
        activity.getWebView().postDelayed(() -> {
            if (requestId != activity.rotationDegrees) {
                return;
            }
            activity.getWebView().evaluateJavascript(js, value -> {
                if (requestId != activity.rotationDegrees || "1".equals(p3.c_2.m0(value != null ? value : "", '"'))) {
                    return;
                }
                if (attempt < 12) {
                    editLibraryEffect(attempt + 1, requestId, activity, id, name, entry);
                } else {
                    android.widget.Toast.makeText(activity, Translations.translate("Не удалось открыть"), android.widget.Toast.LENGTH_SHORT).show();
                    activity.hideEditorLoading();
                }
            });
        }, attempt == 0 ? 200L : 300L);
    }

    /**
     * The editor page is loaded and shown with its loading label (the name, else label); a new
     * open request begins.
     */
    private static void startEditorOpen(MainActivity activity, String name, String label) {
        activity.rotationDegrees++;
        activity.loadEditor();
        activity.setEditorMode(true);
        activity.showEditorLoading(name != null && name.trim().length() != 0
                ? Translations.translate("Открываю «") + name + "»…" : Translations.translate(label));
    }

    /**
     * Asks the editor page to delete a local effect too; RetryCallback2 asks again (300 ms apart)
     * until the page answers "1" or 12 attempts were made. The page is loaded on the first attempt.
     */
    public static void clearMovieState(int attempt, MainActivity activity, String id) {
        String js = "(function(){ if(!window.QualaZaEditor || !QualaZaEditor.deleteLocal) return '0';QualaZaEditor.deleteLocal("
                + jsString(id) + "); return '1'; })()";
        if (attempt == 0) {
            activity.loadEditor();
        }
        activity.getWebView().postDelayed(new JsEvalRunnable(attempt, 0, activity, js, id), attempt == 0 ? 0L : 300L);
    }

    /** Privacy and terms pages of the server in use, opened in the browser. */
    public static void openLink(MainActivity activity, String path) {
        activity.getSettingsView().openUrl(path);
    }

    /**
     * A node's type as (family, kind): "chop:" and "top:" name the family; a bare name is a chop
     * when the registry knows it only as one, else a top.
     */
    public static kotlin.Pair splitType(String type) {
        if (type.startsWith("chop:")) {
            return new kotlin.Pair("chop", type.substring(5));
        }
        if (type.startsWith("top:")) {
            return new kotlin.Pair("top", type.substring(4));
        }
        boolean chop = !EffectRegistry.effectsByName.containsKey(type) && EffectRegistry.chopsByName.containsKey(type);
        return new kotlin.Pair(chop ? "chop" : "top", type);
    }

    /**
     * A frame read back from GL (RGBA rows, bottom row first) as a bitmap the right way up.
     */
    public static android.graphics.Bitmap toBitmap(int width, int height, java.nio.ByteBuffer buffer) {
        android.graphics.Bitmap raw = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        buffer.rewind();
        raw.copyPixelsFromBuffer(buffer);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1.0f, -1.0f);
        return android.graphics.Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
    }

    /**
     * Stores a photo as a JPEG in the gallery (Pictures/QualaZa); on the UI thread it becomes the
     * last capture, shown on the last-frame button, that tap and share offer. Throws when the
     * gallery does not take it.
     */
    public static void saveToGallery(MainActivity activity, android.graphics.Bitmap bitmap) throws java.io.IOException {
        android.content.ContentValues values = new android.content.ContentValues();
        String name = "QualaZa_" + System.currentTimeMillis() + ".jpg";
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/QualaZa");
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new java.io.IOException("gallery refused the photo");
        }
        try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new java.io.IOException("photo not written");
            }
        } catch (java.io.IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        activity.runOnUiThread(new app.camera.internal.BackgroundTask(activity, bitmap, uri, name, 6));
    }

    /** A picked picture; null when it cannot be decoded. */
    public static android.graphics.Bitmap decodeBitmap(ContentResolver resolver, Uri uri) throws java.io.IOException {
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            return in != null ? android.graphics.BitmapFactory.decodeStream(in) : null;
        }
    }

    /** The name of the graph the camera shows now; a thumbnail made for another one is dropped. */
    public static String currentBody(MainActivity activity) {
        return activity.graphName;
    }

    /** A feed list came: the camera's strip shows it. */
    public static void showFetchedList(MainActivity activity) {
        renderHome(activity);
    }

    /**
     * The camera's effect strip for the feed chosen in the tabs (feedKey): first the entry with
     * no effect, then the feed's effects, or only the saved ones for "\0saved"; the strip keeps
     * the effects beside its entries.
     */
    public static void renderHome(MainActivity activity) {
        ArrayList<KeyValue> entries = new ArrayList<>();
        ArrayList<EffectItem> effects = new ArrayList<>();
        entries.add(new KeyValue("", ""));
        effects.add(null);
        Set<String> saved = "\0saved".equals(activity.feedKey) && prefs != null
                ? parseEffects(prefs.getString("savedEffects", null)) : null;
        if (activity.feedItems instanceof List) {
            for (Object element : (List) activity.feedItems) {
                if (element instanceof EffectItem) {
                    EffectItem item = (EffectItem) element;
                    if (saved == null || saved.contains(item.id)) {
                        entries.add(new KeyValue(item.id, item.name));
                        effects.add(item);
                    }
                }
            }
        }
        activity.getEffectStrip().items = entries;
        activity.getEffectStrip().effects = effects;
        activity.getEffectStrip().generation++;
        activity.getEffectStrip().select(0, false);
        refreshToolbar(activity);
    }

    /**
     * The camera's parameter pill offers the parameters of the graph shown now: the one waiting
     * for the renderer, else the last one it applied.
     */
    public static void refreshEditorView(MainActivity activity) {
        ParamSelectorView pill = activity.camPill;
        if (pill == null) {
            return;
        }
        VisionRenderer renderer = activity.getRenderer();
        EffectGraph graph = renderer.pendingGraph != null ? renderer.pendingGraph : renderer.lastGraph;
        pill.setParams(graph != null ? paramItems(graph) : new ArrayList<ParamItem>());
    }

    /** The bar over the camera: the bookmark of the effect shown now. */
    public static void refreshToolbar(MainActivity activity) {
        if (activity.bookmarkIcon != null) {
            refreshEffects(activity);
        }
    }

    /** A tab of the carousel was opened or closed: the camera's bar follows the selection. */
    public static void refreshTabs(MainActivity activity) {
        refreshToolbar(activity);
    }

    /** The open request was refused or given up: the loading label goes and the editor closes. */
    public static void stopLoading(MainActivity activity) {
        activity.hideEditorLoading();
        activity.setEditorMode(false);
    }

    /**
     * The camera's feed tabs, before the buttons around them are placed: the community's effects
     * ("\0community") and the saved ones ("\0saved"), as home names them; a tab's tag is its feed
     * key.
     */
    public static void prepareIconButtons(MainActivity activity) {
        TabScrollView tabs = activity.modeTabs;
        List<String> keys = java.util.Arrays.asList("\0community", "\0saved");
        List<String> labels = java.util.Arrays.asList(Translations.translate("Сообщество"), Translations.translate("Сохранённые"));
        tabs.tabItems = keys;
        tabs.tabTags = labels;
        tabs.selectedTag = activity.feedKey;
        tabs.tabLayout.removeAllViews();
        int pad = ViewUtils.dpToPx(activity, 12.0f);
        for (int i = 0; i < keys.size(); i++) {
            android.widget.TextView tab = ViewUtils.createTextView(activity, labels.get(i), 15.0f, AppColors.white, android.graphics.Typeface.DEFAULT_BOLD, 0.0f);
            tab.setTag(keys.get(i));
            tab.setPadding(pad, 0, pad, 0);
            tab.setGravity(android.view.Gravity.CENTER);
            tabs.tabLayout.addView(tab, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        }
        tabs.needsCenter = true;
    }

    /**
     * When the camera opens, the parameter pill shows what it sets now (its bubble with the
     * parameter's name and value) for a second, as after a step.
     */
    public static void showCameraHints(MainActivity activity) {
        ParamSelectorView pill = activity.camPill;
        if (pill == null || pill.params == null || pill.index < 0 || pill.index >= pill.params.size()) {
            return;
        }
        pill.showLabel(pill.params.get(pill.index));
        NoticeView bubble = pill.bubble;
        bubble.removeCallbacks(bubble.hideTask);
        bubble.postDelayed(bubble.hideTask, 1000L);
    }

    /** Runs an activity step that the caller has decided on now. */
    public static void handleAction(MainActivity activity, Function0 action) {
        action.invoke();
    }
}
