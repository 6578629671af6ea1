/*
 * Small view helpers of the gallery's prompts.
 */
package app.gallery;

import android.app.Dialog;

public final class Util {
    private Util() {
    }

    /** Closes the sheet when one is shown; a sheet never built is left alone. */
    public static void dismiss(Dialog sheet) {
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
    }
}
