/*
 * Tests, for each vision model, whether running it with the MediaPipe GPU delegate gives the same
 * output as the CPU delegate without being much slower, and stores a per-model verdict through
 * VisionGpu. onStartCommand guards a single launch with a static flag and starts a daemon watchdog
 * thread and a worker thread that calls runVisionProbe. runVisionProbe first reads a no-backup
 * marker file left by earlier chip runs that never finished. It then checks each model file's
 * SHA-256, runs the model on CPU and then GPU through runModel, and compares the two outputs and
 * timings. runModel builds the matching task, times four calls through timeRuns and flattens the
 * output into floats.
 */
package com.qualaza.app;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetectorResult;
import com.google.mediapipe.tasks.vision.facedetector.TunedFaceBoxOptions;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult;
import com.google.mediapipe.tasks.vision.facelandmarker.TunedFaceOptions;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarker;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;
import com.google.mediapipe.tasks.vision.handlandmarker.TunedHandOptions;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.google.mediapipe.tasks.vision.imagesegmenter.TunedSegmenterOptions;

import lens.AppSupport;

import app.author.FallbackTimestampSource;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import probe.VisionTaskCall;

import app.render.FrameImage;
import app.ui.Vision;

import app.main.ProbeException;
import app.main.VisionProbeRunnable;
import app.main.VisionProbeTimeout;

import vision.CheckResult;
import vision.DownloadUtils;
import vision.ModelTags;
import vision.VisionGpu;
import vision.VisionModel;

import java.io.File;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Проба графического чипа: каждая модель зрения прогоняется на процессоре и на
 * чипе, результаты сверяются, и вердикт записывается в VisionGpu.
 */
public final class VisionProbeService extends Service {

