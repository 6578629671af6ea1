/*
 * Drives the editor WebView's loading and navigation callbacks on behalf of the activity it holds.
 * Page starts and history updates copy the URL into activity.currentUrl. Requests that match an
 * asset mount are answered from packaged assets, and link loads are sorted into load here, open in
 * a browser, or block. When the render process dies, a report is sent and the WebView is rebuilt
 * in place. All state it changes lives on the shared MainActivity, so the rebuild path resets that
 * activity's page and editor flags itself.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.actions.EditorLauncher;
import app.actions.NavigationPolicy;
import app.diagnostics.CrashReportHub;
import app.text.StringUtils;
import app.ui2.Strings;
import app.ui2.UIUtils;

import assetfiles.AssetReader;

import com.qualaza.app.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import support.UnmatchedBranchException;

import webassets.AssetMount;
import webassets.AssetPathHandler;
import webassets.FrameQueue;

/*
 * Editor webview client: asset interception, URL policy and render-process recovery.
 */
public final class EditorWebViewClient extends WebViewClient {
	/**
	 * Supplies the ordered list of asset mounts that shouldInterceptRequest scans; the first mount
	 * that matches a URL serves it.
	 */
	public final FrameQueue assetLoader;

	/**
	 * Activity whose WebView, URL and editor flags these callbacks read and reset; it also starts
	 * the browser intents.
	 */
	public final MainActivity activity;

	public EditorWebViewClient(final FrameQueue assetLoader, final MainActivity activity) {
		this.assetLoader = assetLoader;
		this.activity = activity;
	}

	@Override
	public void doUpdateVisitedHistory (final WebView view, final String url, final boolean isReload) {
		// A null URL is stored as an empty string, so readers of currentUrl never see null from
		// here.
		activity.currentUrl = url == null ? "" : url;
	}

	@Override
	public void onPageStarted (final WebView view, final String url, final Bitmap favicon) {
		// Same mirroring as doUpdateVisitedHistory, so the URL is already current when a load
		// begins, before any history update.
		activity.currentUrl = url == null ? "" : url;
	}

	/*
	 * Render process recovery. A crash or system kill of the web content process invalidates
	 * the WebView itself; it cannot be reloaded because the process is dead. On API 26+ a
	 * non-fatal report is sent first. The dead instance is then destroyed and replaced by a
	 * fresh one at the same position in the layout.
	 */
	@Override
	public boolean onRenderProcessGone (final WebView view, final RenderProcessGoneDetail detail) {
		// The detail accessors exist only from API 26, so the report is built only inside this
		// check.
		if (Build.VERSION.SDK_INT >= 26) {
			final boolean didCrash = detail.didCrash();
			final int priorityAtExit = detail.rendererPriorityAtExit();
			final Context applicationContext = this.activity.getApplicationContext();
			final JSONObject report = new JSONObject();
			try {
				report.put("version", "2.0.42 (249)");
				report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
				report.put("android", Build.VERSION.RELEASE);
				final String webViewVersion = CrashReportHub.webViewVersion();
				final String cause = didCrash ? "crashed" : "killed by the system";
				// Maps the priority codes 0, 1 and 2 to waived, bound and important; any other
				// value is reported as its number, e.g. 5 becomes "5".
				final String priority = priorityAtExit != 0
						? priorityAtExit != 1
						? priorityAtExit != 2 ? String.valueOf(priorityAtExit) : "important" : "bound"
						: "waived";
				// An empty WebView version string is reported as unknown.
				final String webView = webViewVersion.length() == 0 ? "unknown" : webViewVersion;
				final String message = "editor render process gone: " + cause + ", priority at exit " + priority + ", webview " + webView;
				final String reportId = UUID.randomUUID().toString();
				// A fresh random UUID, shortened by StringUtils.take(8, ...), gives each report
				// its own id.
				report.put("trace", "non-fatal: " + message + "\nreport " + StringUtils.take(8, reportId));
			}
			catch (JSONException e) {
				// A JSONException aborts the callback as an unchecked exception instead of sending
				// a partial report.
				throw new RuntimeException(e);
			}
			CrashReportHub.submit(applicationContext, report.toString(), null, null, 12);
		}
		// Returning true tells the framework the loss was handled, so the app process is not
		// killed. A WebView that is no longer the activity's current one, or an activity that is
		// finishing or destroyed, is left alone.
		if (view != this.activity.getWebView() || this.activity.isFinishing() || this.activity.isDestroyed()) {
			return true;
		}
		final ViewParent parent = view.getParent();
		FrameLayout frameLayout;
		if (parent instanceof FrameLayout) {
			frameLayout = (FrameLayout)parent;
		}
		else {
			frameLayout = null;
		}
		// Rebuilding needs a FrameLayout parent to re-insert into; any other parent ends recovery
		// after the report.
		if (frameLayout == null) {
			return true;
		}
		// Captured before the teardown and resets below; it decides whether the editor is closed
		// and the user is told.
		final boolean editorOpen = this.activity.editorMode;
		// The index is taken before removal so the replacement can go into the same slot, keeping
		// its stacking order among the FrameLayout's children.
		final int indexOfChild = frameLayout.indexOfChild(view);
		frameLayout.removeView(view);
		try {
			// The dead instance may throw while being destroyed; that is ignored because it is
			// discarded either way.
			view.destroy();
		}
		catch (Exception ex) {}
		this.activity.setupWebView(frameLayout);
		// the new webview is appended last; move it to the old one's position
		final View child = frameLayout.getChildAt(frameLayout.getChildCount() - 1);
		frameLayout.removeView(child);
		// Re-adding with the child's own layout params keeps the params it was created with.
		frameLayout.addView(child, indexOfChild, child.getLayoutParams());
		// The fresh WebView has loaded nothing, so page, URL and editor-ready state start over,
		// and any pending transition and close in progress are settled before the editor is
		// closed.
		this.activity.pageLoaded = false;
		this.activity.currentUrl = "";
		this.activity.editorReady = false;
		EditorLauncher.resetPendingTransition(this.activity);
		this.activity.finishEditorClose(false);
		if (editorOpen) {
			EditorLauncher.closeEditor(2, this.activity);
			final SharedPreferences preferences = this.activity.getSharedPreferences("qualaza", 0);
			// One of two localized messages is shown, chosen by the keepDraftOnExit preference,
			// which counts as false when unset.
			UIUtils.showToast(this.activity, Strings.localize(preferences.getBoolean("keepDraftOnExit", false) ? "\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b\u0441\u044f. \u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a \u0441\u043e\u0445\u0440\u0430\u043d\u0451\u043d, \u043e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0435\u0433\u043e \u0441\u043d\u043e\u0432\u0430" : "\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b\u0441\u044f. \u041f\u0440\u0430\u0432\u043a\u0438 \u043f\u043e\u0441\u043b\u0435 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0433\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f \u043c\u043e\u0433\u043b\u0438 \u043f\u0440\u043e\u043f\u0430\u0441\u0442\u044c"), null, null, null, null, false, 3500L, 58);
		}
		return true;
	}

