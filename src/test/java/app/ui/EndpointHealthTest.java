package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EndpointHealthTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void healthCheckPicksTheServerAtTheCustomAddress() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        EndpointSelector.INSTANCE.load(ctx);
        FutureTask<String> trusted = new FutureTask<>(EndpointSelector.INSTANCE::chooseTrusted);
        new Thread(trusted).start();
        assertEquals(TestServer.base(), trusted.get(20, TimeUnit.SECONDS));
        FutureTask<String> chosen = new FutureTask<>(EndpointSelector.INSTANCE::choose);
        new Thread(chosen).start();
        assertEquals(TestServer.base(), chosen.get(20, TimeUnit.SECONDS));
        // The choice is kept for the next start.
        String saved = Files.readString(new File(ctx.getNoBackupFilesDir(), "endpoint.json").toPath());
        assertEquals(TestServer.base(), new JSONObject(saved).getString("chosen"));
    }
}
