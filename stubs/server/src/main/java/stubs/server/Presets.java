// Stand-in for the app's server: published effects (presets), their thumbnails, authors, reports and packs.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** /presets, /authors and the public /packs/<id> under /qualaza/api, and /auth/packs for their owners. */
final class Presets {
    private static final int AUTHOR_PAGE = 24;

    private static final class Preset {
        String id, owner, name, category = "", info = "";
        Map<String, Object> graph;
        List<Object> tags = new ArrayList<>();
        byte[] thumb;
        boolean isPrivate, listed = true;
        double updated;
    }

    private static final class Pack {
        String id, owner, name;
        List<Object> effects;
        double updated;
    }

    private final Server srv;
    private final Map<String, Preset> presets = new LinkedHashMap<>();
    private final Map<String, Pack> packs = new LinkedHashMap<>();
    /** "owner:request id" -> pack id, so a repeated create returns the same pack. */
    private final Map<String, String> packRequests = new HashMap<>();
    private double lastStamp;

    Presets(Server srv) {
        this.srv = srv;
    }

    /** Seconds since 1970, always later than the stamp before it, so "updated" orders every change. */
    private double stamp() {
        lastStamp = Math.max(System.currentTimeMillis() / 1000.0, lastStamp + 0.001);
        return lastStamp;
    }

    /** The app's PresetRepository.hashAuthor: the first 8 bytes of SHA-256 over a prefixed id, in hex. */
    static String authorId(String owner) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest(("qualaza-author:account:" + owner).getBytes(StandardCharsets.UTF_8));
            return Accounts.hex(java.util.Arrays.copyOf(d, 8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> entry(Preset p, String viewer) {
        String pack = "";
        for (Pack k : packs.values()) if (k.effects.contains(p.id)) { pack = k.id; break; }
        List<?> nodes = p.graph.get("nodes") instanceof List ? (List<?>) p.graph.get("nodes") : List.of();
        return Json.obj("id", p.id, "name", p.name, "author", srv.accounts.ownerName(p.owner), "nodes", nodes.size(),
                "mine", p.owner.equals(viewer), "updated", p.updated, "author_id", authorId(p.owner),
                "category", p.category, "tags", p.tags, "info", p.info, "pack", pack,
                "private", p.isPrivate, "listed", p.listed);
    }

    private boolean visible(Preset p, String viewer) {
        return p != null && (!p.isPrivate || p.owner.equals(viewer));
    }

    private List<Preset> newestFirst(java.util.function.Predicate<Preset> keep) {
        List<Preset> out = new ArrayList<>();
        for (Preset p : presets.values()) if (keep.test(p)) out.add(p);
        out.sort(Comparator.comparingDouble((Preset p) -> p.updated).reversed());
        return out;
    }

    void handle(Server.Call c, String path) throws IOException {
        String viewer = srv.accounts.ownerOf(c.token);
        String[] seg = path.substring(1).split("/", -1);
        String m = c.method;
        if (seg[0].equals("presets")) {
            if (seg.length == 1 && m.equals("GET")) {
                String ids = c.query.get("ids");
                List<Object> out = new ArrayList<>();
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        Preset p = presets.get(id.strip());
                        if (visible(p, viewer)) out.add(entry(p, viewer));
                    }
                } else {
                    for (Preset p : newestFirst(p -> (!p.isPrivate && p.listed) || p.owner.equals(viewer))) out.add(entry(p, viewer));
                }
                c.json(200, out);
                return;
            }
            String id = seg.length > 1 ? Server.Call.decode(seg[1]) : "";
            Preset p = presets.get(id);
            if (seg.length == 2 && m.equals("PUT")) { put(c, id, p, viewer); return; }
            if (!visible(p, viewer)) { c.error(404, "not_found"); return; }
            if (seg.length == 2 && m.equals("GET")) {
                c.json(200, Json.obj("id", p.id, "graph", p.graph, "updated", p.updated));
            } else if (seg.length == 2 && m.equals("DELETE")) {
                if (!p.owner.equals(viewer)) { c.error(403, "not_owner"); return; }
                presets.remove(id);
                for (Pack k : packs.values()) k.effects.remove(id);
                c.json(200, Json.obj("ok", true));
            } else if (seg.length == 3 && seg[2].equals("thumb") && m.equals("GET")) {
                if (p.thumb == null) c.error(404, "not_found");
                else c.bytes(200, "image/jpeg", p.thumb, 0, p.thumb.length, null);
            } else if (seg.length == 3 && seg[2].equals("report") && m.equals("POST")) {
                report(c, "preset " + id);
            } else {
                c.error(404, "not_found");
            }
            return;
        }
        if (seg[0].equals("authors") && seg.length >= 2) {
            String author = Server.Call.decode(seg[1]);
            List<Preset> his = newestFirst(p -> authorId(p.owner).equals(author) && !p.isPrivate);
            String known = null;
            for (Preset p : presets.values()) if (authorId(p.owner).equals(author)) known = p.owner;
            if (known == null) { c.error(404, "not_found"); return; }
            if (seg.length == 3 && seg[2].equals("report") && m.equals("POST")) { report(c, "author " + author); return; }
            if (seg.length != 2 || !m.equals("GET")) { c.error(404, "not_found"); return; }
            int from;
            try {
                from = Math.max(0, Integer.parseInt(c.query.getOrDefault("cursor", "0")));
            } catch (NumberFormatException e) {
                c.error(400, "bad_cursor");
                return;
            }
            List<Object> items = new ArrayList<>();
            for (int i = from; i < Math.min(his.size(), from + AUTHOR_PAGE); i++) items.add(entry(his.get(i), viewer));
            String next = from + AUTHOR_PAGE < his.size() ? String.valueOf(from + AUTHOR_PAGE) : null;
            c.json(200, Json.obj("name", srv.accounts.ownerName(known), "items", items, "next", next));
            return;
        }
        if (seg[0].equals("packs") && seg.length == 2 && m.equals("GET")) {
            Pack k = packs.get(Server.Call.decode(seg[1]));
            if (k == null) { c.error(404, "not_found"); return; }
            List<Object> items = new ArrayList<>();
            for (Object id : k.effects) {
                Preset p = presets.get((String) id);
                if (visible(p, viewer)) items.add(entry(p, viewer));
            }
            Map<String, Object> out = pack(k);
            out.put("author", srv.accounts.ownerName(k.owner));
            out.put("author_id", authorId(k.owner));
            out.put("items", items);
            c.json(200, out);
            return;
        }
        c.error(404, "not_found");
    }

