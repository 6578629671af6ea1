// Stand-in for the app's server: accounts, sessions, mailed codes, draft thumbnails, mark lists and card order.
package stubs.server;

import java.io.IOException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Everything under /qualaza/api/auth, and the owners (accounts and anonymous authors) behind tokens. */
final class Accounts {
    private static final long CODE_TTL_MS = 15 * 60_000L;
    private static final int RESEND_S = 60;
    private static final int CODE_ATTEMPTS = 5;
    /** A rotated token keeps working this long, while the app swaps it. */
    private static final long ROTATE_GRACE_MS = 124_000L;

    static final class Account {
        String id, email, name, terms;
        byte[] salt, hash;
    }

    private static final class Pending {
        String code, accountId, name, terms;
        byte[] salt, hash;
        long sentAt, expires;
        int attemptsLeft;
    }

    private final Server srv;
    private final Map<String, Account> accounts = new HashMap<>();
    /** token -> owner id; an owner id is an account id or an anonymous author's id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Long> expiring = new HashMap<>();
    private final Map<String, String> anonNames = new HashMap<>();
    private final Set<String> deletedTokens = new HashSet<>();
    /** "purpose:email" -> the code mailed for it. */
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, Map<String, byte[]>> draftThumbs = new HashMap<>();
    private final Map<String, Long> draftUpdated = new HashMap<>();
    /** "owner:list" -> key -> {at, deleted}. */
    private final Map<String, Map<String, Object[]>> marks = new HashMap<>();
    /** "owner:key" -> {keys, at}. */
    private final Map<String, Map<String, Object>> orders = new HashMap<>();

    Accounts(Server srv) {
        this.srv = srv;
    }

    // ---- owners and tokens, also used by the other areas ----

    String ownerOf(String token) {
        if (token == null) return null;
        Long until = expiring.get(token);
        if (until != null && until < System.currentTimeMillis()) {
            expiring.remove(token);
            sessions.remove(token);
        }
        return sessions.get(token);
    }

    Account account(String ownerId) {
        return ownerId == null ? null : accounts.get(ownerId);
    }

    String ownerName(String ownerId) {
        Account a = accounts.get(ownerId);
        return a != null ? a.name : anonNames.getOrDefault(ownerId, "");
    }

    /** A new anonymous author with its own token, for publishing without an account. */
    String newAnonymous(String name) {
        String id = "a" + randomId(9);
        anonNames.put(id, name == null || name.isBlank() ? "Author " + id.substring(1, 5) : name.strip());
        String token = randomId(32);
        sessions.put(token, id);
        return token;
    }

