/*
 * Pairs a target object with a boolean and, by kind, applies the boolean to that target. The kinds
 * cover torch-result logging, pausing players, endpoint bookkeeping, a microphone update, a
 * reachability label and a ResultHandler callback. The target is cast to the type each kind
 * expects, so a mismatched target throws ClassCastException when the runnable runs.
 */
package app.ui;

import android.util.Log;
import android.widget.TextView;

import app.camera.ResultHandler;
import com.qualaza.app.MainActivity;

import java.util.concurrent.Future;

public final class BooleanUiRunnable implements Runnable {
    public final boolean flag;
    public final Object target;
    public final int kind;

    public BooleanUiRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Future future = (Future) this.target;
                try {
                    // Blocks until the torch future completes. On failure, the message is taken
                    // from the cause, then from the exception itself, then an empty string, and is
                    // logged unless the check below matches it.
                    future.get();
                } catch (Exception ex) {
                    Throwable cause = ex.getCause();
                    String message;
                    if (cause == null || (message = cause.getMessage()) == null) {
                        message = ex.getMessage();
                        if (message == null) {
                            message = "";
                        }
                    }
                    if (!p3.c_2.T(message, "new enableTorch", false)) {
                        Log.d("QualaZaCamera", "torch " + (this.flag ? "on" : "off") + " refused: " + message);
                    }
                }
                return;
            }
            case 1:
                ((JsBridge) this.target).activity.setPlayersPaused(this.flag);
                return;
            case 2: {
                String base = (String) this.target;
                // true marks the endpoint failed; false marks it used and forgets its refresh
                // target.
                if (this.flag) {
                    EndpointSelector.INSTANCE.markFailed(base);
                } else {
                    EndpointSelector.INSTANCE.markUsed(base);
                    EndpointSelector.INSTANCE.forgetRefreshTarget(base);
                }
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.updateMicrophone();
                // A true flag also passes a fixed message to ActivityUtils.q after the microphone
                // update.
                if (this.flag) {
                    androidx.activity.ActivityUtils.q(0, mainActivity, "\u0412\u0438\u0434\u0435\u043e \u0437\u0430\u043f\u0438\u0441\u0430\u043d\u043e \u0431\u0435\u0437 \u0437\u0432\u0443\u043a\u0430");
                }
                return;
            }
            case 4:
                ((TextView) this.target).setText(Translations.translate(this.flag
                        ? "\u0410\u0434\u0440\u0435\u0441 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442"
                        : "\u0410\u0434\u0440\u0435\u0441 \u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442"));
                return;
            default:
                ((ResultHandler) this.target).invoke(this.flag);
                return;
        }
    }

    /**
     * Shortcut for kind 2, taking the endpoint base and whether it failed.
     */
    public BooleanUiRunnable(String base, boolean failed) {
        this.kind = 2;
        this.flag = failed;
        this.target = base;
    }
}