    /** Publishes or edits one's own effect. Without a token, a new anonymous author is made and its token returned. */
    private void put(Server.Call c, String id, Preset p, String viewer) throws IOException {
        if (!id.matches("[A-Za-z0-9_.-]{1,64}")) { c.error(400, "bad_id"); return; }
        Map<String, Object> b = c.jsonBody();
        if (b == null) { c.error(400, "bad_json"); return; }
        if (c.token != null && viewer == null) { c.error(401, "not_signed_in"); return; }
        if (p != null && !p.owner.equals(viewer)) { c.error(403, "not_owner"); return; }
        if (p == null && !(b.get("graph") instanceof Map)) { c.error(400, "bad_json"); return; }
        String newToken = null;
        if (viewer == null) {
            newToken = srv.accounts.newAnonymous(Accounts.str(b, "author"));
            viewer = srv.accounts.ownerOf(newToken);
        }
        if (p == null) {
            p = new Preset();
            p.id = id;
            p.owner = viewer;
            p.name = "";
            presets.put(id, p);
        }
        if (b.get("graph") instanceof Map) p.graph = cast(b.get("graph"));
        if (b.get("name") instanceof String) p.name = ((String) b.get("name")).strip();
        if (b.get("category") instanceof String) p.category = (String) b.get("category");
        if (b.get("info") instanceof String) p.info = (String) b.get("info");
        if (b.get("tags") instanceof List) p.tags = cast(b.get("tags"));
        if (b.get("private") instanceof Boolean) p.isPrivate = (Boolean) b.get("private");
        if (b.get("listed") instanceof Boolean) p.listed = (Boolean) b.get("listed");
        if (b.get("thumb") instanceof String) {
            try {
                p.thumb = Base64.getDecoder().decode((String) b.get("thumb"));
            } catch (IllegalArgumentException e) {
                c.error(400, "bad_json");
                return;
            }
        }
        p.updated = stamp();
        Map<String, Object> out = entry(p, viewer);
        if (newToken != null) out.put("token", newToken);
        c.json(200, out);
    }

    private void report(Server.Call c, String what) throws IOException {
        Map<String, Object> b = c.jsonBody();
        String reason = Accounts.str(b, "reason").strip();
        String note = Accounts.str(b, "note");
        if (reason.isEmpty() || reason.length() > 64 || note.length() > 500) { c.error(400, "bad_json"); return; }
        srv.log("report on " + what + ": " + reason + (note.isEmpty() ? "" : " (" + note.replace('\n', ' ') + ")"));
        c.json(200, Json.obj("ok", true));
    }

