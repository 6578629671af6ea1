/*
 * Account actions run from a dialog button. Kind 6 ("delete data without an account") sends the
 * guest's deletion request: DELETE /me with the guest token, off the UI thread (androidx.activity
 * p_2 kind 22). The answer comes back through onResult and is handled on the UI thread by
 * DataDeletionHandler's server-answer mode.
 */
package app.actions;

import android.graphics.SurfaceTexture;

import app.main.DataDeletionHandler;
import app.main.FrameListener;
import app.ui3.AccountManager;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountTask implements Function0, FrameListener {
    public final int kind;
    public final MainActivity activity;

    public AccountTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Without guest data there is nothing to delete and no request is made.
        String token = AccountManager.instance.guestIdentity(this.activity);
        if (token != null) {
            new Thread(new androidx.activity.p_2(this, 22, token)).start();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onResult(int responseCode, boolean failed) {
        this.activity.runOnUiThread(new DataDeletionHandler(responseCode, failed, this.activity));
    }

    // The deletion request reports only a response code; the other answers are not sent here.
    @Override
    public final void onError(String token, boolean deletedAccount) {
    }

    @Override
    public final void onResult(String token, boolean deletedAccount) {
    }

    @Override
    public final void onDeletedAccount(String token, boolean deletedAccount) {
    }

    @Override
    public final void notifyAuthState(String token, boolean deletedAccount) {
    }

    @Override
    public final void attachSurface(String name, SurfaceTexture surfaceTexture) {
    }
}
