// Test helper: starts the stand-in for the app's server once per test JVM, trusts its certificate and points the app at it.
package stubs.server;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * {@code @Rule public TestServer server = new TestServer();} sets the "qualaza" preference
 * endpoint.custom to the running server before each test. The server is found again through
 * system properties, since each Robolectric sandbox loads this class anew.
 */
public final class TestServer extends ExternalResource {

    public static synchronized String base() throws Exception {
        String base = System.getProperty("stubs.server.base");
        if (base == null) {
            Server server = Server.start(0, Files.createTempDirectory("qualaza-server"));
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(server.trustStore.toFile())) {
                trust.load(in, Server.STORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            // The app's HttpURLConnection is the JVM's, so its default socket factory decides what is trusted.
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            base = server.base();
            System.setProperty("stubs.server.data", server.data.toString());
            System.setProperty("stubs.server.base", base);
        }
        return base;
    }

    /** The folder served as /qualaza/dist (version.json, the update file, models/). */
    public static Path dist() throws Exception {
        base();
        return Path.of(System.getProperty("stubs.server.data"), "dist");
    }

    @Override
    protected void before() throws Throwable {
        RuntimeEnvironment.getApplication().getSharedPreferences("qualaza", Context.MODE_PRIVATE).edit()
                .putString("endpoint.custom", base()).commit();
    }
}
