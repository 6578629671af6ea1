/*
 * The mode picks the job. Mode 0 runs onDone before finishing a deferred editor load. Every other
 * mode treats onDone as a confirmation that must return a non-null Boolean, or the unboxing
 * throws. Every invocation returns Unit.
 */
package app.main;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.SignOutStore;
import app.net.AppUtils;

import kotlin.Unit;
import o6.Action;

import com.qualaza.app.MainActivity;

/**
 * Mode 0 runs {@code onDone} and then finishes a pending editor load. Any other
 * mode signs the current account out on this device when {@code onDone}
 * returns true.
 */
public final class SignOutAction implements Action {
    public final int mode;
    public final Action onDone;
    public final MainActivity activity;

    public SignOutAction(final int mode, final MainActivity activity, final Action onDone) {
        this.mode = mode;
        this.onDone = onDone;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0 -> {
                onDone.invoke();
                if (activity.editorFinishPending) {
                    // The flag is cleared before finishEditorLoading runs, so a nested invoke
                    // during that call sees false and skips a second finish.
                    activity.editorFinishPending = false;
                    activity.finishEditorLoading();
                }
            }
            default -> {
                if ((Boolean) onDone.invoke()) {
                    // AccountManager.current is read after onDone returns, so an account change
                    // made inside onDone decides which token is removed. With no current account
                    // nothing happens, not even the toast.
                    final Account dead = AccountManager.current;
                    if (dead != null) {
                        SignOutStore.removeSignOut(activity, dead.token);
                        AppUtils.clearAccount(activity, "signout");
                        ViewHelper.showToast(activity, Strings.localize("Вы вышли из аккаунта"), null, null, null, null, false, null, 122);
                        activity.getAccountPanel().close();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
