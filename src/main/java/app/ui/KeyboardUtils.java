package app.ui;

import android.view.View;

/** The soft keyboard of the account forms; the same as AuthService's. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        AuthService.hideKeyboard(view);
    }
}
