package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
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

    @Test
    public void aProbeWaveHoldsEveryStoredMirrorBesideTheCustomBase() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A custom base and seven stored mirrors that no longer answer; the eighth mirror is the server.
        ctx.getSharedPreferences("qualaza", Context.MODE_PRIVATE).edit()
                .putString("endpoint.custom", "https://127.0.0.1:1").commit();
        JSONArray mirrors = new JSONArray();
        for (int port = 2; port <= 8; port++) mirrors.put("https://127.0.0.1:" + port);
        mirrors.put(TestServer.base());
        Files.writeString(new File(ctx.getNoBackupFilesDir(), "endpoint.json").toPath(),
                new JSONObject().put("mirrors", mirrors).toString());
        EndpointSelector.INSTANCE.load(ctx);
        FutureTask<String> chosen = new FutureTask<>(EndpointSelector.INSTANCE::choose);
        new Thread(chosen).start();
        assertEquals(TestServer.base(), chosen.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void aProbeThatEndsAfterTheWinnerWasChosenDiesQuietly() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        // A base that answers nothing for half a second, then hangs up.
        try (ServerSocket slow = new ServerSocket(0)) {
            Thread hangUp = new Thread(() -> {
                try (Socket socket = slow.accept()) {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            });
            hangUp.start();
            String slowBase = "https://127.0.0.1:" + slow.getLocalPort();
            PathPair winner = EndpointSelector.INSTANCE.raceProbes(List.of(TestServer.base(), slowBase));
            assertEquals(TestServer.base(), winner.base);
            hangUp.join();
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The slow probe, interrupted when the winner was taken, still hands its result over.
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }
}
