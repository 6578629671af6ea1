package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TestServer;

/** Kept aside until MainActivity compiles: UpdateInstaller takes it. */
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
}
