// Stand-in for the app's server: starts the replacement over HTTPS on 127.0.0.1 and routes each request.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server the app talks to: /qualaza/api (health, probe, reports, auth, presets, authors,
 * packs, media, me) and /qualaza/dist (version.json, the update file, models).
 * Usage: Server [port (0 = free port)] [data folder]. The folder gets truststore.p12 (password
 * "changeit") and server.pem, the certificate made at start, and holds reports, media and dist/.
 */
public final class Server {
    static final SecureRandom RANDOM = new SecureRandom();
    static final String STORE_PASSWORD = "changeit";

    public final Path data;
    public final Path trustStore;
    public final int port;
    final Accounts accounts;
    final Presets presets;
    final Media media;
    private final HttpsServer http;
    private final PrintStream log;

    private Server(int port, Path data) throws Exception {
        this.data = Files.createDirectories(data);
        Files.createDirectories(data.resolve("dist/models"));
        this.log = new PrintStream(new FileOutputStream(data.resolve("server.log").toFile(), true), true, StandardCharsets.UTF_8);
        Path keys = data.resolve("server-keys.p12");
        Files.deleteIfExists(keys);
        // The JDK's keytool makes a fresh key and self-signed certificate for 127.0.0.1 at each start.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        Certificate cert = ks.getCertificate("server");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("qualaza-test-server", cert);
        this.trustStore = data.resolve("truststore.p12");
        try (OutputStream o = new FileOutputStream(trustStore.toFile())) {
            trust.store(o, STORE_PASSWORD.toCharArray());
        }
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        Files.writeString(data.resolve("server.pem"), pem);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        accounts = new Accounts(this);
        presets = new Presets(this);
        media = new Media(this);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/qualaza/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        this.port = http.getAddress().getPort();
        log("listening on " + base() + ", data in " + data.toAbsolutePath());
    }

    public static Server start(int port, Path data) throws Exception {
        return new Server(port, data);
    }

    public String base() {
        return "https://127.0.0.1:" + port;
    }

    public void stop() {
        http.stop(0);
    }

