/*
 * Runs one of several actions on the activity when a dialog button is pressed. The action code
 * given at construction picks the action, and the pressed button is ignored. Code 0 reads a stored
 * token and, if one is present, shows a toast and starts background work with it. Codes 1 and 3
 * open the app's system details screen, code 2 asks for the camera permission, and any other code
 * opens the gallery picker.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogClickHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        MainActivity a = this.activity;
        switch (i) {
            case 0:
                // Mode 0 is private mode. getString returns null when the token key is absent.
                SharedPreferences prefs = a.getApplicationContext().getSharedPreferences("qualaza", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                String token = prefs.getString("token", null);
                if (token != null) {
                    token = p3.c_2.l0(token).toString();
                }
                String trimmed = token;
                // Null or empty values end the case with nothing shown, so the background thread
                // only ever gets a non-empty string. The value tested is the one returned by
                // p3.c_2.l0, not the raw stored string.
                if (trimmed != null && trimmed.length() != 0) {
                    android.widget.Toast.makeText(a, Translations.translate("Удаляю…"), 0).show();
                    // The work runs on a new thread, so the click returns at once while the toast
                    // is still showing.
                    new Thread(new androidx.activity.o_2(new MainActivityActions(a, 0), 28, trimmed)).start();
                    break;
                }
                break;
            case 1:
                int i2 = MainActivity.defaultFlag;
                // Opens the system details screen for this app's own package, built from
                // getPackageName.
                a.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", a.getPackageName(), null)));
                break;
            case 2:
                a.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
                break;
            case 3:
                int i3 = MainActivity.defaultFlag;
                a.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", a.getPackageName(), null)));
                break;
            default:
                a.pickFromGallery();
                break;
        }
    }
}
