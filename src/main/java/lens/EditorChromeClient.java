package lens;

import android.webkit.WebChromeClient;

/** The editor WebView's chrome client: the platform's default handling of dialogs and progress. */
public final class EditorChromeClient extends WebChromeClient {
}
