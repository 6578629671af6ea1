/*
 * Session settings that only API 31 and up know; MultiTaskRunnable calls configure only there.
 */
package app.compat;

import android.content.pm.PackageInstaller;

public final class PackageQuery {
    private PackageQuery() {
    }

    /** The update installs without asking the user again where the system allows it. */
    public static void configure(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
