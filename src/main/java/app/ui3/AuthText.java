/*
 * Static helpers for the account screens. They build request bodies for email and password
 * changes, parse a user payload into an Account, and check email, name and password input. They
 * also produce English or Russian text, chosen by Strings.isEnglish, with Russian plural forms.
 * JSON calls that declare checked exceptions pass any failure through rethrow unchanged.
 */
package app.ui3;

import androidx.activity.m_2;
import app.collections.ArrayUtils;
import app.collections.ListUtils;
import app.media3.AppUtilsKt;
import app.render.ApiRequest;
import app.text.StringUtils;
import app.ui2.Strings;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/** Text and validation helpers for the auth UI. */
public final class AuthText {

    /** Russian-style plural choice: one (1, 21…), few (2–4, 22–24…), many (rest, 11–14). */
    public static String pluralForm(long n, String one, String few, String many) {
        long a = Math.abs(n);
        int mod10 = (int) (a % 10), mod100 = (int) (a % 100);
        // The 11–14 test must come first: 12 gives many, while 21 has mod100 21 and mod10 1 and
        // gives one. 112 also gives many, and negatives use the absolute value.
        if (mod100 >= 11 && mod100 < 15) return many;
        if (mod10 == 1) return one;
        if (mod10 >= 2 && mod10 < 5) return few;
        return many;
    }

    public static String formatDuration(int seconds) {
        // Values below 1 become 1, so 0 or a negative reads as one second.
        if (seconds < 1) seconds = 1;
        if (seconds < 60) {
            if (Strings.isEnglish) return seconds + " " + (seconds == 1 ? "second" : "seconds");
            return seconds + " " + pluralForm(seconds, "секунду", "секунды", "секунд");
        }
        // Minutes and hours both round up: 61 s gives 2 minutes, 3599 s gives 60 minutes, and 5400
        // s gives 90 minutes, which passes 89 and becomes (90 + 59) / 60 = 2 hours.
        int minutes = (seconds + 59) / 60;
        if (minutes < 90) {
            if (Strings.isEnglish) return minutes + " " + (minutes == 1 ? "minute" : "minutes");
            return minutes + " " + pluralForm(minutes, "минуту", "минуты", "минут");
        }
        int hours = (minutes + 59) / 60;
        if (Strings.isEnglish) return hours + " " + (hours == 1 ? "hour" : "hours");
        return hours + " " + pluralForm(hours, "час", "часа", "часов");
    }

    /** Build an /email request carrying either a password or a Google token, never both. */
    public static ApiRequest buildEmailRequest(String email, String lang, String password, String googleToken) {
        JSONObject body;
        try { body = new JSONObject().put("email", email).put("lang", lang); }
        catch (Throwable e) {
            throw rethrow(e);
        }
        // addCredentials adds the password or token to the same body that was just built.
        body = addCredentials(body, password, googleToken);
        return new ApiRequest(19, "/email", body, false);
    }

    public static ApiRequest buildPasswordRequest(String newPassword, String lang, String currentPassword, String googleToken) {
        JSONObject body;
        try { body = new JSONObject().put("new_password", newPassword).put("lang", lang); }
        catch (Throwable e) {
            throw rethrow(e);
        }
        body = addCredentials(body, currentPassword, googleToken);
        return new ApiRequest(19, "/password/change", body, false);
    }

