/*
 * Handles the string reply of one effect-lookup attempt: "1" ends quietly, "0" reports the effect
 * as missing and hides the editor loader, and any other reply schedules another
 * AuthService.retryEffect. The attempt count carried in each callback caps the retries at 12.
 */
package app.ui;

import android.webkit.ValueCallback;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

public final class EffectValueCallback implements ValueCallback {
    public final MainActivity activity;
    public final int attempt;
    public final boolean retry;
    public final int getPageIndex;
    public final String getPath;

    public EffectValueCallback(int i, int i2, MainActivity mainActivity, String str, boolean z) {
        this.activity = mainActivity;
        this.attempt = i;
        this.getPath = str;
        this.getPageIndex = i2;
        this.retry = z;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        // A null reply, or a null from p3.c_2.m0, becomes an empty string, which then takes the
        // retry branch.
        if (str == null || (str = p3.c_2.m0(str, '\"')) == null) {
            str = "";
        }
        if (str.equals("1")) {
            return;
        }
        if (str.equals("0")) {
            Toast.makeText(this.activity, Translations.translate("Эффект не найден"), 0).show();
            this.activity.hideEditorLoading();
        } else if (this.attempt < 12) {
            AuthService.retryEffect(this.attempt + 1, this.getPageIndex, this.activity, this.getPath, this.retry);
        } else {
            this.activity.hideEditorLoading();
        }
    }
}
