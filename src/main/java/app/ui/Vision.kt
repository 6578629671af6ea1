/*
 * Runs MediaPipe face-box, face-landmark, hand-landmark and selfie-segmentation tasks on RGBA
 * camera frames and keeps each outcome in shared maps for other code to read. runFrame is the
 * entry point. It decides whether a task must be built or rebuilt, then calls ensureModel to fetch
 * and hash-check the model. It builds through runWithDelegateFallback so that a failed GPU build
 * drops every task to CPU, runs the frame, and ends with publishResult and setStatus. Built tasks
 * and the delegate are shared state changed under the object's monitor, and results, statuses,
 * latencies and rate estimates are written under that same lock. isModelReady polls model files
 * cheaply and hands missing ones to a single download thread; appContext must be set before any
 * task is built, or the builds throw IllegalStateException.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.text.DelayedTask
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.framework.image.ByteBufferImageBuilder
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.ImageProcessingOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarker
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import vision.VisionModel
import vision.VolatileFloat

/** MediaPipe vision tasks over camera frames, with model download,
 *  hash checks and a GPU→CPU fallback. */
internal object Vision {

    /**
     * Maps each task key to a model file name and its expected lowercase hex SHA-256. The keys are
     * the task names runFrame, isModelReady and ensureModel accept, and ensureModel rejects any
     * download or stored file whose digest differs.
     */
    @JvmField val modelAssets: Map<String, VisionModel> = mapOf(
        "segment" to VisionModel(
            "selfie_segmenter.tflite",
            "191ac9529ae506ee0beefa6b2c945a172dab9d07d1e802a290a4e4038226658b"),
        "facebox" to VisionModel(
            "blaze_face_short_range.tflite",
            "b4578f35940bf5a1a655214a1cce5cab13eba73c1297cd78e1a04c2380b0152f"),
        "face" to VisionModel(
            "face_landmarker.task",
            "64184e229b263107bc2b804c6625db1341ff2bb731874b0bcc2fe6544e0bc9ff"),
        "hands" to VisionModel(
            "hand_landmarker.task",
            "fbc2a30080c3c557093b5ddfc334698132eb341044ccee322ccf8bcf3607cde1"),
    )

    /** Reused between frames; reallocated when the frame size changes. */
    private var frameBuffer: ByteBuffer? = null

    /**
     * Copies a w×h RGBA frame into the shared direct buffer with its rows in reverse order. For
     * w=2, h=3 the stride is 8 bytes and the size 24, so src rows starting at 16, 8 and 0 land at
     * 0, 8 and 16. The same buffer comes back on every call, so the next call replaces its
     * content. src's position is left at the end of its first row.
     */
    @JvmStatic fun flipVertically(w: Int, h: Int, src: ByteBuffer): ByteBuffer {
        val stride = w * 4
        val size = stride * h
        // A new buffer is allocated only when the byte count changes. A 640x480 frame needs
        // 1,228,800 bytes, and 480x640 has the same size, so it reuses the old buffer.
        if (frameBuffer?.capacity() != size) {
            frameBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
            Log.i("QualaZa", "vision frame buffer ${w}x$h (${size} B)")
        }
        val out = frameBuffer!!
        val row = ByteArray(stride)
        // clear sets position 0 and limit to capacity, so the rows are written from the start
        // whatever the last reader left behind.
        out.clear()
        for (y in h - 1 downTo 0) {
            src.position(y * stride)
            src.get(row)
            out.put(row)
        }
        // rewind puts position back at 0 so readers start at the first byte of the flipped frame.
        out.rewind()
        return out
    }

    /**
     * Reads delegate at call time. Build lambdas that call this inside runWithDelegateFallback
     * therefore pick up CPU on their retry after a failed GPU build.
     */
    private fun buildBaseOptions(modelPath: String): BaseOptions =
        BaseOptions.builder().setModelAssetPath(modelPath).setDelegate(delegate).build()

    /** Landmarks as interleaved x, y pairs. */
    private fun flattenLandmarks(faces: List<NormalizedLandmark>): FloatArray {
        // Two floats per landmark with z dropped. For 21 landmarks this gives 42 floats ordered
        // x0, y0, x1, y1 and so on.
        val buf = FloatArray(faces.size * 2)
        for (i in faces.indices) {
            buf[i * 2] = faces[i].x()
            buf[i * 2 + 1] = faces[i].y()
        }
        return buf
    }

    /**
     * Builds a VIDEO-mode face landmarker. setSubjectCount clamps the requested face count to 1..4
     * and records it, so runFrame can later tell when the requested count has changed.
     */
    private fun createFaceLandmarker(subjects: Int, modelPath: String): FaceLandmarker {
        val options = FaceLandmarker.FaceLandmarkerOptions.builder()
            .setBaseOptions(buildBaseOptions(modelPath))
            .setRunningMode(RunningMode.VIDEO)
            .setNumFaces(setSubjectCount(subjects, "face"))
            .build()
        // Throws IllegalStateException while appContext is still null.
        return FaceLandmarker.createFromOptions(
            checkNotNull(appContext) { "Vision.attach was never called" },
            options
        )
    }

    /**
     * Same shape as the face builder, but the count is recorded under "hands", which drives the
     * hand rebuild check in runFrame.
     */
    private fun createHandLandmarker(subjects: Int, modelPath: String): HandLandmarker {
        val options = HandLandmarker.HandLandmarkerOptions.builder()
            .setBaseOptions(buildBaseOptions(modelPath))
            .setRunningMode(RunningMode.VIDEO)
            .setNumHands(setSubjectCount(subjects, "hands"))
            .build()
        return HandLandmarker.createFromOptions(
            checkNotNull(appContext) { "Vision.attach was never called" },
            options
        )
    }

