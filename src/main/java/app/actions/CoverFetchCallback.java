/*
 * Handles the editor's reply to the coverOf script that CoverSync.syncCovers runs for one changed
 * cover. The reply is unquoted and passed through x6.h_2.I0 with "base64,". An empty result
 * releases the token at once, so a later sync can retry. Otherwise a CoverTask on a new thread
 * decodes and saves the data and releases the token when it is done.
 */
package app.actions;

import android.content.Context;
import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

public final class CoverFetchCallback implements ValueCallback {
    public final MainActivity activity;
    public final String id;
    public final String cover;
    public final String token;

    /**
     * token is the activeTokens entry for this fetch; it stays held until one of the two branches
     * below removes it.
     */
    public CoverFetchCallback(String str, MainActivity mainActivity, String str2, String str3) {
        this.token = str;
        this.activity = mainActivity;
        this.id = str2;
        this.cover = str3;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str2 = this.token;
        String str3 = (String) obj;
        String unquote = CoverSync.unquote(str3);
        String str4 = unquote != null ? x6.h_2.I0(unquote, "base64,", "") : "";
        if (str4.length() == 0) {
            CoverSync.activeTokens.remove(str2);
            return;
        }
        MainActivity mainActivity = this.activity;
        Context applicationContext = mainActivity.getApplicationContext();
        String str5 = this.id;
        String str6 = this.cover;
        new Thread(new CoverTask(str4, applicationContext, str5, str6, mainActivity, str2)).start();
    }
}
