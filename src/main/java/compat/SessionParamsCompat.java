package compat;

import android.content.pm.PackageInstaller;

/** Session settings of API 31 and above. */
public final class SessionParamsCompat {
    private SessionParamsCompat() {}

    /** An update of this app by itself may go ahead without the user's confirmation. */
    public static void configure(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
