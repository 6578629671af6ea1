/*
 * Receives the result of an editor script and acts according to mode. Mode 0, used by
 * CoverSync.requestPreviewKey, stores the unquoted preview key on the activity and tries to queue
 * a capture for it. Any other mode calls EditorLauncher.closeEditor(3, ...) unless the result,
 * passed through x6.h_2.O0 with '"', equals "1"; a null result also closes it.
 */
package app.actions;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

import java.util.Objects;

public final class PreviewKeyCallback implements ValueCallback {
    public final int mode;
    public final MainActivity activity;

    public PreviewKeyCallback(int mode, MainActivity mainActivity) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        MainActivity mainActivity = this.activity;
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                mainActivity.previewKey = CoverSync.unquote(str);
                CoverSync.queueCurrentCover(mainActivity);
                return;
            default:
                if (str == null || !Objects.equals(x6.h_2.O0(str, '"'), "1")) {
                    EditorLauncher.closeEditor(3, mainActivity);
                }
                return;
        }
    }
}