    public static JSONObject addCredentials(JSONObject body, String password, String googleToken) {
        try {
            // A Google token takes precedence and any password key is removed, so the body never
            // carries both. A null password is sent as an empty string.
            if (googleToken != null) {
                body.remove("password");
                return body.put("google_token", googleToken);
            }
            body.remove("google_token");
            return body.put("password", password == null ? "" : password);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Trimmed string value of the key, or null if it is absent, null or empty. */
    public static String optTrimmed(JSONObject j, String key) {
        // has and isNull are checked apart so that a JSON null counts as absent rather than as
        // text.
        if (!j.has(key) || j.isNull(key)) return null;
        var s = StringUtils.trim(j.optString(key, "")).toString();
        return s.isEmpty() ? null : s;
    }

    /** Known sign-in states. */
    public static final Set<String> signInStates = ArrayUtils.setOf(new String[]{"google_linked", "google_none", "password_needed"});

    /** Build an Account from a user payload; null if the token is blank or id, email or name is missing. */
    public static Account parseUser(JSONObject user, String token) {
        if (user == null || StringUtils.isBlank(token)) return null;
        var id = optTrimmed(user, "id");
        if (id == null) return null;
        var email = optTrimmed(user, "email");
        if (email == null) return null;
        var name = optTrimmed(user, "name");
        if (name == null) return null;
        var terms = optTrimmed(user, "terms");
        // A missing terms value becomes an empty string. Missing password and google flags default
        // to true and false.
        return new Account(token, id, email, name, terms == null ? "" : terms, user.optBoolean("password", true), user.optBoolean("google", false));
    }

    /** Email shape check: 1–254 chars after trim, no whitespace, a single '@' not at either end, '.' in the domain. */
    public static boolean isValidEmail(String raw) {
        String s = StringUtils.trim(raw).toString();
        if (s.isEmpty() || s.length() > 254) return false;
        for (int i = 0; i < s.length(); i++) if (AppUtilsKt.isBlankChar(s.charAt(i))) return false;
        int at = StringUtils.indexOfDefault(s, '@', 6);
        if (at <= 0 || at != StringUtils.lastIndexOf(s, '@') || at == s.length() - 1) return false;
        String domain = s.substring(at + 1);
        return StringUtils.contains(domain, '.');
    }

    /** Display-name check: 2–32 code points after trim, no line breaks. */
    public static boolean isValidName(String raw) {
        String s = StringUtils.trim(raw).toString();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') return false;
        }
        // Code points are counted, so a character outside the basic plane, stored as a surrogate
        // pair, counts once: two such characters pass as a name.
        int cp = s.codePointCount(0, s.length());
        return cp >= 2 && cp < 33;
    }

    /** Password check: 8–128 code points. */
    public static boolean isValidPassword(String raw) {
        // The raw input is counted without trimming, so spaces count toward the 8–128 range.
        int cp = raw.codePointCount(0, raw.length());
        return cp >= 8 && cp < 129;
    }

    /** Trimmed, locale-independent lower-case form. */
    public static String normalizeText(String raw) {
        // Locale.ROOT keeps case folding the same on every device, avoiding locale rules such as
        // Turkish dotted and dotless i.
        return StringUtils.trim(raw).toString().toLowerCase(Locale.ROOT);
    }

    /** Adds the "#ru" anchor for Russian and "#en" for any other language. */
    public static String withLangAnchor(String path, String query, String lang) {
        // Only the exact string "ru" gets "#ru"; "RU" gets "#en".
        return m_2.m(path, query, lang.equals("ru") ? "#ru" : "#en");
    }

    /** "effect(s) in the library" in the active language, without the count. */
    public static String effectsInLibrary(int count) {
        if (Strings.isEnglish) return count == 1 ? "effect in the library" : "effects in the library";
        // The plural comes from pluralForm, so 21 takes the singular form, unlike English, where
        // only 1 is singular.
        return pluralForm(count, "эффект", "эффекта", "эффектов") + " в библиотеке";
    }

    public static String effectCountText(int count) {
        if (Strings.isEnglish) return count + " " + (count == 1 ? "effect" : "effects");
        return count + " " + pluralForm(count, "эффект", "эффекта", "эффектов");
    }

    /** Account deletion warning listing what gets deleted; a generic text when a count is unknown. */
    public static String deleteWarning(Integer effectCount, Integer draftCount) {
        if (effectCount == null || draftCount == null) return Strings.localize("Удалятся аккаунт, ваши эффекты в библиотеке, паки, избранное и черновики в облаке.");
        var parts = new ArrayList<String>();
        boolean en = Strings.isEnglish;
        if (en) {
            parts.add("the account");
            // Zero counts are left out. For example, 3 effects and 0 drafts give the parts [the
            // account, 3 effects in the library, packs, favorites].
            if (effectCount > 0) parts.add(effectCountText(effectCount) + " in the library");
            parts.add("packs");
            parts.add("favorites");
            if (draftCount > 0) parts.add(draftCount + " " + (draftCount == 1 ? "draft" : "drafts") + " in the cloud");
            return m_2.A("This will delete ", joinWithAnd(" and ", parts), ".");
        }
        parts.add("аккаунт");
        if (effectCount > 0) parts.add(effectCountText(effectCount) + " в библиотеке");
        parts.add("паки");
        parts.add("избранное");
        if (draftCount > 0) parts.add(draftCount + " " + pluralForm(draftCount, "черновик", "черновика", "черновиков") + " в облаке");
        return m_2.A("Удалятся ", joinWithAnd(" и ", parts), ".");
    }

    /** Natural-language join for lists of parts. Uses commas between items and conjunction before the last one
     *  ("a, b and c"). Single item passes through; empty list returns "". */
    public static String joinWithAnd(String conj, ArrayList<String> parts) {
        int sz = parts.size();
        if (sz == 0) return "";
        if (sz == 1) return parts.get(0);
        // conj carries its own spaces. For example, [a, b, c] with " and " gives "a, b" + " and "
        // + "c".
        return ListUtils.joinToString(ListUtils.dropLast(parts), ", ", null, null, null, 62) + conj + ListUtils.last(parts);
    }

    /** True if the result is a "not_signed_in" error whose reason is "deleted". */
    public static boolean isDeletedAccount(ApiResult r) {
        if (!(r instanceof ApiError e)) return false;
        if (!e.code.equals("not_signed_in")) return false;
        var body = e.body;
        // The reason is trimmed before comparing, so " deleted " also matches.
        return body != null && Objects.equals(optTrimmed(body, "reason"), "deleted");
    }

    /**
     * The unchecked cast lets a checked exception leave without being declared or wrapped. The
     * RuntimeException return type lets callers write throw rethrow(e) so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T) e; }
}
