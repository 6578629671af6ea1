package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualaza.app.MainActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TestServer;

/** The update: its check, its offer from the settings, its download with its checks, its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule public TestServer server = new TestServer();

    private UpdateInfo check(int versionCode) throws Exception {
        byte[] apk = new byte[4096];
        new java.util.Random(versionCode).nextBytes(apk);
        Files.write(TestServer.dist().resolve("qualaza.apk"), apk);
        Files.writeString(TestServer.dist().resolve("version.json"), "{\"versionCode\":" + versionCode
                + ",\"versionName\":\"2.1\",\"url\":\"/qualaza/dist/qualaza.apk\",\"notes\":\"n\"}");
        EndpointSelector.load(RuntimeEnvironment.getApplication());
        return CompletableFuture.supplyAsync(UpdateInstaller.INSTANCE::checkForUpdate).get(20, TimeUnit.SECONDS);
    }

    @Test
    public void onlyAVersionAbove249IsOffered() throws Exception {
        assertNull(check(249));
        UpdateInfo info = check(250);
        assertNotNull(info);
        assertEquals(4096L, info.size);
    }

    @Test
    public void aFileWhoseHashDiffersIsRefused() throws Exception {
        UpdateInfo info = check(251);
        // The file changes after the manifest was read, as a file swapped on the way would.
        Files.write(TestServer.dist().resolve("qualaza.apk"), new byte[4096]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> UpdateInstaller.INSTANCE.downloadUpdate(activity, info,
                (done, total) -> kotlin.Unit.INSTANCE,
                (file, message) -> { result.complete(new Object[]{file, message}); return kotlin.Unit.INSTANCE; }));
        Object[] r = result.get(30, TimeUnit.SECONDS);
        assertNull(r[0]);
        assertTrue(((String) r[1]).contains("Контрольная сумма"));
        assertTrue(!new File(activity.getCacheDir(), "qualaza-update.apk").exists());
    }

    /** Idles the main looper until the condition holds, while the app's threads work. */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void anUpdateOfferedInTheSettingsIsDownloadedAndInstalledThroughPackageInstaller() throws Exception {
        check(252);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.getSettings().setVisibility(View.VISIBLE);
        ArrayList<View> buttons = new ArrayList<>();
        activity.getSettings().findViewsWithText(buttons, "Проверить обновление", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Доступно обновление 2.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // The download dialog, titled for the install at the end, closes once the session is committed.
        await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> "Устанавливаю…".contentEquals(shadowOf(d).getTitle()) && !d.isShowing()));
        PackageInstaller.SessionInfo session = installer.getAllSessions().get(0);
        assertEquals(activity.getPackageName(), session.getAppPackageName());
        // A session that failed would have been abandoned; the checked file stays until the install succeeds.
        assertTrue(new File(activity.getCacheDir(), "qualaza-update.apk").exists());
    }

    @Test
    public void aFileSignedByAnotherKeyIsRefusedAfterItsProgress() throws Exception {
        UpdateInfo info = check(253);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File apk = new File(activity.getCacheDir(), "qualaza-update.apk");
        PackageInfo installed = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        installed.signingInfo = signedBy("0a0b");
        PackageInfo incoming = new PackageInfo();
        incoming.packageName = activity.getPackageName();
        incoming.signingInfo = signedBy("0c0d");
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), incoming);
        AtomicLong shown = new AtomicLong();
        CompletableFuture<String> result = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> UpdateInstaller.INSTANCE.downloadUpdate(activity, info,
                (done, total) -> { shown.set(done * 10000 + total); return kotlin.Unit.INSTANCE; },
                (file, message) -> { result.complete(file == null ? message : "installed " + file); return kotlin.Unit.INSTANCE; }));
        assertTrue(result.get(30, TimeUnit.SECONDS).contains("подписана другим ключом"));
        assertEquals(4096L * 10000 + 4096, shown.get());
        assertTrue(!apk.exists());
    }

    private static SigningInfo signedBy(String cert) {
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[]{new Signature(cert)});
        return signing;
    }
}
