/*
 * Runnable whose mode is fixed by which constructor built it; the overloads differ only in
 * argument order. Mode 0 clears a pending tap and redraws the loading wheel, and mode 1 optionally
 * dismisses the shutter before showing a toast. Mode 2 refreshes the account views only while the
 * given id is still the current account.
 */
package app.loading;

import androidx.lifecycle.h0_2;

import app.ui.AuthService;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String text;
    public final boolean flag;

    /**
     * The argument order text, activity, flag selects mode 0: text is the pending tap's id and
     * flag whether its load succeeded (a failed one leaves its cross).
     */
    public DeferredTask(String str, MainActivity mainActivity, boolean flag) {
        super();
        this.mode = 0;
        this.activity = mainActivity;
        this.text = str;
        this.flag = flag;
    }

    /**
     * The argument order activity, text, flag selects mode 2.
     */
    public DeferredTask(MainActivity mainActivity, String str, boolean flag) {
        super();
        this.mode = 2;
        this.activity = mainActivity;
        this.text = str;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                h0_2 pendingTaps = LoadingWheel.pendingTaps;
                String id = this.text;
                boolean keep = this.flag;
                MainActivity activity = this.activity;
                ((HashMap) pendingTaps.P).remove(id);
                // Drops both entries that SlotSaveTask stored under this id; when no slot was
                // mapped, the id itself becomes the key.
                String slot = (String) ((HashMap) pendingTaps.Q).remove(id);
                String key;
                if (slot != null) {
                    key = slot;
                } else {
                    key = id;
                }
                if (!keep) {
                    ((HashSet) pendingTaps.R).add(key);
                }
                LoadingWheel.refreshWheel(activity);
                return;
            }
            case 1: {
                if (this.flag) {
                    // Checks the shutterView field before calling getShutterView, so an absent
                    // shutter is not touched; a recording shutter is forced back to idle.
                    if (this.activity.shutterView != null && this.activity.getShutterView().recording) {
                        this.activity.getShutterView().reset();
                    }
                }
                ViewHelper.showToast(this.activity, this.text, null, R.drawable.ds_ic_photo_camera, null, null, false, 3500L, 58);
                return;
            }
            default: {
                // Skips a finishing activity and also skips the refresh when the current account
                // has changed since posting; with no current account, only a null text matches.
                if (!this.activity.isFinishing()) {
                    Account current = AccountManager.current;
                    if (Objects.equals(current != null ? current.id : null, this.text)) {
                        AuthService.refreshAccountState(this.activity, this.flag);
                    }
                }
                return;
            }
        }
    }

    /**
     * The argument order text, flag, activity selects mode 0.
     */
    public DeferredTask(String str, boolean flag, MainActivity mainActivity) {
        super();
        this.mode = 0;
        this.text = str;
        this.flag = flag;
        this.activity = mainActivity;
    }

    /**
     * The argument order flag, activity, text selects mode 1.
     */
    public DeferredTask(boolean flag, MainActivity mainActivity, String str) {
        super();
        this.mode = 1;
        this.flag = flag;
        this.activity = mainActivity;
        this.text = str;
    }
}
