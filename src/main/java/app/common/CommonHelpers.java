/*
 * Runs an action that needs write access to shared storage: at once when the app holds it,
 * otherwise after the system's answer, by the activity's storage result (ActivityResultHandler
 * kind 9 runs the waiting actions whether or not access was given).
 */
package app.common;

import android.content.pm.PackageManager;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static void runWithPermission(MainActivity activity, Function0 action) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            action.invoke();
            return;
        }
        activity.pendingStorageActions.add(action);
        activity.storagePermissionLauncher.launch(permission);
    }
}
