/*
 * Receives a script's result as a string and updates MainActivity. Mode 0 decodes and stores a
 * subtitle, then reads a body; only while the renderer is not recording does it store that body
 * and raise the thumbnail capture flag. The other mode calls promptSignIn unless a helper applied
 * to the result with the quote character yields "1".
 */
package app.ui;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

import org.json.JSONArray;

// Разбирает строковый результат JS: mode 0 — строковое значение и текст страницы,
// иначе — проверка, что результат равен "1".
public final class ScriptResultCallback implements ValueCallback {
    public final int mode;
    public final MainActivity activity;

    public ScriptResultCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0: { final var t = activity;
            final var raw = (String) value;
            String sub = null;
            if (raw != null && !raw.equals("null") && p3.k_2.S(raw, "\"", false)) {
              try {
                // Wrapping the raw text in brackets lets JSONArray parse it as one JSON string,
                // which undoes the escapes. A parse error or an empty decoded string leaves sub
                // null.
                String decoded = new JSONArray("[" + raw + "]").optString(0);
                if (decoded.length() != 0) {
                  sub = decoded;
                }
              } catch (Exception ignored) {
              }
            }
            // Assigned even when null, which clears any earlier subtitle.
            t.lastSubtitle = sub;
            final String body = AuthService.readBody(t);
            // While the renderer is recording, the body is dropped and no capture is requested.
            if (body != null && !t.getRenderer().isRecording()) {
              t.lastBody = body;
              t.getRenderer().thumbCaptureRequested = true;
            }
            break; }
            default: {
                final var t = activity;
                final String raw = (String) value;
                // A null result always leads to promptSignIn.
                if (raw == null || !kotlin.jvm.internal.Intrinsics.areEqual(p3.c_2.m0(raw, '"'), "1")) {
                    AuthService.promptSignIn(t);
                }
                break;
            }
        }
    }
}
