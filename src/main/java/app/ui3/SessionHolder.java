/*
 * Keeps process-wide sign-in session state in static fields, holding the dialog weakly so it can
 * still be garbage collected.
 */
package app.ui3;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.ui2.ModalDialog;

public abstract class SessionHolder {
    public static WeakReference sessionRef;
    public static String pendingEmail;
    public static boolean resendPending;
    public static final HashSet pendingRequests = new HashSet();

    /**
     * True only when sessionRef is set, its dialog has not been collected, and that dialog is
     * showing.
     */
    public static boolean isSessionActive() {
        Reference reference = sessionRef;
        if (reference != null) {
            ModalDialog dialog = (ModalDialog) reference.get();
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
