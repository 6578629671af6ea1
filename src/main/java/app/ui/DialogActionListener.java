/*
 * Handles a dialog button press by action code and casts payload to the type that action needs. 0
 * deletes the signed-in account using the entered password, 1 signs out and records the account in
 * the sign-out list, 2 runs an ActivityActions, and any other value opens the unknown-sources
 * settings for an Activity. Cases 0 and 1 do nothing once their view is no longer alive. A payload
 * of the wrong type fails with ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import handlers.AccountCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object payload;

    public DialogActionListener(int a, Object p) {
        action = a;
        payload = p;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object obj = payload;
        switch (action) {
            case 0:
                DeleteAccountDialog dlg = (DeleteAccountDialog) obj;
                if (dlg.getAlive()) {
                    Account acct = AuthService.currentAccount;
                    // With no signed-in account, the sign-in flow is started on the dialog's pages
                    // and no request is sent.
                    if (acct == null) {
                        AuthService.requireSignIn(dlg.getPages(), false);
                        return;
                    }
                    JSONObject body;
                    try {
                        body = new JSONObject()
                                .put("password", dlg.passwordField.getValue());
                    } catch (JSONException e) {
                        // rethrow lets the checked JSONException propagate unchanged; its return
                        // type only lets the compiler accept the throw.
                        throw rethrow(e);
                    }
                    // The request carries the current account's token, and the two callbacks
                    // receive the account and the dialog for the reply.
                    dlg.submitRequest(dlg.getPrimary(), "/account/delete", body, acct.token,
                            new AccountCallback(
                                    acct, 9, dlg),
                            new ResultHandler(dlg, 1));
                }
                return;
            case 1:
                ProfileView pv = (ProfileView) obj;
                if (pv.getAlive()) {
                    MainActivity main = pv.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(main, "<this>");
                    Account cur = AuthService.currentAccount;
                    if (cur == null) return;
                    String signOutName = "signout";
                    File signOutFile = SignOutStore.signOutFile;
                    String aid = cur.token;
                    // init runs first so that signOutFile is set before the locked block reads it;
                    // if it stays null, the list is neither rewritten nor flushed.
                    SignOutStore.init(main);
                    File sf;
                    synchronized (SignOutStore.lock) {
                        sf = SignOutStore.signOutFile;
                        if (sf != null) {
                            Iterable<String> existing = SignOutStore.readSignOuts(sf);
                            // Drops any stored entry equal to this account's token before the list
                            // is rewritten.
                            ArrayList<String> filtered = new ArrayList<>();
                            for (String s : existing) {
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(s, aid)) filtered.add(s);
                            }
                            // Keep only the 8 most recent signed-out accounts.
                            SignOutStore.writeSignOuts(sf, t2.j_2.d0(8, t2.j_2.Y(filtered, aid)));
                            SignOutStore.hasSignOuts = true;
                        }
                    }
                    // The flush is scheduled outside the lock, and only when a sign-out file
                    // exists.
                    if (sf != null) {
                        SignOutStore.scheduleFlush(true);
                    }
                    // The session is cleared only after the token has been recorded; the account
                    // page stack is emptied last.
                    AuthService.clearSession(main);
                    String msg = Translations.translate("Вы вышли из аккаунта");
                    Toast.makeText(main, msg, Toast.LENGTH_SHORT).show();
                    main.getAccountPages().clearStack();
                }
                return;
            case 2:
                ((ActivityActions) obj).invoke();
                return;
            default:
                // Tries the per-app unknown-sources screen first. If that cannot start, it falls
                // back to the general screen, and if that also fails it shows a long toast hint.
                Activity act = (Activity) obj;
                Uri pkgUri = Uri.parse("package:" + act.getPackageName());
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", pkgUri);
                try {
                    act.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        act.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
                    } catch (Exception ex2) {
                        String hint = Translations.translate("Разрешите установку приложений из R3al в настройках.");
                        Toast.makeText(act, hint, Toast.LENGTH_LONG).show();
                    }
                }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not.
        throw (T) thrown;
    }
}