    /** Log lines (mailed codes among them) go to stdout and to data/server.log. */
    void log(String line) {
        String stamped = Instant.now() + " " + line;
        System.out.println("[server] " + stamped);
        log.println(stamped);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        Path data = args.length > 1 ? Path.of(args[1]) : Files.createTempDirectory("qualaza-server");
        Server s = start(port, data);
        System.out.println("Set the app's \"qualaza\" preference endpoint.custom to " + s.base());
        System.out.println("Trust store: " + s.trustStore + " (password " + STORE_PASSWORD + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call(ex);
        try {
            String path = c.path;
            c.body();
            if (c.method.equals("OPTIONS")) {
                // The editor page's cross-origin requests ask first.
                ex.getResponseHeaders().set("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE");
                ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Content-Type, X-QualaZa-Token, X-QualaZa-Request");
                ex.sendResponseHeaders(204, -1);
                return;
            }
            if (path.startsWith("/qualaza/dist/") && c.method.equals("GET")) {
                dist(c, path.substring("/qualaza/dist/".length()));
                return;
            }
            // One request at a time changes the state: the areas share owners and effects.
            synchronized (this) {
                route(c, path);
            }
        } catch (RuntimeException e) {
            log("error on " + c.method + " " + c.path + ": " + e);
            c.error(500, "server");
        } finally {
            ex.close();
        }
    }

    private void route(Call c, String path) throws IOException {
        if (path.startsWith("/qualaza/api/auth/")) {
            accounts.handle(c, path.substring("/qualaza/api/auth".length()));
        } else if (path.startsWith("/qualaza/api/media/")) {
            media.handle(c, path.substring("/qualaza/api/media/".length()));
        } else if (path.startsWith("/qualaza/api/")) {
            api(c, path.substring("/qualaza/api".length()));
        } else {
            c.error(404, "not_found");
        }
    }

    private void api(Call c, String path) throws IOException {
        switch (path) {
            case "/health":
                c.json(200, Json.obj("service", "qualaza-api", "time", System.currentTimeMillis()));
                return;
            case "/probe": {
                byte[] bytes = new byte[65536];
                RANDOM.nextBytes(bytes);
                c.bytes(200, "application/octet-stream", bytes, 0, bytes.length, null);
                return;
            }
            case "/crash":
            case "/camera-report":
            case "/update-log":
                report(c, path.substring(1));
                return;
            case "/me":
                if (c.method.equals("DELETE")) {
                    String owner = accounts.ownerOf(c.token);
                    if (owner == null) {
                        c.error(401, "not_signed_in");
                        return;
                    }
                    accounts.deleteOwner(owner);
                    c.json(200, Json.obj("ok", true));
                    return;
                }
                break;
            default:
                break;
        }
        presets.handle(c, path);
    }

    /** Each report is appended, one JSON line with the time it came, to data/reports/<kind>.jsonl. */
    private void report(Call c, String kind) throws IOException {
        Map<String, Object> body = c.method.equals("POST") ? c.jsonBody() : null;
        if (body == null) {
            c.error(400, "bad_json");
            return;
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("received", System.currentTimeMillis());
        line.putAll(body);
        Path dir = Files.createDirectories(data.resolve("reports"));
        synchronized (this) {
            Files.writeString(dir.resolve(kind + ".jsonl"), Json.write(line) + "\n", StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        }
        log(kind + " report stored (" + body.keySet() + ")");
        c.json(200, Json.obj("ok", true));
    }

    /**
     * Files under data/dist. version.json is read from there and its sha256 and sizeBytes are
     * worked out from the file its "url" names, so the manifest always matches what is served.
     */
    private void dist(Call c, String rel) throws IOException {
        Path root = data.resolve("dist").toAbsolutePath().normalize();
        Path file = root.resolve(rel).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            c.error(404, "not_found");
            return;
        }
        if (rel.equals("version.json")) {
            Map<String, Object> v = Json.object(Files.readString(file));
            if (v == null) {
                c.error(500, "server");
                return;
            }
            Object url = v.get("url");
            if (url instanceof String) {
                String p = ((String) url).replaceFirst("^(https?:)?//[^/]+", "");
                Path apk = p.startsWith("/qualaza/dist/") ? root.resolve(p.substring("/qualaza/dist/".length())).normalize() : null;
                if (apk != null && apk.startsWith(root) && Files.isRegularFile(apk)) {
                    v.put("sha256", Media.sha256(apk));
                    v.put("sizeBytes", Files.size(apk));
                }
            }
            c.json(200, v);
            return;
        }
        c.ranged(Files.readAllBytes(file), "application/octet-stream");
    }

    /** One request: its parts read once, and the ways to answer it. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String token;
        private byte[] body;

        Call(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String part : q.split("&")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) query.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
                }
            }
            String t = ex.getRequestHeaders().getFirst("X-QualaZa-Token");
            this.token = t == null || t.isBlank() ? null : t.trim();
            // The app's editor page runs at this origin and calls the API from there.
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "https://appassets.androidplatform.net");
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        byte[] body() throws IOException {
            if (body == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(out);
                body = out.toByteArray();
            }
            return body;
        }

        Map<String, Object> jsonBody() throws IOException {
            return Json.object(new String(body(), StandardCharsets.UTF_8));
        }

        void json(int status, Object value) throws IOException {
            byte[] b = Json.write(value).getBytes(StandardCharsets.UTF_8);
            bytes(status, "application/json; charset=utf-8", b, 0, b.length, null);
        }

        void error(int status, String code, Object... extra) throws IOException {
            Map<String, Object> m = Json.obj(extra);
            m.put("error", code);
            Object retry = m.get("retry_in");
            if (retry != null) ex.getResponseHeaders().set("Retry-After", String.valueOf(retry));
            json(status, m);
        }

        void bytes(int status, String type, byte[] b, int off, int len, String range) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            if (range != null) ex.getResponseHeaders().set("Content-Range", range);
            ex.sendResponseHeaders(status, len == 0 ? -1 : len);
            if (len > 0) {
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(b, off, len);
                }
            }
        }

        /** Sends the whole of [b], or the part a "Range: bytes=N-" header asks for. */
        void ranged(byte[] b, String type) throws IOException {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            String range = header("Range");
            if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                long start;
                try {
                    start = Long.parseLong(range.substring(6, range.length() - 1).trim());
                } catch (NumberFormatException e) {
                    start = -1;
                }
                if (start < 0 || start >= b.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                bytes(206, type, b, (int) start, b.length - (int) start, "bytes " + start + "-" + (b.length - 1) + "/" + b.length);
                return;
            }
            bytes(200, type, b, 0, b.length, null);
        }
    }
}
