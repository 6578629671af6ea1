package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void aModelWhoseHashDoesNotMatchIsRefused() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        EndpointSelector.INSTANCE.load(ctx);
        Path models = TestServer.dist().resolve("models");
        Files.createDirectories(models);
        Files.writeString(models.resolve("selfie_segmenter.tflite"), "a segmenter that is not the published one");
        Vision.appContext = ctx;
        FutureTask<String> fetch = new FutureTask<>(() -> Vision.INSTANCE.ensureModel(ctx, "segment"));
        new Thread(fetch).start();
        assertNull(fetch.get(30, TimeUnit.SECONDS));
        File dest = Vision.modelFile(ctx, "segment");
        assertFalse(dest.exists());
        assertFalse(new File(dest.getParentFile(), dest.getName() + ".part").exists());
    }
}
