/*
 * The toast helper that this version's callers reach as androidx.activity.l_2.q: l_2.java in the
 * tree is another version's Runnable. The other l_2 helpers (concat, remap) are m_2's.
 */
package androidx.activity;

import android.content.Context;
import android.widget.Toast;

import app.ui.Translations;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Shows the translated text as a toast; duration 0 is short, 1 is long. */
    public static void q(int duration, Context context, String text) {
        Toast.makeText(context, Translations.translate(text), duration).show();
    }
}
