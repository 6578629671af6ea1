package app.net;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.actions.GuestCommand;
import app.actions.ProgramBinary;
import app.author.KeyValueStore;
import app.capture.AppInfo;
import app.gallery.DeleteOutcome;
import app.gallery.SelectionSummary;
import app.pack.Page;
import app.ui.AuthMode;
import app.ui.AuthService;
import app.ui3.AuthMode2;
import app.ui3.AuthText;
import app.ui3.BooleanCallback;
import app.ui3.SessionHolder;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.NoneDecoration;
import app.ui2.SnackbarHost;
import app.ui2.SnackbarItem;
import app.ui2.Strings;

import java.io.IOException;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.CRC32;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import com.qualaza.app.MainActivity;

/** Helpers shared by the order and list code: small list, index and preference-list utilities. */
public final class AppUtils {
    private AppUtils() {
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List singletonList2(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static String readAll(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    public static String checkIndexMessage(String desc, int index, int size) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index < 0 ? checkIndexMessage("index", index, size)
                    : "index (" + index + ") must be less than size (" + size + ")");
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size ? checkIndexMessage("start index", start, size)
                    : end < 0 || end > size ? checkIndexMessage("end index", end, size)
                    : "end index (" + end + ") must not be less than start index (" + start + ")");
        }
    }

    /** The length in UTF-8 bytes of the JSON text. */
    public static int estimateJsonSize(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    /** The stored order, less the keys no longer present, then the keys it did not hold yet in their own order. */
    public static ArrayList retainAndAppend(List stored, List keys) {
        LinkedHashSet present = new LinkedHashSet(keys);
        ArrayList result = new ArrayList();
        for (Object key : stored) {
            if (present.remove(key)) {
                result.add(key);
            }
        }
        result.addAll(present);
        return result;
    }

    /**
     * The winning order with the keys that only the other order holds put back after the key
     * that came before them there (at the front when none did).
     */
    public static List mergeOrder(List other, List winning) {
        ArrayList result = new ArrayList(new LinkedHashSet(winning));
        HashSet placed = new HashSet(result);
        Object previous = null;
        for (Object key : other) {
            if (placed.add(key)) {
                result.add(previous == null ? 0 : result.indexOf(previous) + 1, key);
            }
            previous = key;
        }
        return result;
    }

    /** Preference key of the card order of one list ("created", "favorites"), per account; without one, the account-less order. */
    public static String cardOrderKey(String list, String accountId) {
        return accountId == null ? "cardOrder:" + list : "cardOrder:" + list + ":" + accountId;
    }

    /** Preference key of the time that order last changed. */
    public static String cardOrderAtKey(String list, String accountId) {
        return accountId == null ? "cardOrderAt:" + list : "cardOrderAt:" + list + ":" + accountId;
    }

    /** The strings of the JSON array stored under key; empty when there is none or it does not parse. */
    public static List loadStringList(KeyValueStore store, String key) {
        ArrayList result = new ArrayList();
        String stored = store.get(key);
        if (stored == null) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                if (array.opt(i) instanceof String) {
                    result.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }

    public static void saveStringList(KeyValueStore store, String key, List values) {
        store.put(key, new JSONArray(values).toString());
    }

    /** The number stored under key, or 0 when there is none, it does not parse or it is not positive. */
    public static long loadPositiveLong(KeyValueStore store, String key) {
        String stored = store.get(key);
        try {
            long value = stored == null ? 0L : Long.parseLong(stored.trim());
            return Math.max(value, 0L);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static void saveLong(KeyValueStore store, String key, long value) {
        store.put(key, String.valueOf(value));
    }

    /** Devices on a Unisoc (Spreadtrum) chipset, which the system names from Android 12 on. */
    public static boolean isUnisocDevice() {
        return Build.VERSION.SDK_INT >= 31
                && ("Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER) || "Unisoc".equalsIgnoreCase(Build.SOC_MANUFACTURER));
    }

    /**
     * Reads a program binary saved by GlUtil: magic, version, format, length and CRC32 as
     * big-endian ints, then the bytes. Null when any of them does not match.
     */
    public static ProgramBinary parseSavedBlob(byte[] blob) {
        if (blob.length < 20) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(blob);
        if (buffer.getInt() != 1313624130 || buffer.getInt() != 1) {
            return null;
        }
        int format = buffer.getInt();
        int length = buffer.getInt();
        int crc = buffer.getInt();
        if (length <= 0 || length != buffer.remaining()) {
            return null;
        }
        byte[] data = new byte[length];
        buffer.get(data);
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return (int) crc32.getValue() == crc ? new ProgramBinary(format, data) : null;
    }

    /** The bytes still needed for a file of size when held bytes are already on disk; 0 when the size is unknown. */
    public static long nonNegative(long size, long held) {
        return Math.max(size - held, 0L);
    }

    /** True when a file of a known size does not fit in the free space. */
    public static boolean isBeyondLimit(long free, long size) {
        return size > 0L && free < size;
    }

    /** The storage message for bytes still needed, in whole megabytes rounded up; no size when there is none. */
    public static String formatStorageNeeded(long bytes) {
        // A zero or negative byte count gives the generic message with no size.
        if (bytes <= 0) {
            return Strings.localize("Не хватает места.");
        }
        // размер в мегабайтах с округлением вверх
        long megabytes = (bytes + 1048575) / 1048576;
        return Strings.isEnglish
                ? "Not enough space: " + megabytes + " MB needed"
                : "Не хватает места: нужно " + megabytes + " МБ";
    }

    /** The session is gone on the server; deleted: the account itself was deleted. */
    public static void handleSignOut(MainActivity activity, boolean deleted) {
        AuthService.handleDeletedAccount(activity, deleted);
    }

    /** Stores the session of a sign-in/sign-up/reset/Google reply; false when it holds none. */
    public static boolean handleAuthResult(MainActivity activity, JSONObject body, AuthMode2 mode) {
        return AuthService.storeSession(activity, body, mode == AuthMode2.REGISTER ? AuthMode.REGISTER
                : mode == AuthMode2.RESET ? AuthMode.RESET : AuthMode.LOGIN);
    }

    /** Takes a reply's "account" object into the current account; false when there is none. */
    public static boolean switchToRemoteAccount(MainActivity activity, JSONObject account, String reason) {
        if (account == null || AuthService.currentAccount == null) {
            return false;
        }
        AuthService.updateAccount(activity, account, reason);
        return true;
    }

    /** The account was deleted on the server: sign out and forget its identity. */
    public static void onAccountDeleted(MainActivity activity) {
        AuthService.handleDeletedAccount(activity, true);
    }

    /** Opens a page of the site (path under the current base) in the browser; a toast when none can. */
    public static void openExternalUrlOrToast(MainActivity activity, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.joinPath(AppInfo.getSiteUrl(), path)));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, Strings.localize("Не удалось открыть ссылку."), Toast.LENGTH_SHORT).show();
        }
    }

    /** Commits the pending autofill session, so the system may offer to save what was typed. */
    public static void commitAutofill(MainActivity activity) {
        if (Build.VERSION.SDK_INT >= 26) {
            android.view.autofill.AutofillManager autofill = activity.getSystemService(android.view.autofill.AutofillManager.class);
            if (autofill != null) {
                autofill.commit();
            }
        }
    }

    /** Opens the URL in whatever app views it; with none, only a log line. */
    public static void openLink(MainActivity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("QualaZa", "no app opens " + url);
        }
    }

    /** The process camera provider, once CameraX is set up. */
    public static j0.d_2 getCameraProvider(Context context) {
        return new j0.d_2(ProcessCameraProvider.getInstance(context));
    }

    /**
     * Shows how a save of several shots ended, as a snackbar above the given bottom offset: all
     * saved, no room left, or a failure for anything else.
     */
    public static void showSaveResult(SnackbarHost toasts, float bottom, SelectionSummary summary) {
        DeleteOutcome outcome = summary.getState();
        String title = outcome == DeleteOutcome.ALL ? Strings.get("Сохранено")
                : outcome == DeleteOutcome.NO_ROOM ? Strings.get("Не хватает места на телефоне.")
                : Strings.get("Не удалось сохранить фото");
        toasts.show(new SnackbarItem(title, null, null, null, null, false, null, bottom, null, null, null, 0.0f, 0.0f, 56830));
    }

    /** The same over the given page, at its stack's inset. */
    public static void showSaveResult(SnackbarHost toasts, Page page, SelectionSummary summary) {
        showSaveResult(toasts, page.getPages().insetDp(), summary);
    }

    /** The feed's requests go out again with the current account's session (after sign-in pages close). */
    public static void restoreSession(MainActivity activity) {
        AuthService.loadAccountState(activity);
    }

    /** Answers the editor page's sign-in request; the account state sent says whether it was done. */
    public static void notifySignInDone(MainActivity activity, boolean signedIn) {
        AuthService.sendAccountState(activity, "ready", null);
    }

    /**
     * Keeps the guest decision as "guest.pending" (the form EditorLauncher.parseGuestDecision reads)
     * and hands it to the editor page; resendPending stays set only when the page took it.
     */
    public static void sendGuestDecision(MainActivity activity, GuestCommand command) {
        JSONObject json = new JSONObject();
        try {
            json.put("op", command.op).put("account", command.account).put("scope", command.scope);
        } catch (org.json.JSONException e) {
            return;
        }
        activity.getSharedPreferences("qualaza", 0).edit().putString("guest.pending", json.toString()).apply();
        SessionHolder.resendPending = true;
        activity.getWebView().evaluateJavascript("(function(){var E=window.QualaZaEditor;if(!E||!E.guestDecision)return '0';E.guestDecision("
                + json + ");return '1';})()", new BooleanCallback());
    }

    /** Asks whether the effects made without an account (total) go to the account accountId. */
    public static void showMigrationDialog(int total, MainActivity activity, String accountId, String scope) {
        ArrayList actions = new ArrayList();
        actions.add(new ActionItem(Strings.isEnglish ? "Move" : "Перенести", ButtonStyle.PRIMARY, () -> {
            sendGuestDecision(activity, new GuestCommand("adopt", accountId, scope));
            return Unit.INSTANCE;
        }, 0));
        actions.add(new ActionItem(Strings.isEnglish ? "Keep apart" : "Не переносить", ButtonStyle.DANGER, () -> {
            sendGuestDecision(activity, new GuestCommand("decline", accountId, scope));
            return Unit.INSTANCE;
        }, 0));
        String title = Strings.isEnglish ? "Move to your account: " + AuthText.effectCountText(total) + "?"
                : "Перенести в аккаунт: " + AuthText.effectCountText(total) + "?";
        ModalDialog dialog = new ModalDialog(activity, new AppBarState(title, null, NoneDecoration.none, actions, null, null, 1010));
        SessionHolder.sessionRef = new WeakReference(dialog);
        dialog.show();
    }

    // Nothing of this version builds UiActionTask kind 22, its only caller: its work is not known.
    public static void updateFor(MainActivity activity) {
    }

    /** Fetches a media file into its sha folder under root as name, through name.part so an interrupted transfer resumes; the SHA-256 and size limit come from info. */
    public static vision.DownloadOutcome downloadFile(app.media2.MediaInfo info, java.io.File root, String name, app.media2.MediaFetcher fetcher, app.media2.ProgressCallback progress) throws IOException, java.security.NoSuchAlgorithmException {
        java.io.File dir = app.media2.MediaFiles.shaDir(root, info.sha);
        dir.mkdirs();
        return vision.DownloadUtils.download(new java.io.File(dir, name + ".part"), new java.io.File(dir, name), info.sha, fetcher, info.size, progress);
    }
}