    /** Drops an owner, its sessions and all it has stored; its tokens answer "deleted" after. */
    void deleteOwner(String ownerId) throws IOException {
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(ownerId)) {
                deletedTokens.add(e.getKey());
                it.remove();
            }
        }
        accounts.remove(ownerId);
        anonNames.remove(ownerId);
        draftThumbs.remove(ownerId);
        marks.keySet().removeIf(k -> k.startsWith(ownerId + ":"));
        orders.keySet().removeIf(k -> k.startsWith(ownerId + ":"));
        srv.presets.deleteOwned(ownerId);
        srv.media.deleteOwned(ownerId);
        srv.log("owner " + ownerId + " deleted with its data");
    }

    // ---- requests ----

    void handle(Server.Call c, String path) throws IOException {
        String m = c.method;
        Map<String, Object> b = m.equals("POST") || m.equals("PUT") ? c.jsonBody() : null;
        if ((m.equals("POST") || m.equals("PUT")) && b == null) b = new HashMap<>();
        switch (m + " " + path) {
            case "POST /login": login(c, b); return;
            case "POST /register": register(c, b); return;
            case "POST /register/verify": registerVerify(c, b); return;
            case "POST /code/resend": resend(c, b); return;
            case "POST /password/forgot": forgot(c, b); return;
            case "POST /password/reset": reset(c, b); return;
            default: break;
        }
        Account a = signedIn(c);
        if (a == null) return;
        if (path.equals("/packs") || path.startsWith("/packs/")) {
            srv.presets.packs(c, a.id, path.substring("/packs".length()), b);
            return;
        }
        if (path.startsWith("/drafts/")) {
            drafts(c, a, path.substring("/drafts/".length()), b);
            return;
        }
        if (path.startsWith("/order/")) {
            order(c, a, path.substring("/order/".length()), b);
            return;
        }
        for (String list : new String[]{"saved", "hidden", "saved_packs"}) {
            if (path.equals("/" + list) || path.startsWith("/" + list + "/")) {
                marks(c, a, list, path.substring(list.length() + 1), b);
                return;
            }
        }
        switch (m + " " + path) {
            case "GET /me":
                c.json(200, Json.obj("account", json(a), "effects", srv.presets.countOwned(a.id),
                        "drafts", draftThumbs.getOrDefault(a.id, Map.of()).size()));
                return;
            case "POST /logout":
                sessions.remove(c.token);
                c.json(200, Json.obj("ok", true));
                return;
            case "POST /session/rotate": {
                expiring.put(c.token, System.currentTimeMillis() + ROTATE_GRACE_MS);
                c.json(200, Json.obj("token", newSession(a.id), "account", json(a)));
                return;
            }
            case "POST /password/change":
                if (!checkPassword(a, str(b, "password"))) { c.error(403, "bad_credentials"); return; }
                if (!validPassword(str(b, "new_password"))) { c.error(400, "bad_password"); return; }
                a.salt = salt();
                a.hash = hash(str(b, "new_password"), a.salt);
                c.json(200, Json.obj("ok", true, "account", json(a)));
                return;
            case "POST /email": changeEmail(c, a, b); return;
            case "POST /email/verify": {
                String email = email(str(b, "email"));
                Pending p = checkCode(c, "email:" + email, str(b, "code"));
                if (p == null) return;
                if (!a.id.equals(p.accountId)) { c.error(400, "bad_code", "attempts_left", 0); return; }
                if (findByEmail(email) != null) { c.error(409, "email_taken"); return; }
                a.email = email;
                c.json(200, Json.obj("account", json(a)));
                return;
            }
            case "POST /name": {
                String name = str(b, "name").strip();
                if (!validName(name)) { c.error(400, "bad_name"); return; }
                Account other = findByName(name);
                if (other != null && other != a) { c.error(409, "name_taken"); return; }
                a.name = name;
                srv.presets.renameAuthor(a.id);
                c.json(200, Json.obj("account", json(a)));
                return;
            }
            case "POST /account/delete":
                if (!checkPassword(a, str(b, "password"))) { c.error(403, "bad_credentials"); return; }
                deleteOwner(a.id);
                c.json(200, Json.obj("ok", true));
                return;
            default:
                c.error(404, "not_found");
        }
    }

    private Account signedIn(Server.Call c) throws IOException {
        Account a = account(ownerOf(c.token));
        if (a == null) {
            if (c.token != null && deletedTokens.contains(c.token)) c.error(401, "not_signed_in", "reason", "deleted");
            else c.error(401, "not_signed_in");
        }
        return a;
    }

    private void login(Server.Call c, Map<String, Object> b) throws IOException {
        Account a = findByEmail(email(str(b, "email")));
        if (a == null || !checkPassword(a, str(b, "password"))) {
            c.error(403, "bad_credentials");
            return;
        }
        String token = newSession(a.id);
        claim(c.token, a.id);
        c.json(200, Json.obj("token", token, "account", json(a)));
    }

    private void register(Server.Call c, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        String name = str(b, "name").strip();
        String password = str(b, "password");
        if (!validEmail(email)) { c.error(400, "bad_email"); return; }
        if (!validName(name)) { c.error(400, "bad_name"); return; }
        if (!validPassword(password)) { c.error(400, "bad_password"); return; }
        if (findByEmail(email) != null) { c.error(409, "email_taken"); return; }
        if (findByName(name) != null) { c.error(409, "name_taken"); return; }
        Pending p = mail(c, "register:" + email, email, str(b, "lang"));
        if (p == null) return;
        p.name = name;
        p.terms = str(b, "terms");
        p.salt = salt();
        p.hash = hash(password, p.salt);
        c.json(200, Json.obj("email", email, "resend_in", RESEND_S));
    }

    private void registerVerify(Server.Call c, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        Pending p = pending.get("register:" + email);
        // The password typed at sign-up must come with the code.
        if (p != null && !java.security.MessageDigest.isEqual(p.hash, hash(str(b, "password"), p.salt))) {
            c.error(403, "bad_credentials");
            return;
        }
        p = checkCode(c, "register:" + email, str(b, "code"));
        if (p == null) return;
        if (findByEmail(email) != null) { c.error(409, "email_taken"); return; }
        if (findByName(p.name) != null) { c.error(409, "name_taken"); return; }
        Account a = new Account();
        a.id = randomId(12);
        a.email = email;
        a.name = p.name;
        a.terms = p.terms;
        a.salt = p.salt;
        a.hash = p.hash;
        accounts.put(a.id, a);
        String token = newSession(a.id);
        claim(c.token, a.id);
        srv.log("account " + a.id + " registered for " + email);
        c.json(200, Json.obj("token", token, "account", json(a)));
    }

    private void resend(Server.Call c, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        String purpose = str(b, "purpose");
        Pending old = pending.get(purpose + ":" + email);
        if (old == null) {
            // A reset for an unknown address looks like any other, so addresses cannot be probed.
            if (purpose.equals("reset")) c.json(200, Json.obj("resend_in", RESEND_S));
            else c.error(400, "code_expired");
            return;
        }
        Pending p = mail(c, purpose + ":" + email, email, str(b, "lang"));
        if (p == null) return;
        p.accountId = old.accountId;
        p.name = old.name;
        p.terms = old.terms;
        p.salt = old.salt;
        p.hash = old.hash;
        c.json(200, Json.obj("resend_in", RESEND_S));
    }

    private void forgot(Server.Call c, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        if (!validEmail(email)) { c.error(400, "bad_email"); return; }
        Account a = findByEmail(email);
        if (a != null) {
            Pending p = mail(c, "reset:" + email, email, str(b, "lang"));
            if (p == null) return;
            p.accountId = a.id;
        }
        c.json(200, Json.obj("email", email, "resend_in", RESEND_S));
    }

    private void reset(Server.Call c, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        String password = str(b, "password");
        if (!validPassword(password)) { c.error(400, "bad_password"); return; }
        Pending p = checkCode(c, "reset:" + email, str(b, "code"));
        if (p == null) return;
        Account a = accounts.get(p.accountId);
        if (a == null) { c.error(400, "code_expired"); return; }
        a.salt = salt();
        a.hash = hash(password, a.salt);
        // A new password ends every other session of the account.
        sessions.values().removeIf(a.id::equals);
        c.json(200, Json.obj("token", newSession(a.id), "account", json(a)));
    }

    private void changeEmail(Server.Call c, Account a, Map<String, Object> b) throws IOException {
        String email = email(str(b, "email"));
        if (!validEmail(email)) { c.error(400, "bad_email"); return; }
        if (!checkPassword(a, str(b, "password"))) { c.error(403, "bad_credentials"); return; }
        if (findByEmail(email) != null) { c.error(409, "email_taken"); return; }
        Pending p = mail(c, "email:" + email, email, str(b, "lang"));
        if (p == null) return;
        p.accountId = a.id;
        c.json(200, Json.obj("email", email, "resend_in", RESEND_S));
    }

    /** Makes a code and "mails" it to the log; null (with resend_later sent) while the last is too fresh. */
    private Pending mail(Server.Call c, String key, String email, String lang) throws IOException {
        long now = System.currentTimeMillis();
        Pending old = pending.get(key);
        if (old != null && now - old.sentAt < RESEND_S * 1000L) {
            c.error(429, "resend_later", "retry_in", (int) ((old.sentAt + RESEND_S * 1000L - now + 999) / 1000));
            return null;
        }
        Pending p = new Pending();
        p.code = String.format("%06d", Server.RANDOM.nextInt(1_000_000));
        p.sentAt = now;
        p.expires = now + CODE_TTL_MS;
        p.attemptsLeft = CODE_ATTEMPTS;
        pending.put(key, p);
        srv.log("mail to " + email + " (" + ("en".equals(lang) ? "en" : "ru") + ", " + key.substring(0, key.indexOf(':'))
                + "): code " + p.code);
        return p;
    }

    private Pending checkCode(Server.Call c, String key, String code) throws IOException {
        Pending p = pending.get(key);
        if (p == null || p.expires < System.currentTimeMillis()) {
            pending.remove(key);
            c.error(400, "code_expired");
            return null;
        }
        if (p.attemptsLeft <= 0) {
            c.error(429, "too_many_attempts");
            return null;
        }
        if (!p.code.equals(code.strip())) {
            p.attemptsLeft--;
            c.error(400, "bad_code", "attempts_left", p.attemptsLeft);
            return null;
        }
        pending.remove(key);
        return p;
    }

    /** An anonymous author's effects move to the account that signs in with its token. */
    private void claim(String token, String accountId) {
        String owner = ownerOf(token);
        if (owner != null && anonNames.containsKey(owner)) {
            srv.presets.moveOwned(owner, accountId);
            anonNames.remove(owner);
            sessions.remove(token);
        }
    }

    private void drafts(Server.Call c, Account a, String rest, Map<String, Object> b) throws IOException {
        Map<String, byte[]> mine = draftThumbs.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        if (rest.equals("thumbs") && c.method.equals("GET")) {
            List<Object> items = new ArrayList<>();
            for (String id : mine.keySet()) items.add(Json.obj("id", id, "updated", draftUpdated.get(a.id + ":" + id)));
            c.json(200, Json.obj("items", items));
            return;
        }
        if (!rest.endsWith("/thumb")) { c.error(404, "not_found"); return; }
        String id = Server.Call.decode(rest.substring(0, rest.length() - "/thumb".length()));
        if (c.method.equals("GET")) {
            byte[] t = mine.get(id);
            if (t == null) c.error(404, "not_found");
            else c.bytes(200, "image/jpeg", t, 0, t.length, null);
        } else if (c.method.equals("PUT")) {
            String thumb = str(b, "thumb");
            if (thumb.isEmpty()) { c.error(400, "bad_json"); return; }
            if (thumb.length() > 262144) { c.error(413, "too_large"); return; }
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(thumb);
            } catch (IllegalArgumentException e) {
                c.error(400, "bad_json");
                return;
            }
            mine.put(id, bytes);
            long now = System.currentTimeMillis();
            draftUpdated.put(a.id + ":" + id, now);
            c.json(200, Json.obj("id", id, "updated", now));
        } else {
            c.error(405, "not_found");
        }
    }

    /** saved, hidden and saved_packs: each key is set or deleted, the later "at" winning. */
    private void marks(Server.Call c, Account a, String list, String rest, Map<String, Object> b) throws IOException {
        Map<String, Object[]> m = marks.computeIfAbsent(a.id + ":" + list, k -> new LinkedHashMap<>());
        if (rest.isEmpty() && c.method.equals("GET")) {
            List<Object> items = new ArrayList<>(), deleted = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : m.entrySet()) {
                ((Boolean) e.getValue()[1] ? deleted : items).add(Json.obj("key", e.getKey(), "at", e.getValue()[0]));
            }
            c.json(200, Json.obj("items", items, "deleted", deleted));
            return;
        }
        boolean delete = rest.endsWith("/delete");
        String key = Server.Call.decode((delete ? rest.substring(0, rest.length() - 7) : rest).replaceFirst("^/", ""));
        Object at = b == null ? null : b.get("at");
        if (key.isEmpty() || key.contains("/") || !(c.method.equals(delete ? "POST" : "PUT"))) { c.error(404, "not_found"); return; }
        if (!(at instanceof Double) || (Double) at < 0 || (Double) at != Math.rint((Double) at)) { c.error(400, "bad_at"); return; }
        long time = ((Double) at).longValue();
        Object[] old = m.get(key);
        if (old == null || (Long) old[0] < time || ((Long) old[0] == time && delete)) m.put(key, new Object[]{time, delete});
        c.json(200, Json.obj("key", key, "at", m.get(key)[0], "deleted", m.get(key)[1]));
    }

    /** created and favorites: the card order with its time; a later "at" replaces it. */
    private void order(Server.Call c, Account a, String key, Map<String, Object> b) throws IOException {
        if (!key.equals("created") && !key.equals("favorites")) { c.error(404, "not_found"); return; }
        Map<String, Object> cur = orders.computeIfAbsent(a.id + ":" + key, k -> Json.obj("keys", new ArrayList<>(), "at", 0L));
        if (c.method.equals("PUT")) {
            Object keys = b.get("keys");
            Object at = b.get("at");
            if (!(keys instanceof List) || !(at instanceof Double) || (Double) at < 0) { c.error(400, "bad_json"); return; }
            for (Object k : (List<?>) keys) if (!(k instanceof String)) { c.error(400, "bad_json"); return; }
            if (((Double) at).longValue() >= ((Number) cur.get("at")).longValue()) {
                cur.put("keys", keys);
                cur.put("at", ((Double) at).longValue());
            }
        } else if (!c.method.equals("GET")) {
            c.error(405, "not_found");
            return;
        }
        c.json(200, cur);
    }

    // ---- helpers ----

    private String newSession(String ownerId) {
        String token = randomId(32);
        sessions.put(token, ownerId);
        return token;
    }

    private Account findByEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equals(email)) return a;
        return null;
    }

    private Account findByName(String name) {
        for (Account a : accounts.values()) if (a.name.equalsIgnoreCase(name)) return a;
        return null;
    }

    static Map<String, Object> json(Account a) {
        return Json.obj("id", a.id, "email", a.email, "name", a.name, "terms", a.terms == null ? "" : a.terms,
                "password", true, "google", false);
    }

    static String str(Map<String, Object> b, String key) {
        Object v = b == null ? null : b.get(key);
        return v instanceof String ? (String) v : "";
    }

    private static String email(String raw) {
        return raw.strip().toLowerCase(Locale.ROOT);
    }

    static boolean validEmail(String s) {
        int at = s.indexOf('@');
        return s.length() <= 254 && !s.matches(".*\\s.*") && at > 0 && at == s.lastIndexOf('@')
                && at < s.length() - 1 && s.substring(at + 1).contains(".");
    }

    static boolean validName(String s) {
        int n = s.codePointCount(0, s.length());
        return n >= 2 && n <= 32 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0;
    }

    static boolean validPassword(String s) {
        int n = s.codePointCount(0, s.length());
        return n >= 8 && n <= 128;
    }

    private static boolean checkPassword(Account a, String password) {
        return !password.isEmpty() && java.security.MessageDigest.isEqual(a.hash, hash(password, a.salt));
    }

    private static byte[] salt() {
        byte[] s = new byte[16];
        Server.RANDOM.nextBytes(s);
        return s;
    }

    /** PBKDF2 with SHA-256; only the salted hash is kept. */
    private static byte[] hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        Server.RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
