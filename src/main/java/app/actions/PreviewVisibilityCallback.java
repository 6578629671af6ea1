/*
 * Receives the previewKey reply started by CoverSync.requestTagPreview. The request id captured at
 * request time must still equal the activity's previewRequestId, and the web view must be visible;
 * otherwise the reply is stale and previewPending is cleared. A current reply stores the key and
 * leaves previewPending set only when queueCurrentCover actually queued a capture.
 */
package app.actions;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

public final class PreviewVisibilityCallback implements ValueCallback {
    public final int requestId;
    public final MainActivity activity;

    public PreviewVisibilityCallback(int requestId, MainActivity mainActivity) {
        this.requestId = requestId;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        MainActivity mainActivity = this.activity;
        // Only the latest request counts, and only while the editor is shown.
        if (this.requestId == mainActivity.previewRequestId && mainActivity.getWebView().getVisibility() == 0) {
            mainActivity.previewKey = CoverSync.unquote(str);
            if (!CoverSync.queueCurrentCover(mainActivity)) {
                mainActivity.previewPending = false;
            }
            return;
        }
        mainActivity.previewPending = false;
    }
}
