package com.qualaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.TestServer;

/** PackageInstaller's answers, reported to the server's update log through UpdateInstaller. */
@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void eachStatusIsReportedAndOnlySuccessDropsTheFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File apk = new File(ctx.getCacheDir(), "qualaza-update.apk");
        int[] statuses = {PackageInstaller.STATUS_FAILURE_CONFLICT, PackageInstaller.STATUS_FAILURE_STORAGE,
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, PackageInstaller.STATUS_FAILURE_ABORTED,
                PackageInstaller.STATUS_FAILURE_BLOCKED, PackageInstaller.STATUS_FAILURE_INVALID,
                PackageInstaller.STATUS_FAILURE, PackageInstaller.STATUS_SUCCESS};
        String[] outcomes = {"conflict", "no-storage", "incompatible", "cancelled", "blocked", "invalid", "failed", "installed"};
        Files.write(apk.toPath(), new byte[2048]);
        String target = "2.1 (" + UUID.randomUUID() + ")";
        for (int status : statuses) {
            receive(ctx, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra("target", target));
            assertEquals(status != PackageInstaller.STATUS_SUCCESS, apk.exists());
        }
        List<String> lines = reports(target, outcomes.length);
        for (String outcome : outcomes) {
            assertEquals(1, lines.stream().filter(l -> l.contains("\"outcome\":\"" + outcome + "\"")).count());
        }
    }

    @Test
    public void aConfirmationScreenIsOpenedOnlyFromASystemPackageAndWithoutGrants() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String target = "2.1 (" + UUID.randomUUID() + ")";
        Intent fromApp = new Intent("confirm.by.app");
        resolvesTo(ctx, fromApp, "some.app", 0);
        Intent fromSystem = new Intent("confirm.by.system").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        resolvesTo(ctx, fromSystem, "android.installer", ApplicationInfo.FLAG_SYSTEM);
        for (Intent confirm : new Intent[]{fromApp, fromSystem}) {
            receive(ctx, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                    .putExtra(Intent.EXTRA_INTENT, confirm).putExtra("target", target));
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.installer", started.getComponent().getPackageName());
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(reports(target, 1).get(0).contains("\"outcome\":\"confirm-failed\""));
    }

    private static void receive(Context ctx, Intent intent) {
        new InstallResultReceiver().onReceive(ctx, intent.setAction("com.qualaza.app.INSTALL_RESULT"));
        ShadowLooper.idleMainLooper();
    }

    private static void resolvesTo(Context ctx, Intent intent, String packageName, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Confirm";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.flags = flags;
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The update-log lines of target, once at least count of them reached the server. */
    private static List<String> reports(String target, int count) throws Exception {
        Path log = Path.of(System.getProperty("stubs.server.data"), "reports", "update-log.jsonl");
        List<String> lines = List.of();
        for (long end = System.currentTimeMillis() + 20000; lines.size() < count && System.currentTimeMillis() < end; Thread.sleep(100)) {
            lines = Files.exists(log) ? Files.readAllLines(log).stream().filter(l -> l.contains(target)).toList() : List.of();
        }
        return lines;
    }
}
