/*
 * Takes the result of a WebView value callback from a draft lookup and either opens the draft,
 * reports it missing, or asks AuthService for another try. A reply is dropped when its requestId
 * no longer equals activity.rotationDegrees, so only the latest request acts. Other results are
 * retried with attempt + 1 until attempt reaches 12, after which a failure toast is shown and
 * loading stops.
 */
package app.ui;

import android.webkit.ValueCallback;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

public final class DraftIdCallback implements ValueCallback {
    public final String draftId;
    public final MainActivity activity;
    public final int attempt;
    public final int requestId;

    public DraftIdCallback(int requestId, int attempt, MainActivity mainActivity, String str) {
        this.requestId = requestId;
        this.activity = mainActivity;
        this.draftId = str;
        this.attempt = attempt;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        MainActivity mainActivity = activity;
        // A stale reply for an older request must not open a draft or stop the loading of a newer
        // one.
        if (requestId != mainActivity.rotationDegrees) {
            return;
        }
        // The raw string goes through p3.c_2.m0 with '"' before it is compared. A null result
        // skips the call.
        String strStripQuotes = obj != null ? p3.c_2.m0((String) obj, '"') : null;
        // A null result becomes "", which matches neither "1" nor "0" and so takes the retry path.
        if (strStripQuotes == null) {
            strStripQuotes = "";
        }
        // "1" means found: graphName becomes "draft:" plus the id, e.g. "draft:42".
        if (strStripQuotes.equals("1")) {
            String str = draftId;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
            this.activity.graphName = "draft:".concat(str);
        } else {
            // "0" is final: toast, stop loading, no retry.
            if (strStripQuotes.equals("0")) {
                Toast.makeText(this.activity, Translations.translate("Черновик не найден"), 0).show();
                AuthService.stopLoading(this.activity);
                return;
            }
            // Any other value retries while attempt < 12. Starting from 0, at most 12 retries
            // follow before the failure toast.
            int i = attempt;
            if (i < 12) {
                AuthService.retryLookup(i + 1, requestId, this.activity, draftId);
            } else {
                Toast.makeText(this.activity, Translations.translate("Не удалось открыть"), 0).show();
                AuthService.stopLoading(this.activity);
            }
        }
    }
}