    /**
     * Volatile because it is read on the vision and download threads. The task builders,
     * isModelReady and setStep all depend on it.
     */
    @JvmField @Volatile var appContext: Context? = null

    /** What ValueFactory kind 11 hands out; its one user, PageScrollView, reads it as a top offset in px. */
    @JvmField val initialValue: Int = 0

    /**
     * Same null check the builders use, for callers that need the context outside this object.
     */
    @JvmStatic fun requireContext(): Context = checkNotNull(appContext) { "Vision.attach was never called" }

    /** Every task is built on the one current delegate. */
    @JvmStatic fun delegateFor(task: String): Delegate = delegate

    @JvmStatic fun baseOptions(modelPath: String, task: String): BaseOptions = buildBaseOptions(modelPath)

    /** Set when the models' processor setting changes: the next frame closes every task, goes
     *  back to the CPU and asks the GPU check again. */
    @JvmField val needsReset = AtomicBoolean(false)

    /** The developer screen's carry-forward shares of points and mask, and its fast-cores flag. */
    @JvmField val highCarry = VolatileFloat(0.6f)
    @JvmField val lowCarry = VolatileFloat(0.35f)
    @JvmField @Volatile var fastCoresEnabled: Boolean = false

    /** How the segment and depth models were last built. */
    @JvmField @Volatile var segmentThreads: String = ""
    @JvmField @Volatile var depthThreads: String = ""
    /**
     * Last step written by setStep, compared there so preferences are only written when the step
     * changes.
     */
    @Volatile private var visionStep: String? = null
    /**
     * Read by runFrame to choose the thread priority it sets before each frame.
     */
    @JvmField @Volatile var lowPriority: Boolean = false

    /** The flag a trace row records. */
    @JvmField @Volatile var active: Boolean = false

    @JvmField @Volatile var lastPollNanos: Long = 0L
    @JvmField @Volatile var lastSyncNanos: Long = 0L

    /** Records the current vision step in shared preferences; null clears it. */
    @JvmStatic fun setStep(step: String?) {
        // A non-null step cancels any stepClearTask still pending from scheduleStepClear.
        if (step != null) mainHandler.removeCallbacks(stepClearTask)
        // Repeating the current step, including null after null, returns before touching
        // preferences.
        if (visionStep == step) return
        visionStep = step
        // With no context yet, the step lives only in memory. Null is stored as an empty string
        // under "vision.step", and commit writes synchronously on the calling thread.
        appContext?.let {
            it.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
                .edit().putString("vision.step", step ?: "").commit()
        }
    }

    /**
     * Built tasks, null until first use and after closeTasks. runFrame reads and replaces them,
     * and closeTasks closes them under the object's lock.
     */
    private var segmenter: ImageSegmenter? = null
    private var faceDetector: com.google.mediapipe.tasks.vision.facedetector.FaceDetector? = null
    private var faceLandmarker: FaceLandmarker? = null
    private var handLandmarker: HandLandmarker? = null

    /**
     * Cached segmentation options plus the size they were made for; runFrame rebuilds them only
     * when its wanted output width or height changes.
     */
    private var segmentOptions: ImageSegmenter.SegmentationOptions? = null
    private var segmentWidth = 0
    private var segmentHeight = 0

    // --- governor outputs ---
    @JvmField val statuses = HashMap<String, LoadState>()
    /**
     * Plain HashMaps. setStatus and publishResult write them under the object's lock, and
     * diagnostics and statusLine read them under it, so other reads need that lock to be
     * consistent.
     */
    @JvmField val statusDetails = HashMap<String, String>()
    @JvmField val results = HashMap<String, Clip?>()
    /** Runs VisionTaskRunner's frames; fetchRunning is set while one is queued or running. */
    @JvmField val executor = Executors.newSingleThreadExecutor(NamedThreadFactory(4))
    @JvmField val fetchRunning = AtomicBoolean(false)

    /** Face task that ran last ("face" or "facebox"). */
    @JvmField @Volatile var activeTask: String = "face"

    /**
     * Time of the previous publishResult per task, used only to turn the gap between runs into the
     * rate kept in fpsEstimates.
     */
    private val lastRunNanos = HashMap<String, Long>()
    @JvmField val fpsEstimates = HashMap<String, Float>()

    /**
     * Shared by every build. Within this object it moves to GPU only after GpuCheck.probe answers
     * true in runFrame. It goes back to CPU on a failed GPU build or when needsReset is set.
     */
    @JvmField @Volatile var delegate: Delegate = Delegate.CPU

    /** Last recorded latency per task, in nanoseconds. */
    @JvmField val latencyNanos = HashMap<String, Long>()

    /** Index of the confidence mask to use; out of range picks the last one. */
    @JvmField var selectedMask: Int = -1

