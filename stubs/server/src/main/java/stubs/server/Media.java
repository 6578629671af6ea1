// Stand-in for the app's server: media blobs (movie inputs of effects), uploaded in chunks and read by range.
package stubs.server;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** /qualaza/api/media/<key>: PUT ?offset=&size= appends a chunk, GET <key>/state, GET <key> with Range. */
final class Media {
    private static final long MAX_SIZE = 512L << 20;
    private static final long OWNER_QUOTA = 2L << 30;

    private static final class Blob {
        String owner;
        long size, part;
    }

    private final Server srv;
    private final Path dir;
    private final Map<String, Blob> blobs = new HashMap<>();

    Media(Server srv) throws IOException {
        this.srv = srv;
        this.dir = Files.createDirectories(srv.data.resolve("media"));
    }

    void handle(Server.Call c, String rest) throws IOException {
        boolean state = rest.endsWith("/state");
        String key = state ? rest.substring(0, rest.length() - "/state".length()) : rest;
        if (!key.matches("[A-Za-z0-9_-]{8,128}")) { c.error(404, "not_found"); return; }
        Blob b = blobs.get(key);
        if (c.method.equals("GET") && !state) {
            if (b == null || b.part < b.size) { c.error(404, "not_found"); return; }
            c.ranged(Files.readAllBytes(dir.resolve(key)), "application/octet-stream");
            return;
        }
        String owner = srv.accounts.ownerOf(c.token);
        if (owner == null) { c.error(401, "not_signed_in"); return; }
        boolean complete = b != null && b.part == b.size;
        if (b != null && !complete && !b.owner.equals(owner)) { c.error(403, "not_owner"); return; }
        if (state && c.method.equals("GET")) {
            c.json(200, Json.obj("have", complete, "part", b == null ? 0 : b.part));
            return;
        }
        if (state || !c.method.equals("PUT")) { c.error(405, "not_found"); return; }
        long offset, size;
        try {
            offset = Long.parseLong(c.query.getOrDefault("offset", ""));
            size = Long.parseLong(c.query.getOrDefault("size", ""));
        } catch (NumberFormatException e) {
            c.error(400, "bad_size");
            return;
        }
        if (complete) { c.json(200, Json.obj("have", true, "part", b.size)); return; }
        if (size <= 0 || size > MAX_SIZE) { c.error(413, "too_large"); return; }
        if (b == null) {
            long used = blobs.values().stream().filter(x -> x.owner.equals(owner)).mapToLong(x -> x.size).sum();
            if (used + size > OWNER_QUOTA) { c.error(413, "quota"); return; }
            b = new Blob();
            b.owner = owner;
            b.size = size;
            blobs.put(key, b);
            Files.deleteIfExists(dir.resolve(key));
        }
        if (size != b.size) { c.error(400, "bad_size"); return; }
        if (offset != b.part) { c.error(409, "offset", "part", b.part); return; }
        byte[] chunk = c.body();
        if (b.part + chunk.length > b.size) { c.error(400, "bad_size"); return; }
        try (RandomAccessFile f = new RandomAccessFile(dir.resolve(key).toFile(), "rw")) {
            f.seek(b.part);
            f.write(chunk);
        }
        b.part += chunk.length;
        if (b.part == b.size && key.matches("[0-9a-f]{64}") && !key.equals(sha256(dir.resolve(key)))) {
            // A key of 64 hex digits names the SHA-256 of the content: a blob that does not match starts over.
            srv.log("media " + key + " does not match its hash, dropped");
            blobs.remove(key);
            Files.deleteIfExists(dir.resolve(key));
            c.error(400, "hash");
            return;
        }
        c.json(200, Json.obj("have", b.part == b.size, "part", b.part));
    }

    void deleteOwned(String owner) throws IOException {
        for (Map.Entry<String, Blob> e : Map.copyOf(blobs).entrySet()) {
            if (e.getValue().owner.equals(owner)) {
                blobs.remove(e.getKey());
                Files.deleteIfExists(dir.resolve(e.getKey()));
            }
        }
    }

    static String sha256(Path file) throws IOException {
        try {
            return Accounts.hex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
