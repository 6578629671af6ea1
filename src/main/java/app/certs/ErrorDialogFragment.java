/*
 * Dialog fragment that returns a supplied dialog when one is set, or else builds a blank
 * AlertDialog once from the host activity and reuses it, and passes cancel events to an optional
 * listener.
 */
package app.certs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.q_2;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import q3.r_2;

public class ErrorDialogFragment extends androidx.fragment.app.l_2 {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override 
    public final Dialog A() {
        // The fallback path sets K0 to false and creates alertDialog only on the first call, from
        // the host's activity, which is passed to r_2.f first.
        Dialog dialog = this.dialog;
        if (dialog == null) {
            K0 = false;
            if (alertDialog == null) {
                q_2 host = this.g0;
                SignInHubActivity activity = host == null ? null : host.U;
                r_2.f(activity);
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = alertDialog;
        }
        return dialog;
    }

    @Override 
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancels are passed on only when a listener is set.
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
