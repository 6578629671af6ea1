package com.qualaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ui.Vision;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vision.VisionGpu;

@RunWith(RobolectricTestRunner.class)
public class VisionProbeServiceTest {

    @Test
    public void theProbeStartedByVisionGpuRecordsWhatItFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two model files that are not the published ones, and a chip that was asked twice about
        // the face model without coming back.
        for (String kind : new String[]{"face", "hands"}) {
            File file = Vision.modelFile(app, kind);
            Files.writeString(file.toPath(), "not the published model " + kind);
        }
        VisionGpu.writeFileAtomic(app, "vision-gpu-asked.txt", "tasks-vision-1.0.0-gl:face:2");

        VisionGpu.startProbe(app, "test");
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(VisionProbeService.class.getName(), intent.getComponent().getClassName());
        long token = intent.getLongExtra("ask", 0);
        assertTrue(VisionGpu.isProbePending(app));

        Robolectric.buildService(VisionProbeService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 500 && VisionProbeService.started.get(); i++) Thread.sleep(20);
        assertFalse(VisionProbeService.started.get());

        // The face model is kept off the chip; the hand model fails its SHA-256 check and gets
        // no verdict; the probe's end carries the token, so nothing is pending any more.
        assertEquals(Boolean.FALSE, VisionGpu.loadResults(app).get("face"));
        assertFalse(VisionGpu.loadResults(app).containsKey("hands"));
        assertEquals(String.valueOf(token), VisionGpu.readNoBackupFile(app, "vision-gpu-end.txt"));
        assertFalse(VisionGpu.isProbePending(app));
        assertEquals(java.util.Arrays.asList("hands"), VisionGpu.listUntestedModels(app));
    }
}
