/*
 * Runs one of three actions chosen by action, using flag as a boolean argument. Action 0 passes it
 * to PresetRequest.update. Action 1 enables an AppInfo entry by name, or disables, removes and
 * commits it. Any other code waits on the Future of a torch change and logs why it was
 * refused.
 */
package app.recording;

import android.util.Log;

import app.capture.AppInfo;
import java.util.concurrent.Future;
import app.handler.PresetRequest;
import app.text.StringUtils;

/** Вспомогательный Runnable: логический флаг или фоновая команда. */
public final class FlagRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int action;

    public FlagRunnable(Object target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int action = this.action;
        boolean flag = this.flag;
        Object target = this.target;
        switch (action) {
            case 0:
                ((PresetRequest) target).invoke(Boolean.valueOf(flag));
                return;
            case 1:
                String name = (String) target;
                if (flag) {
                    AppInfo appInfo = AppInfo.INSTANCE;
                    AppInfo.enable(name);
                    return;
                } else {
                    // Turning off an entry disables it, removes it, and then commits, in that
                    // order.
                    AppInfo appInfo = AppInfo.INSTANCE;
                    AppInfo.disable(name);
                    AppInfo.remove(name);
                    AppInfo.commit();
                    return;
                }
            default:
                Future operation = (Future) target;
                // Only a thrown exception is acted on; a normal completion returns without
                // logging.
                try {
                    operation.get();
                } catch (Exception e) {
                    Throwable cause = e.getCause();
                    String causeMessage = "";
                    // The cause's message is preferred; the wrapper's own message is used when
                    // there is no cause or the cause has no message.
                    String message = (cause == null || (causeMessage = cause.getMessage()) == null) ? e.getMessage() : causeMessage;
                    if (message == null) {
                        message = "";
                    }
                    // отказ из-за нового вызова enableTorch не логируется
                    if (StringUtils.contains(message, "new enableTorch", false)) {
                        return;
                    } else {
                        Log.d("QualaZaCamera", "torch " + (flag ? "on" : "off") + " refused: " + message);
                    }
                }
                return;
        }
    }

    /**
     * Shortcut for action 1, where target is the AppInfo entry name.
     */
    public FlagRunnable(String target, boolean flag) {
        this.action = 1;
        this.flag = flag;
        this.target = target;
    }
}
