/*
 * Serves WebView requests from the app's bundled assets. Each request walks the loader's routes
 * and uses the first whose authority and path prefix match an https URL. The prefix is stripped,
 * one leading slash is dropped, and the asset is opened, with .svgz files unpacked through gzip.
 * Unmatched requests return null, so WebView loads them itself. An asset that fails to open gets
 * an empty response instead.
 */
package lens;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.SlideGestureHandler;

import assets.AssetHandler;
import assets.AssetLoader;
import assets.PathRoute;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public final class AssetWebViewClient extends WebViewClient {
    public final AssetLoader routes;

    public AssetWebViewClient(AssetLoader routes) {
        this.routes = routes;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        // Routes are tried in list order, and the first matching one serves the request.
        ArrayList routeList = this.routes.list;
        int size = routeList.size();
        int i = 0;
        while (i < size) {
            PathRoute assetRoute = (PathRoute) routeList.get(i);
            i++;
            String prefix = assetRoute.path;
            AssetHandler assetHandler;
            // Только https с нужным хостом и префиксом пути.
            if (url.getScheme().equals("http") || !url.getScheme().equals("http") && !url.getScheme().equals("https")
                    || !url.getAuthority().equals(assetRoute.authority) || !url.getPath().startsWith(prefix)) {
                assetHandler = null;
            } else {
                assetHandler = assetRoute.handler;
            }
            if (assetHandler == null) {
                continue;
            }
            // Example: prefix "/assets" and path "/assets/img/x.svgz" leave "/img/x.svgz", and the
            // slash is then dropped to give "img/x.svgz"; a rest of just "/" is kept as is.
            String strReplaceFirst = url.getPath().replaceFirst(prefix, "");
            try {
                SlideGestureHandler opener = assetHandler.delegate;
                String assetPath;
                if (strReplaceFirst.length() > 1 && strReplaceFirst.charAt(0) == '/') {
                    assetPath = strReplaceFirst.substring(1);
                } else {
                    assetPath = strReplaceFirst;
                }
                // Mode 2 is AssetManager.ACCESS_STREAMING.
                InputStream inputStreamOpenFile = opener.activity.getAssets().open(assetPath, 2);
                InputStream body = assetPath.endsWith(".svgz") ? new GZIPInputStream(inputStreamOpenFile) : inputStreamOpenFile;
                String mimeType = SlideGestureHandler.guessMimeType(strReplaceFirst);
                return new WebResourceResponse(mimeType, null, body);
            } catch (IOException e) {
                Log.e("WebViewAssetLoader", "Error opening asset path: " + strReplaceFirst, e);
                // An empty response keeps WebView from fetching the URL over the network.
                return new WebResourceResponse(null, null, null);
            }
        }
        return null;
    }
}