    /**
     * Set by the first onStartCommand through compareAndSet, so only one probe launches while the
     * flag stays true; later start requests return at once.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /** Модели, которые проба проверяет в этом прогоне. */
    public static volatile Object PROBE_KINDS = CollectionsKt.emptyList();

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY here and below means the system will not recreate the service with a
        // null intent after killing it; a missing intent makes the "ask" value 0.
        if (!started.compareAndSet(false, true)) return START_NOT_STICKY;
        long bootAt = SystemClock.elapsedRealtime();
        long asked = intent != null ? intent.getLongExtra("ask", 0) : 0;
        // Сторож пробы в отдельном потоке-демоне.
        Thread sentry = new Thread(
                new VisionProbeTimeout(bootAt, this, asked),
                "qualaza-vision-probe-watch");
        // Daemon, so the watchdog never keeps the process alive by itself; the probe thread below
        // is not a daemon and receives the same boot time and "ask" value.
        sentry.setDaemon(true);
        sentry.start();
        new Thread(new VisionProbeRunnable(this, bootAt, asked, startId), "qualaza-vision-probe").start();
        return START_NOT_STICKY;
    }

    /**
     * Для каждой модели: прогон на процессоре как эталон, затем на чипе, сверка
     * результатов и времени, запись вердикта.
     */
    public final void runVisionProbe() throws JSONException {
        Context app = getApplicationContext();
        // Если чип уже спрашивали и проба так и не вернулась, модель остаётся на процессоре.
        String asked = VisionGpu.readNoBackupFile(app, "vision-gpu-asked.txt");
        // The marker counts only if it splits on ':' into at least three parts, the first equals
        // the fixed tag and the second is non-empty; for "tasks-vision-1.0.0-gl:face:2" the model
        // is "face", and any other shape leaves it null and skips the check.
        String yet = null;
        if (asked != null) {
            String trimmed = StringsKt.trim((CharSequence) asked).toString();
            List<String> parts = StringsKt.split(trimmed, new char[]{':'}, false, 0);
            yet = parts.size() < 3 || !parts.get(0).equals("tasks-vision-1.0.0-gl") ? null : parts.get(1).length() <= 0 ? null : parts.get(1);
        }
        if (yet != null) {
            int tries = ModelTags.parseVersionTag(asked, yet);
            // Two or more recorded chip attempts for this model without a verdict mean the process
            // kept dying on the chip, so the model is saved as not working with reason "died" and
            // a report is written; the probe then carries on with the remaining models.
            if (tries >= 2) {
                VisionGpu.INSTANCE.saveResult(app, yet, false, "died", "");
                Log.w("QualaZa", "vision probe: the chip was asked with '" + yet + "' " + tries + " times and never came back; it stays on the processor");
                Context appContext = app.getApplicationContext();
                String text = "the graphics-chip probe reached the chip " + tries + " times and never answered";
                JSONObject report = new JSONObject();
                report.put("version", "2.0.42 (249)");
                report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                report.put("android", Build.VERSION.RELEASE);
                String exitLine;
                // getHistoricalProcessExitReasons exists only from API 30, so older devices get a
                // fixed line; with pid 0 and maxNum 0 the call returns all recorded exits for the
                // package.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    exitLine = "probe exit: unavailable below Android 11";
                } else {
                    try {
                        List<ApplicationExitInfo> exits = appContext.getSystemService(ActivityManager.class)
                                .getHistoricalProcessExitReasons(appContext.getPackageName(), 0, 0);
                        ApplicationExitInfo info = null;
                        for (ApplicationExitInfo candidate : exits) {
                            // Only exits of the separate ":probe" process are relevant; the first
                            // match in the returned list is used, and any failure while reading
                            // becomes an "unreadable" line naming the exception class.
                            if (Intrinsics.areEqual(candidate.getProcessName(), appContext.getPackageName() + ":probe")) {
                                info = candidate;
                                break;
                            }
                        }
                        exitLine = info == null ? "probe exit: none recorded"
                                : "probe exit: " + info.getReason() + " (" + info.getDescription() + "), status " + info.getStatus();
                    } catch (Throwable e) {
                        exitLine = "probe exit: unreadable (" + e.getClass().getSimpleName() + ")";
                    }
                }
                report.put("trace", text + "\n" + exitLine);
                AppSupport.sendReport(appContext, report.toString());
            }
        }
        // Without a decodable frame no model can be compared, so the whole probe ends with no
        // verdict for any kind; a missing hand frame instead falls back to the main frame.
        FrameImage frame = decodeFrame(R.raw.vision_probe);
        if (frame == null) {
            Log.w("QualaZa", "vision probe: the frame did not decode; no verdict written");
            return;
        }
        FrameImage hands = decodeFrame(R.raw.vision_probe_hand);
        if (hands == null) hands = frame;
        PROBE_KINDS = VisionGpu.listUntestedModels(app);
        // The for-each reads PROBE_KINDS once, so removing a kind inside the loop narrows the
        // shared list without disturbing this iteration.
        for (String kind : (List<String>) PROBE_KINDS) {
            // Проверяем, что файл модели на диске совпадает с опубликованным (SHA-256).
            VisionModel entry = (VisionModel) ((Map) Vision.modelAssets).get(kind);
            boolean onDisk;
            if (entry != null) {
                File file = Vision.modelFile(app, kind);
                // A missing or empty file, an unknown kind or any exception while hashing all
                // count as not the published model; the hex digest must equal the catalog entry's
                // sha256 exactly.
                if (file.exists() && file.length() != 0L) {
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        DownloadUtils.digestFile(file, digest);
                        onDisk = Intrinsics.areEqual(DownloadUtils.toHex(digest), entry.sha256);
                    } catch (Throwable e) {
                        onDisk = false;
                    }
                } else {
                    onDisk = false;
                }
            } else {
                onDisk = false;
            }
            // Rejected kinds get no saved verdict; they are only logged and dropped from
            // PROBE_KINDS.
            if (!onDisk) { Log.w("QualaZa", "vision probe: '" + kind + "' on disk is not the published model"); PROBE_KINDS = CollectionsKt.minus((Iterable) PROBE_KINDS, kind); continue; }
            File model = Vision.modelFileOrNull(app, kind);
            // Kinds whose file or path cannot be resolved are skipped silently, also without a
            // verdict.
            if (model == null) continue;
            String path = model.getAbsolutePath();
            if (path == null) continue;
            FrameImage rendered = kind.equals("hands") ? hands : frame;
            boolean works;
            String reason;
            String detail;
            // Each path out of this labeled block assigns works, reason and detail before "break
            // verdict", so the single saveResult below always has all three.
            verdict: {
                FallbackTimestampSource cpuRun;
                try {
                    cpuRun = runModel(kind, path, rendered, /* useGpu= */ false);
                } catch (Throwable e) {
                    // Процессор не прогнал — сравнивать не с чем.
                    Log.w("QualaZa", "vision probe: '" + kind + "' on the processor: " + e.getClass().getSimpleName() + " " + e.getMessage());
                    // A CPU failure happens before the marker is written, so it never counts as a
                    // chip attempt; detail stays empty because there is no timing to report.
                    works = false; reason = "cpu"; detail = "";
                    break verdict;
                }
                // runModel hands back the median of the three timed runs in nanoseconds, which the
                // probe divides by 1e6 for milliseconds.
                long cpuMedian = cpuRun.fallbackTimestamp;
                float[] base = (float[]) cpuRun.source;
                Log.i("QualaZa", "vision probe: '" + kind + "' on the processor: " + base.length + " numbers");
                // Отметку пишем до прогона на чипе: если проба на нём умрёт, след останется.
                Context appContext = getApplicationContext();
                // The attempt count becomes one more than the value parseVersionTag reads from the
                // current marker for this kind. If the GPU run kills the process, the raised count
                // is what the next start finds at the top of this method.
                VisionGpu.writeFileAtomic(appContext, "vision-gpu-asked.txt",
                        "tasks-vision-1.0.0-gl:" + kind + ":"
                        + (ModelTags.parseVersionTag(VisionGpu.readNoBackupFile(appContext, "vision-gpu-asked.txt"), kind) + 1));
                FallbackTimestampSource gpuRun;
                try {
                    gpuRun = runModel(kind, path, rendered, true);
                } catch (Throwable e) {
                    Log.w("QualaZa", "vision probe: '" + kind + "' on the chip: " + e.getClass().getSimpleName() + " " + e.getMessage());
                    works = false;
                    // timeRuns wraps every failure of an inference call in ProbeException, so
                    // "run" means the task was built but a call failed; any other throwable, such
                    // as one from creating the task or reading its output, gives "build". A CPU
                    // median of 12,400,000 ns gives detail "c12".
                    reason = (e instanceof ProbeException) ? "run" : "build";
                    detail = "c" + Math.round(cpuMedian / 1e6);
                    break verdict;
                } finally {
                    // The chip run returned, so the marker no longer stands for an unfinished attempt.
                    VisionGpu.writeFileAtomic(appContext, "vision-gpu-asked.txt", "");
                }
                long gpuMedian = gpuRun.fallbackTimestamp;
                double fidelity; boolean matches; String measure; float[] run = (float[]) gpuRun.source;
                if (kind.equals("segment")) {
                    // Маски сравниваем по IoU с порогом 0.5 на пиксель.
                    measure = "mask iou";
                    if (run.length == 0 || run.length != base.length) { fidelity = 0; matches = false; }
                    else { int inter = 0, uni = 0; for (int i = 0; i < run.length; i++) { boolean g = run[i] >= 0.5f, c = base[i] >= 0.5f; if (g & c) inter++; if (g | c) uni++; } fidelity = uni == 0 ? 1 : (double) inter / uni; matches = fidelity >= 0.9; }
                } else if (kind.equals("depth")) {
                    // Глубину сравниваем по корреляции Пирсона.
                    measure = "depth correlation";
                    if (run.length == 0 || run.length != base.length || run.length < 2) { fidelity = 0; matches = false; }
                    else { double meanGpu = 0, meanCpu = 0; for (int i = 0; i < run.length; i++) { meanGpu += run[i]; meanCpu += base[i]; } meanGpu /= run.length; meanCpu /= run.length; double cov = 0, varGpu = 0, varCpu = 0; for (int i = 0; i < run.length; i++) { double dg = run[i] - meanGpu, dc = base[i] - meanCpu; cov += dg * dc; varGpu += dg * dg; varCpu += dc * dc; } if (varGpu <= 0 || varCpu <= 0) { fidelity = 0; matches = false; } else { fidelity = cov / Math.sqrt(varGpu * varCpu); matches = fidelity >= 0.98; } }
                } else {
                    // Лица и руки: наибольший сдвиг точки в долях кадра.
                    if (base.length == 0) { measure = "points shift (nothing found on the processor)"; fidelity = Double.POSITIVE_INFINITY; matches = false; }
                    else if (run.length != base.length || run.length % 2 != 0) { measure = "points shift"; fidelity = Double.POSITIVE_INFINITY; matches = false; }
                    else { measure = "points shift"; double worst = 0; for (int i = 0; i < run.length; i += 2) { double dx = run[i] - base[i], dy = run[i + 1] - base[i + 1]; worst = Math.max(worst, Math.sqrt(dx * dx + dy * dy)); } fidelity = worst; matches = fidelity <= 0.02; }
                }
                CheckResult check = new CheckResult(measure, fidelity, matches);
                double cpuTime = cpuMedian;
                double gpuTime = gpuMedian;
                String timing = "c" + Math.round(cpuTime / 1e6) + ":g" + Math.round(gpuTime / 1e6);
                double value = check.ratio;
                int nans = 0;
                if (kind.equals("depth")) {
                    for (float f : run) {
                        if (Float.isNaN(f)) nans++;
                    }
                }
                // Infinite or NaN scores are printed through String.valueOf because the abs test
                // fails for them; a face run might read "c12:g9:s0.0031".
                String summary = timing + ":"
                        + (kind.equals("depth") ? "r" : kind.equals("segment") ? "i" : "s")
                        + (Math.abs(value) <= Double.MAX_VALUE ? String.format(Locale.ROOT, "%.4f", value) : String.valueOf(value))
                        + (kind.equals("depth") ? nans + ":nan" : "");
                Log.i("QualaZa", "vision probe: '" + kind + "' chip against processor: " + check + " (" + base.length + " numbers from the processor, " + run.length + " from the chip), " + summary);
                // Чип принимаем, только если результат сошёлся и чип не медленнее процессора более чем на 10%.
                if (!check.ok) {
                    works = false; reason = "differs";
                } else if (gpuTime > cpuTime * 1.1) {
                    works = false; reason = "slow";
                } else {
                    works = true; reason = "";
                }
                // The timing and score summary is kept as detail for passing and failing results
                // alike.
                detail = summary;
            }
            // The verdict is saved per kind; kinds skipped by continue above keep whatever
            // VisionGpu already had for them.
            VisionGpu.INSTANCE.saveResult(app, kind, works, reason, detail);
            Log.i("QualaZa", "vision probe: '" + kind + "' on the graphics chip "
                    + (works ? "works" : "no (" + reason + ")")
                    + (detail.length() == 0 ? "" : ", ".concat(detail)));
        }
    }

    public final FrameImage decodeFrame(int res) {
        // inScaled false keeps the raw resource pixel size regardless of screen density, and
        // ARGB_8888 makes each pixel exactly 4 bytes, which the buffer size below relies on.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream in = getResources().openRawResource(res);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, o);
        } catch (Throwable e) {
            // closeFinally closes the stream and attaches any close failure to the decode
            // exception, which is then rethrown to the caller; a null bitmap instead returns null.
            CloseableKt.closeFinally(in, e);
            throw e;
        }
        CloseableKt.closeFinally(in, null);
        if (bitmap == null) return null;
        ByteBuffer rgba = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        // copyPixelsToBuffer advances the buffer position, so the rewind is needed for FrameImage
        // to read from the first pixel; the bitmap is recycled because the direct buffer now holds
        // the pixels.
        bitmap.copyPixelsToBuffer(rgba);
        ((Buffer) rgba).rewind();
        FrameImage frame = new FrameImage(bitmap.getWidth(), bitmap.getHeight(), rgba);
        bitmap.recycle();
        return frame;
    }

    /**
     * Четыре прогона модели: первый — разогрев, по трём остальным берётся медиана времени.
     */
    public final FallbackTimestampSource runModel(String kind, String path, FrameImage frame, boolean onGpu) {
        // Width and height are used only to turn face-box pixel coordinates into fractions of the
        // frame, matching the normalized landmark coordinates.
        int w = frame.width;
        int h = frame.height;
        BaseOptions base = BaseOptions.builder()
                .setModelAssetPath(path)
                .setDelegate(onGpu ? Delegate.GPU : Delegate.CPU)
                .build();
        // On the GPU path the built options are wrapped together with this shared
        // TunedAcceleration value; the CPU path passes the plain options.
        TunedAcceleration tuned = TunedAcceleration.gpu();
        // live receives all four run times and steady only the three after warm-up, filled by
        // timeRuns.
        long[] live = new long[4];
        long[] steady = new long[3];
        float[] points;
        switch (kind) {
            case "face" -> {
                FaceLandmarker.FaceLandmarkerOptions.Builder b = FaceLandmarker.FaceLandmarkerOptions.builder().setBaseOptions(base).setRunningMode(RunningMode.VIDEO).setNumFaces(4);
                // try-with-resources closes each task after its output is read, including when
                // timeRuns throws.
                try (FaceLandmarker landmarker = FaceLandmarker.createFromOptions(this, onGpu ? new TunedFaceOptions(b.build(), tuned) : b.build())) {
                    FaceLandmarkerResult result = (FaceLandmarkerResult) timeRuns(live, steady, new VisionTaskCall(landmarker, 27, frame));
                    Iterable<List<NormalizedLandmark>> landmarks = result.faceLandmarks();
                    // Точки всех найденных лиц подряд, по паре (x, y) на точку.
                    ArrayList acc = new ArrayList();
                    Iterator it = landmarks.iterator();
                    while (it.hasNext()) {
                        List<NormalizedLandmark> marks = (List) it.next();
                        ArrayList part = new ArrayList();
                        Iterator it2 = marks.iterator();
                        while (it2.hasNext()) {
                            NormalizedLandmark p = (NormalizedLandmark) it2.next();
                            part.addAll(Arrays.asList(new Float[]{p.x(), p.y()}));
                        }
                        acc.addAll(part);
                    }
                    // The same flattening is used on both delegates, so the point-wise comparison
                    // assumes both return faces and landmarks in the same order.
                    points = CollectionsKt.toFloatArray(acc);
                }
            }
            case "facebox" -> {
                FaceDetector.FaceDetectorOptions.Builder b = FaceDetector.FaceDetectorOptions.builder().setBaseOptions(base).setRunningMode(RunningMode.VIDEO);
                try (FaceDetector detector = FaceDetector.createFromOptions(this, onGpu ? new TunedFaceBoxOptions(b.build(), tuned) : b.build())) {
                    FaceDetectorResult result = (FaceDetectorResult) timeRuns(live, steady, new VisionTaskCall(detector, 26, frame));
                    ArrayList acc = new ArrayList();
                    Iterator<Detection> it = result.detections().iterator();
                    while (it.hasNext()) {
                        Detection d = it.next();
                        RectF box = d.boundingBox();
                        // Boxes come in pixels, so each edge is divided by the frame size; a left
                        // edge at 160 in a 640-wide frame becomes 0.25.
                        acc.add(Float.valueOf(box.left / w));
                        acc.add(Float.valueOf(box.top / h));
                        acc.add(Float.valueOf(box.right / w));
                        acc.add(Float.valueOf(box.bottom / h));
                    }
                    points = CollectionsKt.toFloatArray(acc);
                }
            }
            case "segment", "depth" -> {
                // Only confidence masks are requested, so the outputs are per-pixel floats that
                // the IoU and correlation checks can read.
                ImageSegmenter.ImageSegmenterOptions.Builder b = ImageSegmenter.ImageSegmenterOptions.builder().setBaseOptions(base).setRunningMode(RunningMode.VIDEO).setOutputConfidenceMasks(true).setOutputCategoryMask(false);
                try (ImageSegmenter segmenter = ImageSegmenter.createFromOptions(this, onGpu ? new TunedSegmenterOptions(b.build(), tuned) : b.build())) {
                    ImageSegmenterResult result = (ImageSegmenterResult) timeRuns(live, steady, new VisionTaskCall(segmenter, 25, frame));
                    List<MPImage> masks = (List) result.confidenceMasks().orElse(null);
                    if (masks == null || masks.isEmpty()) { points = new float[0]; }
                    else {
                        // Для сегментации берём маску с меткой "person", иначе последнюю.
                        List<String> labels = segmenter.getLabels();
                        Iterator<String> it = labels.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) { i = -1; break; }
                            String label = it.next();
                            if (StringsKt.contains(label, "person", true)) break;
                            i++;
                        }
                        // For "segment" the first label containing "person" in any case is used if
                        // a mask exists at that index; otherwise, and always for "depth", the last
                        // mask is taken. With labels [background, person] and two masks the pick
                        // is 1.
                        int pick = !kind.equals("segment") || i < 0 || i >= masks.size() ? masks.size() - 1 : i;
                        MPImage mask = masks.get(pick);
                        int mw = mask.getWidth();
                        int mh = mask.getHeight();
                        // The whole float content of the chosen mask becomes the output, so the
                        // CPU and GPU masks compare element by element only when their sizes
                        // agree.
                        FloatBuffer buf = ByteBufferExtractor.extract(mask, 10).order(ByteOrder.nativeOrder()).asFloatBuffer();
                        float[] f = new float[buf.remaining()];
                        buf.get(f);
                        points = f;
                    }
                }
            }
            // Every kind not named above, including "hands", goes through the hand landmarker.
            default -> {
                HandLandmarker.HandLandmarkerOptions.Builder b = HandLandmarker.HandLandmarkerOptions.builder().setBaseOptions(base).setRunningMode(RunningMode.VIDEO).setNumHands(4);
                try (HandLandmarker landmarker = HandLandmarker.createFromOptions(this, onGpu ? new TunedHandOptions(b.build(), tuned) : b.build())) {
                    HandLandmarkerResult result = (HandLandmarkerResult) timeRuns(live, steady, new VisionTaskCall(landmarker, 28, frame));
                    Iterable<List<NormalizedLandmark>> landmarks = result.landmarks();
                    ArrayList acc = new ArrayList();
                    Iterator it = landmarks.iterator();
                    while (it.hasNext()) {
                        List<NormalizedLandmark> marks = (List) it.next();
                        ArrayList part = new ArrayList();
                        Iterator it2 = marks.iterator();
                        while (it2.hasNext()) {
                            NormalizedLandmark p = (NormalizedLandmark) it2.next();
                            part.addAll(Arrays.asList(new Float[]{p.x(), p.y()}));
                        }
                        acc.addAll(part);
                    }
                    points = CollectionsKt.toFloatArray(acc);
                }
            }
        }
        long[] sorted = Arrays.copyOf(steady, 3);
        if (sorted.length > 1) Arrays.sort(sorted);
        // steady always holds three values, so the median is the middle element after sorting;
        // runs of 9, 7 and 8 ms give 8 ms.
        long median = sorted.length % 2 == 1 ? sorted[sorted.length / 2] : (sorted[sorted.length / 2 - 1] + sorted[sorted.length / 2]) / 2;
        // The result carries the flattened points, the median in nanoseconds and all four raw
        // times.
        return new FallbackTimestampSource(points, median, live);
    }

    // Первый прогон — разогрев: его время пишется только в all, в steady не попадает.
    public static final Object timeRuns(long[] all, long[] steady, Function1 run) {
        Object points = null;
        for (int i = 1; i < 5; i++) {
            try {
                long t = System.nanoTime();
                points = run.invoke((long) i);
                long elapsed = System.nanoTime() - t;
                all[i - 1] = elapsed;
                if (i > 1) steady[i - 2] = elapsed;
            } catch (Throwable e) {
                // Every failure is rethrown as ProbeException, which runVisionProbe reads as the
                // reason "run".
                throw new ProbeException(e.getMessage(), e);
            }
        }
        // Throws if the last call returned null, so callers always get a value to cast.
        Intrinsics.checkNotNull(points);
        return points;
    }

    /** Why the graphics chip refused, when probeRenderer returned "". */
    public volatile String failureReason = "";

    /**
     * Asks the graphics chip for its name through a small offscreen GLES 2 context: null when
     * there is no display to ask with, "" when the chip refuses (the reason in failureReason).
     */
    public final String probeRenderer() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, new int[1], 0, new int[1], 0)) {
            return null;
        }
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                failureReason = "no config";
                return "";
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                failureReason = "egl error " + EGL14.eglGetError();
                return "";
            }
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            if (renderer == null || renderer.isEmpty()) {
                failureReason = "no renderer name";
                return "";
            }
            return renderer;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
    }

    /**
     * Returning null means the service cannot be bound; it is only started.
     */
    @Override
    public final IBinder onBind(Intent i) {
        return null;
    }
}