	// serves https requests matching a mount's authority and path prefix from the app assets
	@Override
	public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
		final Uri url = request.getUrl();
		final ArrayList matchers = this.assetLoader.matchers;
		final int size = matchers.size();
		int i = 0;
		while (i < size) {
			final AssetMount mount = (AssetMount) matchers.get(i);
			i++;
			final String prefix = mount.path;
			AssetPathHandler handler;
			// Only https URLs whose authority equals the mount's and whose path starts with its
			// prefix match; http and every other scheme are skipped.
			if (url.getScheme().equals("http") || !url.getScheme().equals("http") && !url.getScheme().equals("https")
					|| !url.getAuthority().equals(mount.authority) || !url.getPath().startsWith(prefix)) {
				handler = null;
			}
			else {
				handler = mount.handler;
			}
			if (handler == null) {
				continue;
			}
			// Strips the mount prefix and then one leading slash, e.g. prefix /assets/ and path
			// /assets/js/app.js give js/app.js; a bare "/" is kept as is.
			final String path = url.getPath().replaceFirst(prefix, "");
			try {
				final AssetReader reader = handler.reader;
				String assetName;
				if (path.length() > 1 && path.charAt(0) == '/') {
					assetName = path.substring(1);
				}
				else {
					assetName = path;
				}
				// Mode 2 is AssetManager.ACCESS_STREAMING. .svgz assets are gunzipped so the
				// WebView receives plain bytes, and the MIME type is taken from the stripped path.
				final InputStream stream = reader.context.getAssets().open(assetName, 2);
				final InputStream body = assetName.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
				return new WebResourceResponse(AssetReader.mimeTypeOf(path), null, body);
			}
			catch (IOException e) {
				Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
				// A response with no MIME type or body is returned instead of null, so a missing
				// asset is not fetched from the network.
				return new WebResourceResponse(null, null, null);
			}
		}
		// Null means no mount claimed the URL, and the WebView loads it normally.
		return null;
	}

	// editor URLs stay in the webview, http(s) links opened by a user gesture go to a browser,
	// everything else is blocked
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest webResourceRequest) {
		// Deny is the default, so a URL that fails to parse or arrives without a gesture is
		// blocked.
		NavigationPolicy navigationPolicy = NavigationPolicy.DENY;
		final String string = webResourceRequest.getUrl().toString();
		final boolean hasGesture = webResourceRequest.hasGesture();
		if (EditorLauncher.isEditorUrl(string)) {
			navigationPolicy = NavigationPolicy.STAY;
		}
		else {
			URI uri = null;
			try {
				// Surrounding whitespace is trimmed before parsing; any parse failure leaves uri
				// null and the policy at deny.
				uri = new URI(StringUtils.trim(string).toString());
			}
			catch (Exception ex) {}
			if (uri != null && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()))) {
				final String host = uri.getHost();
				// An http(s) URL with no host, or one reached without a user gesture such as a
				// script redirect, stays denied.
				if (host != null && host.length() != 0 && hasGesture) {
					navigationPolicy = NavigationPolicy.EXTERNAL;
				}
			}
		}
		// Branches on the policy's ordinal: 0 returns false so the WebView loads the URL itself, 1
		// hands it to a browser, and 2 cancels the load.
		switch (navigationPolicy.ordinal()) {
			default: {
				throw new UnmatchedBranchException();
			}
			case 2: {
				return true;
			}
			case 1: {
				try {
					// The BROWSABLE category limits the VIEW intent to handlers that accept links
					// from a browser. A failed launch, such as no handler being installed, is
					// ignored and the load is still cancelled.
					this.activity.startActivity(new Intent("android.intent.action.VIEW", webResourceRequest.getUrl()).addCategory("android.intent.category.BROWSABLE"));
				} catch (Exception e) {}
				return true;
			}
			case 0: {
				return false;
			}
		}
	}
}
