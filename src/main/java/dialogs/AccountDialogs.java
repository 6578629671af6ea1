/*
 * The dialogs of a session swap (app/client/TaskRunnable.kt): the signed-out notice and the account
 * page that lets the user sign in again.
 */
package dialogs;

import android.widget.Toast;

import app.ui.AccountPage;
import app.ui.AuthService;
import app.ui.Translations;
import com.qualaza.app.MainActivity;

public final class AccountDialogs {

    /** The session ended: the deleted-account notice, otherwise the signed-out notice. */
    public static void showSignedOut(MainActivity activity, boolean deleted) {
        String text = deleted ? AuthService.buildAccountNotice("deleted", null) : Translations.translate("Вы вышли из аккаунта");
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Opens the sign-in page over the account pages; mode is the page's reason. */
    public static void showAccountPicker(MainActivity activity, String mode, Object extra) {
        activity.getAccountPages().pushPage(new AccountPage(activity.getAccountPages(), mode));
    }
}
