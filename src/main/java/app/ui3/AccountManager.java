/*
 * Keeps the signed-in account as process-wide static state and stores it in the "qualaza_auth"
 * preferences file. Every access to that file goes through getAuthPrefs, which first moves the
 * listed keys out of the "qualaza" file a single time. saveAccount replaces the in-memory
 * account, bumps version, resets paging when the account id changes and writes the fields;
 * setGoogleLinked builds on it. publishState pushes either the in-memory account or the stored
 * token and author name into PresetRepository. The static helpers serialize accounts and
 * pending-page markers as JSON and hash strings with SHA-256.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.author.PresetRepository;
import kotlin.jvm.internal.Intrinsics;

public final class AccountManager {

    /**
     * Shared instance; the class has no instance fields, so every caller works on the static
     * fields below.
     */
    public static final AccountManager instance = new AccountManager();

    /**
     * In-memory account, null when none is loaded; it is read without locking, so methods copy it
     * into a local before using it.
     */
    public static volatile @Nullable Account current;
    /**
     * Incremented on every saveAccount call, just before current is replaced.
     */
    public static volatile int version;
    /**
     * -1 marks no paging position; saveAccount sets both fields back to -1 whenever the saved
     * account's id differs from the current one.
     */
    public static volatile int pageCursor = -1;
    public static volatile int pageLimit = -1;

    /**
     * Keys moved out of the legacy file during migration; they include the plain "token" and
     * "authorName" keys that getToken and getAuthorName read.
     */
    public static final List<String> authKeys = kotlin.collections.CollectionsKt.listOf(new String[]{
            "acct.token", "acct.id", "acct.email", "acct.name",
            "acct.terms", "acct.retired", "token", "authorName"
    });

    /**
     * Set only when the migration finds nothing to move or its commit succeeds, so a failed commit
     * makes the next getAuthPrefs call try again.
     */
    public static volatile boolean migrated;

    /**
     * Reads the plain "token" key of the auth file; a missing value, or one whose x6.h_2.N0 result
     * is empty, yields null.
     */
    public final @Nullable String getToken(@NonNull Context ctx) {
        SharedPreferences sharedPreferences = getAuthPrefs(ctx);
        String fetchedString = sharedPreferences.getString("token", null);
        String trimmed = fetchedString != null ? x6.h_2.N0(fetchedString).toString() : null;
        return trimmed != null && trimmed.length() != 0 ? trimmed : null;
    }

    /**
     * Same rule as getToken, applied to the "authorName" key.
     */
    public final @Nullable String getAuthorName(@NonNull Context ctx) {
        SharedPreferences sharedPreferences = getAuthPrefs(ctx);
        String fetchedString = sharedPreferences.getString("authorName", null);
        String trimmed = fetchedString != null ? x6.h_2.N0(fetchedString).toString() : null;
        return trimmed != null && trimmed.length() != 0 ? trimmed : null;
    }

    /**
     * What a guest published under: the plain "token" of the auth file (the same rule as
     * getToken), null when this phone holds no guest data.
     */
    public final @Nullable String guestIdentity(@NonNull Context ctx) {
        return getToken(ctx);
    }

    public final SharedPreferences getAuthPrefs(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("qualaza_auth", 0);
        // Moves the auth keys from the legacy prefs file into the auth prefs file once.
        if (!migrated) {
            // The volatile flag is tested again under the lock, so two threads arriving together
            // cannot both run the copy.
            synchronized (this) {
                if (!migrated) {
                    SharedPreferences legacy = getPrefs(context);
                    List<String> list = authKeys;
                    List<String> presentKeys = new ArrayList<>();
                    for (Object element : list) {
                        String key = (String) element;
                        boolean contains = legacy.contains(key);
                        if (contains) {
                            presentKeys.add(key);
                        }
                    }
                    if (!presentKeys.isEmpty()) {
                        SharedPreferences.Editor to = sharedPreferences.edit();
                        for (Object key : presentKeys) {
                            String key3 = (String) key;
                            String legacyValue = legacy.getString(key3, null);
                            if (legacyValue != null) {
                                // Values already in the auth file win; a legacy value is copied
                                // only into a key the auth file does not yet hold.
                                boolean shouldCopy = !sharedPreferences.contains(key3);
                                if (shouldCopy) {
                                    to.putString(key3, legacyValue);
                                }
                            }
                        }
                        // commit writes synchronously and reports success, so legacy keys are
                        // deleted only after the copy is stored; on failure nothing is removed and
                        // migrated stays false.
                        boolean done = to.commit();
                        if (done) {
                            SharedPreferences.Editor from = legacy.edit();
                            for (Object key : presentKeys) {
                                String fk = (String) key;
                                from.remove(fk);
                            }
                            from.apply();
                            migrated = true;
                        }
                    } else {
                        // Nothing to move, so the migration is marked done without writing either
                        // file.
                        migrated = true;
                    }
                }
            }
        }
        return sharedPreferences;
    }

    /**
     * Does nothing without a loaded account or when the flag already matches; otherwise saves the
     * copy from Account.copy, which also rewrites "acct.google".
     */
    public final void setGoogleLinked(@NonNull Context ctx, boolean linked) {
        Account cur = current;
        if (cur == null) return;
        boolean sameState = cur.google == linked;
        if (sameState) return;
        Account updated = Account.copy(cur, linked, 63);
        saveAccount(ctx, updated);
    }

    @NonNull
    /** Runs the auth-key migration of getAuthPrefs once more for the account just saved. */
    public static void migrate(@NonNull Context ctx) {
        instance.getAuthPrefs(ctx);
    }

    public static SharedPreferences getPrefs(@NonNull Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("qualaza", 0);
    }

    /**
     * A loaded account wins: its token and name go to PresetRepository and storage is not read.
     * Without one, the stored "token" and "authorName" values fill the same two fields, each
     * possibly null.
     */
    public final void publishState(@NonNull Context ctx) {
        Account cur = current;
        if (cur != null) {
            Account account = cur;
            PresetRepository.apiToken = account.token;
            PresetRepository.sessionKey = account.name;
            return;
        }
        @Nullable String fetchedToken = getToken(ctx);
        PresetRepository.apiToken = fetchedToken;
        @Nullable String fetchedAuthorName = getAuthorName(ctx);
        PresetRepository.sessionKey = fetchedAuthorName;
    }

    public final void saveAccount(@NonNull Context ctx, @NonNull Account acc) {
        SharedPreferences prefs = getAuthPrefs(ctx);
        Account accountCurrent = current;
        // Example: switching from an account with id "a" to id "b" resets both paging fields to
        // -1; saving "a" again leaves them as they are.
        @Nullable String accountCurrentId = accountCurrent != null ? accountCurrent.id : null;
        boolean sameAccountId = Intrinsics.areEqual(accountCurrentId, acc.id);
        if (!sameAccountId) {
            pageCursor = -1;
            pageLimit = -1;
        }
        Account accountCurrent2 = current;
        @Nullable String previousToken = accountCurrent2 != null ? accountCurrent2.token : null;
        String nextToken = acc.token;
        // Compared with the token held before current is replaced below; going from no account to
        // one with a non-null token also counts as a change.
        boolean tokenChanged = !Intrinsics.areEqual(nextToken, previousToken);
        version++;
        current = acc;
        SharedPreferences.Editor editor = prefs.edit()
                .putString("acct.token", acc.token)
                .putString("acct.id", acc.id)
                .putString("acct.email", acc.email)
                .putString("acct.name", acc.name)
                .putString("acct.terms", acc.terms)
                .putBoolean("acct.password", acc.hasPassword)
                .putBoolean("acct.google", acc.google);
        // "acct.rotated" is only ever set to true here, never cleared.
        if (tokenChanged) editor.putBoolean("acct.rotated", true);
        // apply writes asynchronously, so current and version change at once while the file may be
        // updated later.
        editor.apply();
    }

    /**
     * Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in all; %02x
     * prints a Byte in unsigned form, e.g. -1 as "ff" and 10 as "0a".
     */
    public static @NonNull String sha256Hex(@NonNull String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = input.getBytes(kotlin.text.Charsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                builder.append(String.format("%02x", Byte.valueOf(b)));
            }
            return builder.toString();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void setPagePending(@NonNull Context ctx, @Nullable String reason, @Nullable String page) {
        try {
            SharedPreferences prefs = getPrefs(ctx);
            SharedPreferences.Editor editor = prefs.edit();
            if (reason == null) {
                editor.remove("acct.pagePending");
            } else {
                // Example: reason "x" with a null page stores {"reason":"x","id":null}; a null
                // reason deletes the key instead.
                String payload = new JSONObject()
                        .put("reason", reason)
                        .put("id", (Object) (page != null ? page : JSONObject.NULL))
                        .toString();
                editor.putString("acct.pagePending", payload);
            }
            editor.apply();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NonNull
    public static String toJson(@NonNull Account acc, boolean includeToken) {
        try {
            JSONObject builder = new JSONObject()
                    .put("token", includeToken ? acc.token : "")
                    .put("id", acc.id)
                    .put("name", acc.name)
                    .put("email", acc.email)
                    .put("terms", acc.terms);
            String output = builder.toString();
            return output;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
