package com.qualaza.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.TestServer;

/** Kept aside until MainActivity compiles: UpdateInstaller, which the receiver reports through, takes it. */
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
        for (int status : statuses) {
            new InstallResultReceiver().onReceive(ctx, new Intent("com.qualaza.app.INSTALL_RESULT")
                    .putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra("target", "2.1 (250)"));
            ShadowLooper.idleMainLooper();
            assertEquals(status != PackageInstaller.STATUS_SUCCESS, apk.exists());
        }
        Path log = Path.of(System.getProperty("stubs.server.data"), "reports", "update-log.jsonl");
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (Files.exists(log) && Files.readAllLines(log).size() >= outcomes.length) break;
        }
        List<String> lines = Files.readAllLines(log);
        for (String outcome : outcomes) {
            assertEquals(1, lines.stream().filter(l -> l.contains("\"outcome\":\"" + outcome + "\"")).count());
        }
    }
}