    /** Subject count each landmarker was last built for. */
    private val subjectCounts = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** Last rebuild per task; rebuilds are spaced at least 2 s apart. */
    private val lastRebuildNanos = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /**
     * Holds true once a model file was seen non-empty, after which isModelReady returns at once
     * without the disk. ensureModel removes the entry when the file fails its hash.
     */
    @JvmField val modelReady = java.util.concurrent.ConcurrentHashMap<String, Boolean>()
    /** Download progress per task, 0..100, while its model is fetched. */
    @JvmField val downloadPercent = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /**
     * Last disk check and last download queueing per task, which isModelReady uses to space those
     * steps 1 s and 2 s apart.
     */
    private val lastCheckNanos = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val lastDownloadNanos = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /**
     * A single lazily created thread, so model downloads run one at a time.
     */
    private val downloadExecutor by lazy { Executors.newSingleThreadExecutor(NamedThreadFactory(15)) }
    /**
     * Tasks with a download queued or running. add returning false keeps a second download of the
     * same model from being queued.
     */
    @JvmField val pendingDownloads: MutableSet<String> = Collections.newSetFromMap(
        java.util.concurrent.ConcurrentHashMap<String, Boolean>()
    )

    @Volatile var targetFps: Float = 25f

    /** The result smoothing the settings chose (prefs "smoothMode"); smoothVersion counts its changes. */
    @JvmField @Volatile var smoothMode = 2
    @JvmField @Volatile var smoothVersion = 0
    private val failureCount = HashMap<String, Int>()
    /**
     * Per-task download backoff. retryAfterNanos is the earliest next attempt and backoffNanos the
     * wait to apply after the next failure; both are read and written while holding
     * retryAfterNanos.
     */
    private val retryAfterNanos = HashMap<String, Long>()
    private val backoffNanos = HashMap<String, Long>()

    /**
     * Time of the last GpuCheck.probe call. 0 means never, which lets the first frame probe at
     * once.
     */
    @JvmField @Volatile var lastGpuCheckNanos: Long = 0L
    /**
     * True once the probe has answered or a GPU build has failed; while it is false, runFrame
     * keeps probing.
     */
    @JvmField @Volatile var gpuChecked: Boolean = false
    /**
     * The handler posts to the main thread whichever thread first touches it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val stepClearTask = DelayedTask(5)

    /**
     * Replaces any pending stepClearTask with one due 1.5 s from now, so repeated calls keep
     * pushing it back.
     */
    @JvmStatic fun scheduleStepClear() {
        mainHandler.removeCallbacks(stepClearTask)
        mainHandler.postDelayed(stepClearTask, 1500L)
    }

    /** Closes all built tasks; the next frame rebuilds what it needs. */
    @Synchronized fun closeTasks() {
        // Each close has its own try, so one failing close does not stop the others or the
        // clearing of the fields.
        try { segmenter?.close() } catch (e: Exception) {}
        try { faceDetector?.close() } catch (e: Exception) {}
        try { faceLandmarker?.close() } catch (e: Exception) {}
        try { handLandmarker?.close() } catch (e: Exception) {}
        segmenter = null
        faceDetector = null
        faceLandmarker = null
        handLandmarker = null
        // With the counts cleared, runFrame's rebuild check sees no recorded count and leaves the
        // next build to the null-task path.
        subjectCounts.clear()
    }

    /**
     * Runs build on the current delegate and returns what it makes. A CPU failure goes to the
     * caller. A GPU failure marks the task "cpu-fb", switches to CPU and sets gpuChecked so
     * probing stops until needsReset. It then closes every built task, since they were made for
     * GPU, and runs build again; a second failure propagates.
     */
    private fun runWithDelegateFallback(task: String, label: String, build: () -> Any): Any {
        setStep("build:$task:${delegate.name}")
        val built = try {
            build()
        } catch (t: Throwable) {
            if (delegate == Delegate.CPU) throw t
            android.util.Log.w("QualaZa", "vision $label on GPU failed (${t.message}); using CPU")
            synchronized(delegateModes) { delegateModes[task] = "cpu-fb" }
            delegate = Delegate.CPU
            gpuChecked = true
            closeTasks()
            build()
        }
        // A task that already fell back keeps "cpu-fb" here, even after a later successful build
        // on another delegate.
        setStep("run:${delegate.name}")
        synchronized(delegateModes) { if (delegateModes[task] != "cpu-fb") delegateModes[task] = delegate.name.lowercase() }
        return built
    }

    /** Model kind to how it was last built: "gpu", "cpu", or "cpu-fb" after a GPU build failed. */
    private val delegateModes = LinkedHashMap<String, String>()

    /**
     * Returns a copy taken under the map's lock, so callers can iterate it while builds change the
     * original.
     */
    @JvmStatic fun delegateModes(): LinkedHashMap<String, String> = synchronized(delegateModes) { LinkedHashMap(delegateModes) }

    /** Set by the editor toggle (on while the editor is open and the toggle is off) and by opening the editor. */
    @JvmField @Volatile var mirrored: Boolean = false

    /** Lines for the diagnostics report and the shared trace: how each model was built, then each task's status and latency. */
    @JvmStatic fun diagnostics(): ArrayList<String> {
        val lines = ArrayList<String>()
        val modes = delegateModes()
        // One line listing each built kind, such as "vision segment=gpu face=cpu-fb". It appears
        // only once some task has been built.
        if (modes.isNotEmpty()) lines.add("vision " + modes.entries.joinToString(" ") { "${it.key}=${it.value}" })
        synchronized(this) {
            for ((task, status) in statuses) {
                // One line per task with a status, such as "vision face ready 12ms" for 12,400,000
                // ns. Latency is in whole milliseconds and is 0 when none was recorded. trimEnd
                // drops the trailing space when the detail is empty.
                lines.add("vision $task ${status.name.lowercase()} ${latencyNanos[task]?.div(1_000_000) ?: 0}ms ${statusDetails[task] ?: ""}".trimEnd())
            }
        }
        return lines
    }