    /** /auth/packs of a signed-in account: list, create (once per X-QualaZa-Request), change, delete. */
    void packs(Server.Call c, String owner, String rest, Map<String, Object> b) throws IOException {
        String m = c.method;
        if (rest.isEmpty() && m.equals("GET")) {
            List<Object> items = new ArrayList<>();
            for (Pack k : packs.values()) if (k.owner.equals(owner)) items.add(pack(k));
            c.json(200, Json.obj("items", items));
            return;
        }
        if (rest.isEmpty() && m.equals("POST")) {
            String request = c.header("X-QualaZa-Request");
            Pack done = request == null ? null : packs.get(packRequests.get(owner + ":" + request));
            if (done != null) { c.json(200, pack(done)); return; }
            long count = packs.values().stream().filter(k -> k.owner.equals(owner)).count();
            if (count >= 50) { c.error(400, "too_many"); return; }
            Pack k = new Pack();
            k.id = Accounts.randomId(8);
            k.owner = owner;
            if (!apply(c, k, b, true)) return;
            packs.put(k.id, k);
            if (request != null) packRequests.put(owner + ":" + request, k.id);
            c.json(200, pack(k));
            return;
        }
        String[] seg = rest.substring(1).split("/", -1);
        Pack k = packs.get(Server.Call.decode(seg[0]));
        if (k == null || !k.owner.equals(owner)) { c.error(404, "not_found"); return; }
        if (seg.length == 1 && m.equals("PUT")) {
            Object base = b.get("base");
            if (base instanceof Double && (Double) base != k.updated) { c.error(409, "stale", "updated", k.updated); return; }
            if (apply(c, k, b, false)) c.json(200, pack(k));
        } else if (seg.length == 2 && seg[1].equals("delete") && m.equals("POST")) {
            packs.remove(k.id);
            List<Object> deleted = new ArrayList<>();
            if ("delete".equals(b.get("effects"))) {
                for (Object id : k.effects) {
                    Preset p = presets.get((String) id);
                    if (p != null && p.owner.equals(owner)) {
                        presets.remove(p.id);
                        deleted.add(p.id);
                    }
                }
            }
            c.json(200, Json.obj("ok", true, "deleted", deleted));
        } else {
            c.error(404, "not_found");
        }
    }

    /** Checks and sets name and effects: 1 to 24 characters, at most 300 of one's own published effects. */
    private boolean apply(Server.Call c, Pack k, Map<String, Object> b, boolean create) throws IOException {
        Object name = b.get("name");
        Object effects = b.get("effects");
        if (name != null || create) {
            String n = name instanceof String ? ((String) name).strip() : "";
            int len = n.codePointCount(0, n.length());
            if (len < 1 || len > 24) { c.error(400, "name"); return false; }
        }
        if (effects != null || create) {
            if (!(effects instanceof List)) { c.error(400, "bad_json"); return false; }
            List<?> list = (List<?>) effects;
            if (list.size() > 300) { c.error(413, "too_large"); return false; }
            for (Object id : list) {
                Preset p = id instanceof String ? presets.get(id) : null;
                if (p == null || !p.owner.equals(k.owner) || p.isPrivate) { c.error(400, "effects"); return false; }
            }
        }
        if (name != null || create) k.name = ((String) name).strip();
        if (effects != null || create) k.effects = new ArrayList<>(new java.util.LinkedHashSet<>((List<?>) effects));
        k.updated = stamp();
        return true;
    }

    private static Map<String, Object> pack(Pack k) {
        return Json.obj("id", k.id, "name", k.name, "effects", k.effects, "updated", k.updated);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    int countOwned(String owner) {
        return (int) presets.values().stream().filter(p -> p.owner.equals(owner)).count();
    }

    void deleteOwned(String owner) {
        presets.values().removeIf(p -> p.owner.equals(owner));
        packs.values().removeIf(k -> k.owner.equals(owner));
    }

    void moveOwned(String from, String to) {
        for (Preset p : presets.values()) if (p.owner.equals(from)) { p.owner = to; p.updated = stamp(); }
        for (Pack k : packs.values()) if (k.owner.equals(from)) k.owner = to;
    }

    void renameAuthor(String owner) {
        for (Preset p : presets.values()) if (p.owner.equals(owner)) p.updated = stamp();
    }
}
