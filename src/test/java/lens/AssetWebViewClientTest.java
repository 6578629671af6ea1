package lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.ui.SlideGestureHandler;

import assets.AssetHandler;
import assets.AssetLoader;
import assets.PathRoute;

import com.qualaza.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The editor's asset loader as MainActivity builds it: one route "/assets/" served from the
// app's assets; other paths, schemes and hosts are left to the WebView.
@RunWith(RobolectricTestRunner.class)
public class AssetWebViewClientTest {
    @Test
    public void servesTheEditorPageAndRefusesOtherRequests() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AssetHandler handler = new AssetHandler();
        SlideGestureHandler link = new SlideGestureHandler();
        link.activity = activity;
        handler.delegate = link;
        ArrayList routes = new ArrayList();
        routes.add(new PathRoute("/assets/", handler));
        AssetWebViewClient client = new AssetWebViewClient(new AssetLoader(routes));

        WebResourceResponse page = client.shouldInterceptRequest(null, get("https://appassets.androidplatform.net/assets/editor/index.html?lang=en"));
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("QualaZaNative"));
        assertNull(client.shouldInterceptRequest(null, get("https://appassets.androidplatform.net/editor/index.html")));
        assertNull(client.shouldInterceptRequest(null, get("http://appassets.androidplatform.net/assets/editor/index.html")));
        assertNull(client.shouldInterceptRequest(null, get("https://example.org/assets/editor/index.html")));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A main-frame GET of url; EditorBridgeTest asks MainActivity's loader with it too. */
    public static WebResourceRequest get(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}