    /** The developer setting that keeps every model on the processor. */
    @JvmStatic fun modelsOnCpu(context: Context): Boolean =
        context.applicationContext.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
            .getBoolean("vision_models_cpu", false)

    /** Mirrors an index that lies outside 0 until n back into it. */
    private fun foldIndex(i: Int, n: Int): Int {
        // Reflects across the edge without repeating the edge value. For n=5, -1 maps to 0, -3 to
        // 2, 5 to 4 and 7 to 2. An index more than n beyond an edge still lands outside, and
        // coerceIn clamps it, so -9 gives 8 and then 4.
        val j = if (i < 0) -i - 1 else if (i >= n) 2 * n - i - 1 else i
        return j.coerceIn(0, n - 1)
    }

    /**
     * Gives null for a task with no model entry instead of the NoSuchElementException modelFile
     * would throw.
     */
    @JvmStatic fun modelFileOrNull(context: Context, task: String): File? =
        if (modelAssets.containsKey(task)) modelFile(context, task) else null

    /**
     * Creates filesDir/models when it is missing. getValue throws NoSuchElementException for a
     * task absent from modelAssets.
     */
    @JvmStatic fun modelFile(context: Context, task: String): File {
        val dir = File(context.filesDir, "models").apply { if (!exists()) mkdirs() }
        return File(dir, modelAssets.getValue(task).filename)
    }

    /** File check, redone at most once per second; a missing model queues a download. */
    fun isModelReady(task: String): Boolean {
        // Once true, the answer stays cached, so no further file check runs here. Only
        // ensureModel's hash failure brings the check back.
        if (modelReady[task] == true) return true
        val ctx = appContext ?: return false
        val nowNanos = System.nanoTime()
        val lastNanos = lastCheckNanos[task] ?: 0L
        // A false answer is reused for up to 1 s, keeping callers that ask every frame off the
        // disk.
        if (nowNanos - lastNanos < 1_000_000_000L) return false
        lastCheckNanos[task] = nowNanos
        val file = try {
            modelFile(ctx, task)
        } catch (t: Throwable) {
            return false
        }
        // Readiness here means only that the file exists and is non-empty; the hash is checked by
        // ensureModel.
        val ready = file.exists() && file.length() > 0L
        modelReady[task] = ready
        if (!ready) {
            val lastDlNanos = lastDownloadNanos[task] ?: 0L
            // A download is queued at most every 2 s per task, and only for known tasks not
            // already pending.
            if (nowNanos - lastDlNanos > 2_000_000_000L) {
                lastDownloadNanos[task] = nowNanos
                if (modelAssets.containsKey(task) && pendingDownloads.add(task)) {
                    // The finally lets a later check queue the task again after a failed or
                    // backed-off attempt. ensureModel itself refuses to try before its retry time.
                    downloadExecutor.execute(Runnable {
                        try {
                            ensureModel(ctx, task)
                        } finally {
                            pendingDownloads.remove(task)
                        }
                    })
                }
            }
        }
        return ready
    }

    /** Blocking. Downloads the model for `task` when missing and checks its hash;
     *  returns its path or null. Failed downloads back off exponentially. */
    fun ensureModel(context: Context, task: String): String? {
        val model = modelAssets.getValue(task)
        val dest = modelFile(context, task)
        // An existing non-empty file skips the download and goes straight to the hash check below.
        if (!dest.exists() || dest.length() == 0L) {
            val now = System.nanoTime()
            synchronized(retryAfterNanos) {
                // Inside the backoff window, this returns null without touching status or the
                // network.
                if (now < (retryAfterNanos[task] ?: 0L)) return null
            }
            setStatus(task, LoadState.FETCHING, "")
            // EndpointSelector picks the server base. It is told markUsed after any HTTP answer
            // and markFailed after an exception.
            val base = EndpointSelector.choose()
            val url = "$base/qualaza/dist/models/${model.filename}"
            val expected = model.sha256
            // The body goes to a ".part" file beside the target, so the model path never holds a
            // partial or unverified download.
            val temp = File(dest.parentFile, "${dest.name}.part")
            // declared out here so the catch block's log line can see it
            var lastResponse = 0
            val ok = try {
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    // Allows 15 s to connect and 120 s between reads, and follows redirects.
                    connectTimeout = 15_000
                    readTimeout = 120_000
                    instanceFollowRedirects = true
                    setRequestProperty("User-Agent", "QualaZa/1.50")
                    setRequestProperty("Accept", "*/*")
                }
                // Kept outside the try so the failure log shows the HTTP code; it stays 0 when the
                // exception came before any response.
                lastResponse = conn.responseCode
                if (lastResponse != HttpURLConnection.HTTP_OK) {
                    conn.disconnect()
                    EndpointSelector.markUsed(base)
                    android.util.Log.w("QualaZa", "model download HTTP $lastResponse for $url")
                    false
                } else {
                    conn.inputStream.use { input ->
                        temp.outputStream().use { output -> input.copyTo(output) }
                    }
                    conn.disconnect()
                    EndpointSelector.markUsed(base)
                    // verify before the rename
                    val gotDigest = sha256Hex(temp.readBytes())
                    // A digest mismatch deletes the temporary file and counts as a failed
                    // download, which starts the backoff.
                    if (gotDigest != expected) {
                        android.util.Log.w("QualaZa", "model ${dest.name} arrived ${temp.length()} bytes, hash $gotDigest")
                        temp.delete()
                        false
                    } else {
                        // The old file is removed first so the rename does not have to replace it.
                        // Success is judged by whether the target exists afterwards.
                        dest.delete()
                        temp.renameTo(dest)
                        dest.exists()
                    }
                }
            } catch (t: Exception) {
                // Any exception, including one while reading the temporary file for its digest,
                // removes the partial file and marks the endpoint failed.
                temp.delete()
                EndpointSelector.markFailed(base)
                android.util.Log.w("QualaZa", "model download failed (${t.javaClass.simpleName}, http $lastResponse): ${t.message}")
                false
            }
            if (!ok) {
                synchronized(retryAfterNanos) {
                    // The first wait is 30 s and each failure doubles it up to 900 s, giving waits
                    // of 30, 60, 120, 240, 480, 900, 900 s.
                    val cur = (backoffNanos[task] ?: 30_000_000_000L).coerceAtMost(900_000_000_000L) // at most 15 min
                    retryAfterNanos[task] = System.nanoTime() + cur
                    backoffNanos[task] = minOf(cur * 2, 900_000_000_000L)
                }
                setStatus(task, LoadState.FAILED, "модель не скачалась, попробую снова")
                return null
            }
            // A successful download clears the backoff, so a later failure starts again at 30 s.
            synchronized(retryAfterNanos) { backoffNanos.remove(task); retryAfterNanos.remove(task) }
        }
        // The whole file is hashed on every call, even when it was already present, so each build
        // through runFrame rereads the model.
        if (sha256Hex(dest.readBytes()) != model.sha256) {
            dest.delete()
            // Dropping the cached ready flag and check time lets the next isModelReady look at the
            // disk at once and queue a fresh download.
            modelReady.remove(task)
            lastCheckNanos.remove(task)
            setStatus(task, LoadState.FAILED, "модель повреждена")
            return null
        }
        return dest.absolutePath
    }

    /** Lowercase hex SHA-256 of `bytes`. */
    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Builds a short status line: the processor kind from the current delegate, the last latency
     * in whole ms, then the smoothed rate with one decimal, such as 23.5. String.format uses the
     * default locale, so the decimal separator follows it. The line ends in a separator for the
     * caller to continue.
     */
    @JvmStatic fun statusLine(task: String): String = synchronized(this) { buildString {
        append(if (delegate == Delegate.GPU) "видеочип" else "процессор")
        append(", ${latencyNanos[task]?.div(1_000_000) ?: 0} мс, ")
        append("${String.format("%.1f", fpsEstimates[task] ?: 0f)}/сек · ")
    } }

    /** Clamps the subject count to 1..4 and records it for `task`. */
    fun setSubjectCount(requested: Int, task: String): Int {
        // For example, 0 becomes 1 and 6 becomes 4; the clamped value is what the builders pass to
        // MediaPipe.
        val count = requested.coerceIn(1, 4)
        subjectCounts[task] = count
        android.util.Log.i("QualaZa", "vision task $task built for $count subject(s)")
        return count
    }

    /**
     * Callers supply the measured nanoseconds. It is stored under the object's lock for
     * diagnostics and statusLine.
     */
    @Synchronized fun recordLatency(task: String, nanos: Long) {
        latencyNanos[task] = nanos
    }

    /** Stores the result and updates the task's run rate. */
    @Synchronized fun publishResult(task: String, result: Clip?) {
        results[task] = result
        // exponential moving average of the observed run rate
        val now = System.nanoTime()
        // The first publish only records the time; each later one updates the estimate. With 40 ms
        // and then 50 ms between publishes, the rate becomes 25, then 25×0.7 + 20×0.3 = 23.5.
        val last = lastRunNanos[task] ?: 0L
        if (last != 0L) {
            // Clamped to 1 ns so two publishes in the same nanosecond do not give an infinite
            // rate.
            val intervalNanos = (now - last).coerceAtLeast(1L)
            val instantFps = 1_000_000_000f / intervalNanos
            val prev = fpsEstimates[task] ?: 0f
            fpsEstimates[task] = if (prev == 0f) instantFps else prev * 0.7f + instantFps * 0.3f
        }
        lastRunNanos[task] = now
    }

    /** Runs `task` on one RGBA frame and publishes its result, building or
     *  rebuilding the task first when needed. `scaleX`/`scaleY` below 1 map
     *  results from a centred window back to the whole frame. */
    fun runFrame(
        context: Context,
        task: String,
        frame: ByteBuffer,
        width: Int,
        height: Int,
        timestampMs: Long,
        stamp: Long,
        subjects: Int,
        scaleX: Float,
        scaleY: Float,
    ) {
        // Sets the calling thread's priority from lowPriority before any work, and that priority
        // stays for later work on the same thread.
        android.os.Process.setThreadPriority(if (lowPriority) 9 else 10)
        // a landmarker built for another subject count is rebuilt, at most every 2 s
        val rebuild = synchronized(this) {
            var due = false
            // Only the two landmarkers are built for a subject count, so other tasks never rebuild
            // through this path.
            if (task == "face" || task == "hands") {
                val count = subjects.coerceIn(1, 4)
                val built = subjectCounts[task]
                // A missing recorded count means nothing is built, and the null-task check below
                // covers that case. A face model built for 1 with subjects=3 is rebuilt if 2 s
                // have passed since its last rebuild; otherwise this frame runs on the 1-face
                // build.
                if (built != null && built != count) {
                    val now = System.nanoTime()
                    if (now - (lastRebuildNanos[task] ?: 0L) >= 2_000_000_000L) {
                        lastRebuildNanos[task] = now
                        due = true
                    }
                }
            }
            due
        }
        // until the GPU check has answered, ask again every 2 s
        synchronized(this) {
            // A pending reset drops to CPU, closes every task and turns probing back on. getAndSet
            // clears the flag, so each reset acts once.
            if (needsReset.getAndSet(false)) {
                delegate = Delegate.CPU
                gpuChecked = false
                closeTasks()
            }
            // A null from GpuCheck.probe means no answer yet, so gpuChecked stays false and the
            // probe repeats 2 s later. True moves to GPU and closes the CPU-built tasks. False
            // just ends probing on CPU.
            if (!gpuChecked) {
                val ctx = appContext
                if (ctx != null) {
                    val now = System.nanoTime()
                    if (lastGpuCheckNanos == 0L || now - lastGpuCheckNanos >= 2_000_000_000L) {
                        lastGpuCheckNanos = now
                        val gpuWorks = GpuCheck.probe(ctx)
                        if (gpuWorks != null) {
                            gpuChecked = true
                            if (gpuWorks && delegate != Delegate.GPU) {
                                delegate = Delegate.GPU
                                closeTasks()
                                Log.i("QualaZa", "vision: the graphics chip answered mid-session; rebuilding on it")
                            }
                        }
                    }
                }
            }
        }
        // A due rebuild forces a build even when the task exists. An already built task skips the
        // model fetch and hash entirely.
        val needsBuild = rebuild || when (task) {
            "segment" -> segmenter == null
            "face" -> faceLandmarker == null
            "facebox" -> faceDetector == null
            else -> handLandmarker == null
        }
        // A missing or corrupt model, or one still in backoff, ends the frame here with no result
        // and no READY status.
        val path: String? = if (needsBuild) {
            ensureModel(context, task) ?: return
        } else null
        if (needsBuild) GpuCheck.beforeBuild(context)
        setStep("run:${delegate.name}")
        // image format 1: RGBA
        val image = ByteBufferImageBuilder(frame, width, height, 1).build()
        when (task) {
            "facebox" -> {
                activeTask = "facebox"
                val detector = faceDetector ?: (runWithDelegateFallback(task, "face boxes") {
                    FaceDetector.createFromOptions(
                        checkNotNull(appContext) { "Vision.attach was never called" },
                        FaceDetector.FaceDetectorOptions.builder()
                            .setBaseOptions(buildBaseOptions(path!!))
                            .setRunningMode(RunningMode.VIDEO)
                            .build()
                    )
                } as FaceDetector).also { faceDetector = it }
                // Each detection becomes a closed outline of 24 normalized points instead of a
                // box, in the same per-subject point-array form the landmark tasks publish.
                val boxes = detector.detectForVideo(image, timestampMs).detections().map { detection ->
                    val box = detection.boundingBox()
                    val centerX = box.centerX()
                    // The ellipse sits above the box centre and reaches past the box. For a
                    // 100×100 box centred at (200, 300) px, the centre is (200, 286.7) and the
                    // radii are 51.7 and 72.7 px.
                    val centerY = box.centerY() - box.height() * 0.133f
                    val radiusX = box.width() * 0.517f
                    val radiusY = box.height() * 0.727f
                    val keypoints = detection.keypoints().orElse(null)
                    // tilt from the first two keypoints, in pixels
                    val angle = if (keypoints != null && keypoints.size >= 2) {
                        val first = keypoints[0]
                        val second = keypoints[1]
                        // Keypoints are normalized, so scaling by frame size gives a pixel angle
                        // that holds on non-square frames.
                        val dx = (second.x() - first.x()) * width
                        val dy = (second.y() - first.y()) * height
                        // When the two keypoints are 1 px apart or less, summing both offsets, the
                        // angle stays 0 instead of an unstable atan2.
                        if (Math.abs(dy) + Math.abs(dx) > 1.0) Math.atan2(dy.toDouble(), dx.toDouble()) else 0.0
                    } else {
                        0.0
                    }
                    val cos = Math.cos(angle)
                    val sin = Math.sin(angle)
                    // 24-point ellipse around the face, normalized to the frame
                    val outline = FloatArray(48)
                    for (i in 0 until 24) {
                        val theta = i * 2.0 * Math.PI / 24
                        val ex = Math.cos(theta) * radiusX
                        val ey = Math.sin(theta) * radiusY
                        // Each ellipse point is rotated by the tilt about the centre, then divided
                        // by frame size. At theta 0 with no tilt, the point is (centre x +
                        // radiusX, centre y).
                        outline[i * 2] = ((ex * cos + centerX - ey * sin) / width).toFloat()
                        outline[i * 2 + 1] = ((ey * cos + (ex * sin + centerY)) / height).toFloat()
                    }
                    // Written as not-at-least-1, so a NaN scale also takes this path. With scaleX
                    // 0.5, x 0 becomes 0.25 and x 1 becomes 0.75, placing the window's results in
                    // the centre half of the frame.
                    if (!(scaleX >= 1f) || !(scaleY >= 1f)) {
                        for (i in 0 until outline.size - 1 step 2) {
                            outline[i] = (outline[i] - 0.5f) * scaleX + 0.5f
                            outline[i + 1] = (outline[i + 1] - 0.5f) * scaleY + 0.5f
                        }
                    }
                    outline
                }
                publishResult(task, Clip(null, 0, 0, ArrayList(boxes), stamp, 0, 0f, 0f, 0f, 0))
            }
            "face" -> {
                activeTask = "face"
                // The new landmarker is stored before the old one is closed, so the field is
                // switched first.
                if (rebuild) {
                    val rebuilt = runWithDelegateFallback("face", "faces") {
                        createFaceLandmarker(subjects, path!!)
                    } as FaceLandmarker
                    val old = faceLandmarker
                    faceLandmarker = rebuilt
                    if (old != null) {
                        try { old.close() } catch (e: Exception) {}
                    }
                }
                val landmarker = faceLandmarker ?: (runWithDelegateFallback(task, "faces") {
                    createFaceLandmarker(subjects, path!!)
                } as FaceLandmarker).also { faceLandmarker = it }
                // faceLandmarks gives one list per face. Each list is flattened to x,y pairs and
                // mapped out of the centred window the same way as the face outlines.
                val faces = landmarker.detectForVideo(image, timestampMs).faceLandmarks().map { landmarks ->
                    val points = flattenLandmarks(landmarks)
                    if (!(scaleX >= 1f) || !(scaleY >= 1f)) {
                        for (i in 0 until points.size - 1 step 2) {
                            points[i] = (points[i] - 0.5f) * scaleX + 0.5f
                            points[i + 1] = (points[i + 1] - 0.5f) * scaleY + 0.5f
                        }
                    }
                    points
                }
                publishResult(task, Clip(null, 0, 0, ArrayList(faces), stamp, 0, 0f, 0f, 0f, 0))
            }
            "hands" -> {
                // Unlike the two face branches, this one leaves activeTask unchanged.
                if (rebuild) {
                    val rebuilt = runWithDelegateFallback("hands", "hands") {
                        createHandLandmarker(subjects, path!!)
                    } as HandLandmarker
                    val old = handLandmarker
                    handLandmarker = rebuilt
                    if (old != null) {
                        try { old.close() } catch (e: Exception) {}
                    }
                }
                val landmarker = handLandmarker ?: (runWithDelegateFallback(task, "hands") {
                    createHandLandmarker(subjects, path!!)
                } as HandLandmarker).also { handLandmarker = it }
                // One landmark list per hand, flattened and remapped like the faces.
                val hands = landmarker.detectForVideo(image, timestampMs).landmarks().map { landmarks ->
                    val points = flattenLandmarks(landmarks)
                    if (!(scaleX >= 1f) || !(scaleY >= 1f)) {
                        for (i in 0 until points.size - 1 step 2) {
                            points[i] = (points[i] - 0.5f) * scaleX + 0.5f
                            points[i + 1] = (points[i + 1] - 0.5f) * scaleY + 0.5f
                        }
                    }
                    points
                }
                publishResult(task, Clip(null, 0, 0, ArrayList(hands), stamp, 0, 0f, 0f, 0f, 0))
            }
            "segment" -> {
                // Built once with both confidence and category masks requested; only the
                // confidence masks are read below.
                val seg = segmenter ?: (runWithDelegateFallback(task, "segmenter") {
                    ImageSegmenter.createFromOptions(
                        checkNotNull(appContext) { "Vision.attach was never called" },
                        ImageSegmenter.ImageSegmenterOptions.builder()
                            .setBaseOptions(buildBaseOptions(path!!))
                            .setRunningMode(RunningMode.VIDEO)
                            .setOutputConfidenceMasks(true)
                            .setOutputCategoryMask(true)
                            .build()
                    )
                } as ImageSegmenter).also { segmenter = it }
                // The output size follows the window scale. scaleX 0.5 asks for a 128-wide mask, 1
                // or more asks for 256, and anything that rounds below 1 is held at 1.
                val w = Math.round(256f * scaleX).coerceIn(1, 256)
                val h = Math.round(256f * scaleY).coerceIn(1, 256)
                var options = segmentOptions
                // Options are rebuilt only when the wanted size changes, so steady frames reuse
                // one object.
                if (options == null || segmentWidth != w || segmentHeight != h) {
                    options = ImageSegmenter.SegmentationOptions.builder()
                        .setOutputWidth(w)
                        .setOutputHeight(h)
                        .setImageProcessingOptions(ImageProcessingOptions.builder().build())
                        .build()
                    segmentOptions = options
                    segmentWidth = w
                    segmentHeight = h
                }
                val result = seg.segmentForVideo(image, options, timestampMs)
                val masks = result.confidenceMasks().orElse(null)
                // With no confidence mask, a result is still published, carrying no mask bytes.
                val clip = if (masks == null || masks.isEmpty()) {
                    Clip(null, 0, 0, null, stamp, 0, 0f, 0f, 0f, 8)
                } else {
                    val index = selectedMask
                    // An out-of-range selection uses the last mask, so with two masks both -1 and
                    // 5 pick index 1.
                    val selected = masks[if (index < 0 || index >= masks.size) masks.size - 1 else index]
                    val maskWidth = selected.width
                    val maskHeight = selected.height
                    val pixels = maskWidth * maskHeight
                    var bytes = ByteArray(pixels)
                    var weight = 0.0
                    var sumX = 0.0
                    var sumY = 0.0
                    var peak = 0
                    // float confidences (image format 10) to bytes, with the centroid of pixels above half
                    val readFloats = try {
                        val floats = ByteBufferExtractor.extract(selected, 10)
                            .order(ByteOrder.nativeOrder()).asFloatBuffer()
                        // Only as many pixels as both the mask and the buffer hold are read; any
                        // bytes beyond stay 0.
                        val count = minOf(pixels, floats.remaining())
                        var row = 0
                        var col = 0
                        for (i in 0 until count) {
                            // Confidence 0..1 becomes 0..255, rounded. 0.5 gives 128 and counts
                            // toward the centroid, while 0.498 gives 127 and does not.
                            val value = (floats.get(i) * 255f + 0.5f).toInt().coerceIn(0, 255)
                            if (value > peak) peak = value
                            bytes[i] = value.toByte()
                            if (value > 127) {
                                sumX += col.toDouble()
                                sumY += row.toDouble()
                                weight += 1.0
                            }
                            // row and col track the pixel position as the loop walks, so the
                            // centroid needs no division per pixel.
                            if (++col == maskWidth) {
                                row++
                                col = 0
                            }
                        }
                        true
                    } catch (e: Exception) {
                        false
                    }
                    if (!readFloats) {
                        // fall back to a byte mask: any non-zero pixel is set
                        val raw = ByteBufferExtractor.extract(selected)
                        val count = minOf(pixels, raw.remaining())
                        var col = 0
                        var row = 0
                        for (i in 0 until count) {
                            val on = raw.get(i) != 0.toByte()
                            if (on) {
                                sumX += col.toDouble()
                                sumY += row.toDouble()
                                weight += 1.0
                                peak = 255
                            }
                            bytes[i] = if (on) (-1).toByte() else 0.toByte()
                            if (++col == maskWidth) {
                                row++
                                col = 0
                            }
                        }
                    }
                    // The padded size undoes the window scale, so a 128-wide mask at scaleX 0.5
                    // becomes 256 wide. A rounded size below the mask size keeps the mask size.
                    var fullWidth = maskWidth
                    if (scaleX < 1f) {
                        val rounded = Math.round(maskWidth / scaleX)
                        if (rounded >= maskWidth) fullWidth = rounded
                    }
                    var fullHeight = maskHeight
                    if (scaleY < 1f) {
                        val rounded = Math.round(maskHeight / scaleY)
                        if (rounded >= maskHeight) fullHeight = rounded
                    }
                    // pad the mask window out to the whole frame, centred
                    if (fullWidth != maskWidth || fullHeight != maskHeight) {
                        // Guards the copy loops below. require throws IllegalArgumentException,
                        // which leaves this frame without a published result.
                        require(1 <= maskWidth && maskWidth <= fullWidth && 1 <= maskHeight && maskHeight <= fullHeight) {
                            "a ${maskWidth}x$maskHeight window in a ${fullWidth}x$fullHeight mask"
                        }
                        val padded = ByteArray(fullWidth * fullHeight)
                        // The window is centred. For 128 in 256, both margins are 64, and any odd
                        // leftover pixel goes to the right or bottom margin.
                        val left = (fullWidth - maskWidth) / 2
                        val top = (fullHeight - maskHeight) / 2
                        for (y in 0 until fullHeight) {
                            // Rows outside the window copy mirrored window rows, so edge values
                            // continue outward instead of dropping to 0. With top 64, padded row 0
                            // reads window row 63.
                            val src = foldIndex(y - top, maskHeight) * maskWidth
                            val dst = y * fullWidth
                            for (x in 0 until left) {
                                // Left-margin pixels mirror the window's leftmost columns: with
                                // left 64, x 0 reads column 63 and x 63 reads column 0.
                                padded[dst + x] = bytes[foldIndex(x - left, maskWidth) + src]
                            }
                            // The window row itself is copied unchanged into the middle.
                            System.arraycopy(bytes, src, padded, dst + left, maskWidth)
                            for (x in left + maskWidth until fullWidth) {
                                padded[dst + x] = bytes[foldIndex(x - left, maskWidth) + src]
                            }
                        }
                        bytes = padded
                    }
                    // The centroid is averaged in window pixels, normalized, then mapped to
                    // full-frame coordinates. A centroid at window x 0.25, with 128 of 256
                    // columns, lands at 0.375. With no pixel above half, the centre is 0,0.
                    val centerX = if (weight > 0.0) {
                        ((sumX / weight / maskWidth).toFloat() - 0.5f) * (maskWidth.toFloat() / fullWidth) + 0.5f
                    } else 0f
                    val centerY = if (weight > 0.0) {
                        ((sumY / weight / maskHeight).toFloat() - 0.5f) * (maskHeight.toFloat() / fullHeight) + 0.5f
                    } else 0f
                    // Coverage is the share of window pixels counted, not of the padded mask, so
                    // 4,096 of 16,384 gives 0.25.
                    val coverage = if (weight > 0.0) (weight / pixels).toFloat() else 0f
                    Clip(bytes, fullWidth, fullHeight, null, stamp, peak, centerX, centerY, coverage, 8)
                }
                publishResult(task, clip)
            }
            else -> {}
        }
        // READY is set only when the run gets here without throwing. A throw inside leaves the
        // previous status in place.
        setStatus(task, LoadState.READY, "")
    }

    /**
     * Both maps change under one lock, so diagnostics never pairs one status with another update's
     * detail.
     */
    @Synchronized fun setStatus(task: String, status: LoadState, detail: String) {
        statuses[task] = status
        statusDetails[task] = detail
    }

}
