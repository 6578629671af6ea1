/*
 * Records EGL-rendered video to an MPEG-4 file. startRecording opens a surface-input H.264
 * encoder, a muxer, an EGL window surface on the encoder's input surface and, if asked, an audio
 * feeder. Frames drawn to that window surface reach the encoder. drainEncoder then moves encoded
 * output either straight into the muxer or into heldFrameQueue until startMuxerIfReady has the
 * track formats it needs. Muxer state is changed under the object's monitor, and only the first
 * error message is kept. The EGL work uses the calling thread's current display and context, so
 * those methods need a current context on the rendering thread.
 */
package app.media4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import app.media2.TransferState;
import queue.FrameQueue;
import app.render.EglConfigInfo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

/*
 * Records EGL-rendered frames through an H.264 encoder input surface and muxes
 * the encoded stream into a video file.
 */
public final class EglEncoderRecorder {

    // Video encoder + muxer state.
    public MediaCodec videoCodec;
    /**
     * Created by the codec; the teardown paths release it only after the EGL surface made on it
     * has been destroyed.
     */
    public Surface inputSurface;
    /**
     * EGL_NO_SURFACE whenever no encoder window surface exists; teardown compares against it
     * before calling eglDestroySurface.
     */
    public EGLSurface eglWindowSurface = EGL14.EGL_NO_SURFACE;
    /**
     * The constructor keeps these even by rounding odd sizes down; restartEncoder copies the
     * plan's size as given.
     */
    public int encodeWidth;
    public int encodeHeight;
    public MediaMuxer muxer;
    /**
     * While false, drainEncoder copies samples into heldFrameQueue instead of writing them.
     */
    public boolean muxerStarted;
    /**
     * True only after muxer.stop() returned without throwing.
     */
    public volatile boolean muxerStopped;
    /**
     * Reused by every dequeue in drainEncoder; the write or copy of a sample reads it right after
     * the dequeue that filled it.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * -1 until startMuxerIfReady adds the track; audioTrackIndex stays -1 when the muxer starts
     * without an audio format.
     */
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    /**
     * Set from the encoder's format-changed event; the muxer cannot start before it arrives.
     */
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    public boolean formatChanged;

    // audio feeder
    public AudioEncoder audioFeeder;
    /**
     * silentAudio and silentMode are raised when the audio format is given up on; audioUnavailable
     * is raised when the feeder failed to start.
     */
    public volatile boolean silentAudio;
    public volatile boolean audioUnavailable;
    public volatile boolean silentMode;

    // audio recording setting
    public final boolean withAudio;
    public final long audioOffset;
    public final String preferredCodecName;
    /**
     * When null, startRecording derives the bitrate from the frame size.
     */
    public final Integer bitrateOverride;
    /**
     * Passed to the muxer only when nonzero.
     */
    public final int orientationHint;
    public final File outputFile;

    public volatile boolean released;

    public volatile boolean cancelled;

    /**
     * Copied from encoderReady at the moment the muxer starts.
     */
    public volatile boolean outputReady;

    /**
     * True once encoder, muxer and window surface are all open in startRecording, and false again
     * if that method fails.
     */
    public volatile boolean encoderReady;
    /**
     * Becomes "timeout" when the final drain gives up and "eos" when the final drain sees the
     * end-of-stream flag.
     */
    public String stopReason = "none";
    /**
     * Holds only the first recorded error; later errors are logged but do not replace it.
     */
    public volatile String errorMessage;
    /**
     * Set when replaying held samples into a newly started muxer throws.
     */
    public volatile boolean heldFramesFailed;
    public long startNanos;
    public boolean muxerStopFailed;
    /**
     * Description of the current context's config, filled when the config cache is built; empty if
     * the context could not be probed.
     */
    public String contextName = "";
    /**
     * Message recorded when the preferred codec failed to open and an encoder was created by type
     * instead.
     */
    public volatile String fallbackEncoderName;

    // frame history
    public int frameCount;
    /**
     * drainEncoder counts non-config output buffers that carry data here; keyFrameCount counts
     * buffers flagged as codec config.
     */
    public int dataBufferCount;
    public int pendingVideoCount;
    public int pendingAudioCount;
    public int pendingCount;
    public int keyFrameCount;
    public String label;
    public String colorName;
    public boolean fallbackRequested;
    public boolean completed;
    /**
     * Set when a window surface is ready, and -1 while restartEncoder is between encoders.
     */
    public long lastVideoFrameNanos = -1;
    /**
     * Time of the first output-format event; startMuxerIfReady measures the one-second audio wait
     * from it.
     */
    public long formatArrivalNanos;

    public ArrayList<EGLConfig> pendingConfigs;
    public final ArrayList<EncodedSample> heldFrames = new ArrayList<>();
    public int restartCount;
    /**
     * Encoded samples copied out of codec buffers before the muxer starts. They are written in
     * arrival order once it does, and stopEncoder discards any still held.
     */
    public final FrameQueue heldFrameQueue = new FrameQueue();
    /**
     * Tracks written video samples: bytesDone holds the first timestamp in nanoseconds, lastUpdate
     * the latest, and finished the first sample's key-frame flag; -1 means nothing has been
     * written yet.
     */
    public final TransferState videoFrameState = new TransferState();
    /**
     * Keeps the last written video timestamp, so writeSample can drop samples whose timestamp does
     * not move forward.
     */
    public final TimestampTracker audioClock = new TimestampTracker();

    public EGLSurface readSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface drawSurface = EGL14.EGL_NO_SURFACE;
    public String selectedConfigName = "";
    /**
     * Candidate configs in try order, built once by createEglSurface; empty until then.
     */
    public List<kotlin.Pair> configCache = Collections.emptyList();
    /**
     * Index of the last config tried in configCache; -1 before any attempt.
     */
    public int configIndex = -1;

    /**
     * Only stores settings and resets trackers; no codec, muxer or EGL object exists until
     * startRecording. A 1081x721 request is encoded as 1080x720.
     */
    public EglEncoderRecorder(File outputFile, int width, int height, boolean withAudio,
                              long audioOffset, String preferredCodecName, Integer bitrateOverride,
                              int orientationHint) {
        this.outputFile = outputFile; this.withAudio = withAudio; this.audioOffset = audioOffset; this.preferredCodecName = preferredCodecName; this.bitrateOverride = bitrateOverride; this.orientationHint = orientationHint;
        this.encodeWidth = width % 2 != 0 ? width - 1 : width; // even dimensions for the encoder
        this.encodeHeight = height % 2 != 0 ? height - 1 : height;
        // Marks both timestamps as unset, so getFrameType reports "none" and getDurationMillis
        // returns 0 until a sample is written.
        videoFrameState.bytesDone = -1L;
        videoFrameState.lastUpdate = -1L;
        audioClock.lastVideoPtsUs = Long.MIN_VALUE;
        audioClock.lastPtsUs = Long.MIN_VALUE;
    }

    /**
     * Returns at most max configs matching the attributes, in the order EGL reports them, or an
     * empty list when eglChooseConfig fails.
     */
    public static List<EGLConfig> chooseConfigs(EGLDisplay display, int[] attributes, int max) {
        EGLConfig[] configs = new EGLConfig[max];
        int[] num = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, max, num, 0)) return Collections.emptyList();
        // Clamps the reported count to the range 0..max, so the loop never reads past the array;
        // null slots are skipped.
        int count = Math.max(0, Math.min(num[0], max));
        List<EGLConfig> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (configs[i] != null) result.add(configs[i]);
        }
        return result;
    }

    /**
     * Formats EGL error codes for logs, e.g. 255 gives "0xff".
     */
    public static String hexString(int value) { return "0x" + Integer.toHexString(value); }

    /**
     * Surface-input AVC format at a fixed 30 fps with a key frame every second; only size and
     * bitrate vary between calls.
     */
    public static MediaFormat createEncoderFormat(int width, int height, int bitrate) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", bitrate);
        format.setInteger("frame-rate", 30);
        format.setInteger("i-frame-interval", 1);
        format.setInteger("color-standard", 1); // BT.709
        format.setInteger("color-transfer", 3); // SDR video
        format.setInteger("color-range", 2); // limited range
        return format;
    }

    /**
     * Reads the config's attributes into an EglConfigInfo and records the config in configsById
     * under its config id. createEglSurface later uses that map to turn ordered infos back into
     * EGLConfig handles.
     */
    public static final EglConfigInfo buildConfigInfo(
            EGLDisplay display, HashMap<Integer, EGLConfig> configsById, EGLConfig config) {
        // One scratch array serves every query; each queryConfigAttrib call reads it before the
        // next call overwrites it.
        int[] value = new int[1];
        // recordable is true only when the attribute is exactly 1; a failed query yields 0 and
        // therefore false.
        EglConfigInfo info = new EglConfigInfo(
                queryConfigAttrib(display, config, value, EGL14.EGL_CONFIG_ID),
                queryConfigAttrib(display, config, value, EGL14.EGL_RED_SIZE), queryConfigAttrib(display, config, value, EGL14.EGL_GREEN_SIZE),
                queryConfigAttrib(display, config, value, EGL14.EGL_BLUE_SIZE),
                queryConfigAttrib(display, config, value, EGL14.EGL_ALPHA_SIZE), queryConfigAttrib(display, config, value, EGL14.EGL_DEPTH_SIZE),
                queryConfigAttrib(display, config, value, EGL14.EGL_STENCIL_SIZE),
                queryConfigAttrib(display, config, value, EGL14.EGL_RENDERABLE_TYPE), queryConfigAttrib(display, config, value, EGLExt.EGL_RECORDABLE_ANDROID) == 1);
        // A config whose id is already present replaces the earlier entry.
        configsById.put(info.configId, config);
        return info; }

    /**
     * Returns 0 for any attribute whose query fails, so callers cannot tell a failure from a real
     * zero.
     */
    public static final int queryConfigAttrib(EGLDisplay display, EGLConfig config, int[] value, int attribute) {
        return EGL14.eglGetConfigAttrib(display, config, attribute, value, 0) ? value[0] : 0;
    }

    /**
     * Builds configCache on first use, then creates the window surface starting at configIndex.
     * Throws IllegalStateException when there is no candidate config or none yields a surface. An
     * empty cache is stored before the throw, so the next call builds it again.
     */
    public final EGLSurface createEglSurface(Surface surface) {
        // Needs a current EGL context on this thread; without one every query and search below
        // fails, the cache stays empty and the method throws.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();

        if (configCache.isEmpty()) {
            HashMap<Integer, EGLConfig> configsById = new HashMap<>();
            EglConfigInfo target;
            try {
                // Look up the config of the current context first.
                int[] contextId = new int[1];
                if (EGL14.eglQueryContext(display, EGL14.eglGetCurrentContext(), EGL14.EGL_CONFIG_ID, contextId, 0)) {
                    List<EGLConfig> configs = chooseConfigs(display, new int[]{EGL14.EGL_CONFIG_ID, contextId[0], EGL14.EGL_NONE}, 1);
                    EGLConfig match = configs.isEmpty() ? null : configs.get(0);
                    target = match != null ? buildConfigInfo(display, configsById, match) : null;
                } else {
                    target = null;
                }
            } catch (Exception ignored) {
                target = null;
            }
            List<EglConfigInfo> compatible;
            if (target == null) {
                compatible = Collections.emptyList();
            } else {
                // Keep the context's ES2/ES3 renderable bits, defaulting to ES2.
                int renderableType = target.renderableType & 0x44;
                if (renderableType == 0) renderableType = EGL14.EGL_OPENGL_ES2_BIT;
                // Asks for up to 64 recordable configs with the context's sizes. EGL may also
                // return configs with larger sizes than requested, which is why the matching loop
                // below compares every field exactly.
                List<EGLConfig> configs = chooseConfigs(
                        display,
                        new int[]{
                                EGL14.EGL_RED_SIZE, target.redSize,
                                EGL14.EGL_GREEN_SIZE, target.greenSize,
                                EGL14.EGL_BLUE_SIZE, target.blueSize,
                                EGL14.EGL_ALPHA_SIZE, target.alphaSize,
                                EGL14.EGL_DEPTH_SIZE, target.depthSize,
                                EGL14.EGL_STENCIL_SIZE, target.stencilSize,
                                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                                EGL14.EGL_NONE
                        },
                        64);
                compatible = new ArrayList<>(configs.size());
                for (EGLConfig config : configs) {
                    compatible.add(buildConfigInfo(display, configsById, config));
                }
            }
            // A single RGBA8888 ES2 recordable config, chosen without regard to the context.
            List<EGLConfig> fallbacks = chooseConfigs(
                    display,
                    new int[]{
                            EGL14.EGL_RED_SIZE, 8,
                            EGL14.EGL_GREEN_SIZE, 8,
                            EGL14.EGL_BLUE_SIZE, 8,
                            EGL14.EGL_ALPHA_SIZE, 8,
                            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                            EGLExt.EGL_RECORDABLE_ANDROID, 1,
                            EGL14.EGL_NONE},
                    1);
            EGLConfig fallbackConfig = fallbacks.isEmpty() ? null : fallbacks.get(0);
            EglConfigInfo fallback = fallbackConfig != null ? buildConfigInfo(display, configsById, fallbackConfig) : null;
            this.contextName = target != null ? target.describe() : "";
            // Try order: the context's own config if recordable, a recordable config of the same
            // format, a plain RGBA8888 recordable config, then the context's config anyway.
            List<EglConfigInfo> ordered = new ArrayList<>();
            if (target != null) {
                if (target.recordable) {
                    ordered.add(target);
                }
                EglConfigInfo sameFormat = null;
                for (EglConfigInfo info : compatible) {
                    // The first candidate that is recordable, matches every size exactly and
                    // agrees with the target on the bit the mask keeps is taken.
                    if (info.recordable
                            &&
                            info.redSize == target.redSize
                            &&
                            info.greenSize == target.greenSize
                            &&
                            info.blueSize == target.blueSize
                            &&
                            info.alphaSize == target.alphaSize
                            &&
                            info.depthSize == target.depthSize
                            &&
                            info.stencilSize == target.stencilSize
                            &&
                            ((info.renderableType & 0x40) == (target.renderableType & 0x40))) {
                        sameFormat = info;
                        break;
                    }
                }
                if (sameFormat != null) ordered.add(sameFormat);
            }
            if (fallback != null) ordered.add(fallback);
            // The context's config goes last even when it is not recordable; duplicates are not
            // removed, so it can appear both first and last.
            if (target != null) ordered.add(target);
            List<kotlin.Pair> pairs = new ArrayList<>();
            for (EglConfigInfo info : ordered) {
                // Each info maps back to its handle through the map filled by buildConfigInfo; an
                // info without an entry is skipped.
                EGLConfig config = configsById.get(info.configId);
                if (config != null) pairs.add(new kotlin.Pair(info, config));
            }
            this.configCache = pairs;
            if (configCache.isEmpty()) throw new IllegalStateException("no recordable EGL config");
            StringBuilder tried = new StringBuilder();
            int count = 0;
            // Builds a comma-separated list of the configs in try order for the log line.
            for (kotlin.Pair pair : configCache) {
                if (count++ > 0) tried.append(", ");
                tried.append(((EglConfigInfo) pair.getFirst()).describe());
            }
            Log.i("QualaZa", "take egl: context [" + contextName
                    + "], tried " + tried);
        }
        // Math.max turns the initial -1 into 0; after restartEncoder the search starts at the
        // index that method chose.
        EGLSurface surface2 = createWindowSurfaceFor(display, surface, Math.max(0, this.configIndex));
        if (surface2 == null) throw new IllegalStateException("eglCreateWindowSurface failed");
        return surface2;
    }

    // Creates the encoder's window surface with the first cached config, starting at 'from', that works.
    public final EGLSurface createWindowSurfaceFor(EGLDisplay display, Surface surface, int from) {
        // configIndex is updated before each attempt. After success it names the working config,
        // and after a full failure it names the last one tried; restartEncoder starts one past it.
        for (int i = from, n = configCache.size(); i < n; i++) {
            kotlin.Pair pair = configCache.get(i);
            EglConfigInfo info = (EglConfigInfo) pair.getFirst();
            EGLConfig config = (EGLConfig) pair.getSecond();
            this.configIndex = i;
            // Example: with three cached configs and from = 1, configs 1 and 2 are tried; if both
            // fail, null is returned and configIndex is 2.
            EGLSurface result = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
            if (result != null && !result.equals(EGL14.EGL_NO_SURFACE)) {
                this.selectedConfigName = info.describe();
                return result;
            }
            Log.w("QualaZa", "take: no encoder surface with " + info.describe() + ": EGL " + hexString(EGL14.eglGetError()));
        }
        // Also reached at once when from is at or past the end of the cache.
        return null;
    }

    // Pulls encoded output into the muxer, or holds it until the muxer has started.
    public final void drainEncoder(boolean endOfStream) {
        // Does nothing without an encoder. With endOfStream set, it signals end of input first and
        // then keeps polling until the end-of-stream flag or the timeout.
        MediaCodec codec = videoCodec; if (codec == null) return;
        if (endOfStream) codec.signalEndOfInputStream();
        long noOutputSince = -1;
        while (true) {
            // An ordinary drain polls without waiting; the final drain waits up to 10 ms per poll.
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // An ordinary drain returns as soon as no output is ready.
                if (!endOfStream) break;
                long now = SystemClock.elapsedRealtime();
                if (noOutputSince < 0) noOutputSince = now;
                // Each empty 10 ms poll repeats until 2000 ms pass with no buffer, about 200
                // polls. Then stopReason becomes "timeout", a TimeoutException is recorded and the
                // drain returns.
                if (now - noOutputSince < 2000) continue;
                this.stopReason = "timeout"; recordError("eos timeout", new TimeoutException("no output for 2000 ms"));
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                this.formatChanged = true;
                MediaFormat format = codec.getOutputFormat();
                // Format and muxer start change under the same monitor the sample writers hold.
                synchronized (this) {
                    this.videoFormat = format;
                    // Only the first format event sets the time, so later format changes do not
                    // extend the audio wait.
                    if (this.formatArrivalNanos == 0L) this.formatArrivalNanos = System.nanoTime();
                    startMuxerIfReady();
                }
                // A format event counts as progress and restarts the timeout.
                noOutputSince = -1;
                continue;
            }
            if (index < 0) continue; // Other status codes.
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // Config buffers are counted but never written; the video track is added from the
            // output format instead.
            int configFlag = bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            if (configFlag != 0) this.keyFrameCount++;
            else if (bufferInfo.size > 0) this.dataBufferCount++;
            if (buffer != null && bufferInfo.size > 0 && configFlag == 0) {
                // Narrows the buffer to this sample's bytes before it is written or copied.
                buffer.position(bufferInfo.offset);
                buffer.limit(bufferInfo.offset + bufferInfo.size);
                synchronized (this) {
                    MediaCodec.BufferInfo info = this.bufferInfo;
                    if (this.muxerStarted) writeSample(buffer, info);
                    else {
                        // The copy is needed because the codec buffer is released just below and
                        // can then be reused.
                        byte[] bytes = new byte[info.size];
                        buffer.get(bytes);
                        heldFrameQueue.samples.add(new EncodedSample(bytes, info.presentationTimeUs, info.flags));
                        }
                }
            }
            // Every dequeued buffer is released, including config and empty ones.
            codec.releaseOutputBuffer(index, false);
            // The end-of-stream flag ends the loop even in an ordinary drain; stopReason changes
            // only during the final drain.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (endOfStream) this.stopReason = "eos";
                break;
            }
            noOutputSince = -1;
        }
    }

    /**
     * Describes the first written video sample: "none" before any, "key" if it carried the
     * key-frame flag, otherwise "delta".
     */
    public final String getFrameType() {
        if (videoFrameState.lastUpdate < 0) return "none";
        if (videoFrameState.finished) return "key";
        return "delta";
        }

    /**
     * Converts the nanosecond difference to milliseconds, e.g. 2,500,000,000 ns gives 2500.
     * Returns 0 when either stamp is unset or the difference is negative.
     */
    public final long getDurationMillis() {
        if (videoFrameState.bytesDone < 0 || videoFrameState.lastUpdate < 0) return 0;
        long duration = (videoFrameState.lastUpdate - videoFrameState.bytesDone) / 1000000;
        return duration >= 0 ? duration : 0;
        }

    // Starts the muxer once the video format is known and, when audio is recorded,
    // the audio format too; after one second without it the recording goes silent.
    public final void startMuxerIfReady() {
        // drainEncoder calls this under its monitor. Every missing piece returns early without
        // side effects, so it can be called repeatedly until it starts.
        if (muxerStarted) return;
        MediaMuxer m = muxer; if (m == null) return;
        if (videoFormat == null) return;
        boolean waitingAudio = withAudio && audioFeeder != null && audioFormat == null;
        // The one-second limit is checked only when this method runs; nothing here schedules a
        // retry. Example: a call 1.2 s after the first format event gives up on audio and starts
        // with video alone.
        if (waitingAudio && System.nanoTime() - formatArrivalNanos > 1_000_000_000L) {
            Log.w("QualaZa", "audio format never arrived; recording silent");
            this.silentAudio = true;
            silentMode = true;
            waitingAudio = false;
        }
        if (waitingAudio) return;
        videoTrackIndex = m.addTrack(videoFormat);
        // The audio track is added only if its format is present; a silent start leaves
        // audioTrackIndex at -1.
        MediaFormat audio = audioFormat; if (audio != null) audioTrackIndex = m.addTrack(audio);
        m.start(); muxerStarted = true; outputReady = encoderReady;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            // The held list is copied and cleared first, so no sample is written twice. If a write
            // throws, the remaining samples are lost and heldFramesFailed is set.
            ArrayList<EncodedSample> held = heldFrameQueue.samples;
            List<EncodedSample> frames = new ArrayList<>(held);
            held.clear();
            // Each copy is wrapped from offset 0 with its full length; writeSample still drops any
            // whose timestamp does not advance.
            for (EncodedSample f : frames) { info.set(0, f.data.length, f.timestampUs, f.flags); ByteBuffer b = ByteBuffer.wrap(f.data); writeSample(b, info); } }
        catch (Exception e) { recordError("held frames", e); this.heldFramesFailed = true; }
    }

    /**
     * Every failure is logged, but errorMessage keeps only the first one, whether it came from
     * here or from recordError.
     */
    public final void recordEglError(int code, String operation) {
        Log.w("QualaZa", operation + " failed: EGL " + hexString(code));
        synchronized (this) { if (this.errorMessage == null) this.errorMessage = operation + ": EGL " + hexString(code); }
    }

    public final void recordError(String operation, Exception e) {
        Log.w("QualaZa", operation + " failed: " + e);
        synchronized (this) { if (this.errorMessage == null) this.errorMessage = operation + ": " + e; }
    }

    // Recreates the video encoder with the plan's codec, size and bitrate. The next cached
    // EGL config is tried; past the last one it wraps to the first unless restartCount is set.
    public final void restartEncoder(EncodingPlan plan) throws IOException {
        // Needs a current EGL context, because the old surface is destroyed on the current display
        // and the new one is created there. The muxer keeps running and muxerStarted stays set.
        int newW = plan.width;

        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        if (!eglWindowSurface.equals(EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(display, eglWindowSurface);
        }
        eglWindowSurface = EGL14.EGL_NO_SURFACE;

        // Stop and release failures are ignored, so teardown always reaches the creation of the
        // new encoder.
        try { if (videoCodec != null) videoCodec.stop(); } catch (Exception ignored) {}
        try { if (videoCodec != null) videoCodec.release(); } catch (Exception ignored) {}
        videoCodec = null;
        try { if (inputSurface != null) inputSurface.release(); } catch (Exception ignored) {}
        inputSurface = null;

        // Example with three cached configs: configIndex 1 moves to 2. At 2 it wraps to 0 unless
        // restartCount > 0, which keeps 2. At -1 it becomes 0.
        int startIndex = this.configIndex;
        int size = this.configCache.size();
        boolean keepCurrent = this.restartCount > 0;
        if (size > 0) {
            int offset = startIndex + 1;
            if (offset < size) {
                startIndex = offset;
            } else if (!keepCurrent || startIndex < 0) {
                startIndex = 0;
            }
        } else {
            startIndex = 0;
        }

        this.configIndex = startIndex;
        this.lastVideoFrameNanos = -1L;
        // restartCount is consumed here, so the next restart wraps again unless it is set again.
        this.restartCount = 0;
        int newH = plan.height;
        this.encodeWidth = newW;
        this.encodeHeight = newH;

        // There is no fallback by type here; if the name fails to open, the exception propagates
        // with videoCodec null.
        MediaCodec codec = MediaCodec.createByCodecName(plan.name);
        videoCodec = codec;
        // The plan's bitrate is used as given, without the 8,000,000 floor of startRecording.
        codec.configure(createEncoderFormat(newW, newH, plan.bitRate), null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = codec.createInputSurface();
        codec.start();

        // Can throw IllegalStateException when no cached config from the chosen index yields a
        // surface; the new codec is already running at that point.
        eglWindowSurface = createEglSurface(inputSurface);
        lastVideoFrameNanos = System.nanoTime();
    }

    /**
     * Stops the encoder first, then the muxer under the monitor, then the EGL surface, then the
     * input surface. Each step checks and clears its own field, so repeated calls or calls after a
     * partial start skip the work already done.
     */
    public final void stopEncoder() {
        try { if (videoCodec != null) videoCodec.stop(); } catch (Exception ignored) {}
        try { if (videoCodec != null) videoCodec.release(); } catch (Exception ignored) {}
        videoCodec = null;
        // Muxer access is synchronized with the sample writers.
        synchronized (this) {
            // muxerStopped is set only when stop completes. A throwing stop is recorded and sets
            // muxerStopFailed, and the muxer is still released.
            try { if (muxerStarted) { if (muxer != null) muxer.stop(); this.muxerStopped = true; } }
            catch (Exception e) { recordError("muxer stop", e); this.muxerStopFailed = true; }
            try { if (muxer != null) muxer.release(); } catch (Exception ignored) {}
            muxer = null;
        this.muxerStarted = false;
            // Samples still held because the muxer never started are discarded here.
            this.heldFrameQueue.samples.clear();
        }

        // Destroyed on the current display; any exception is ignored and the field is reset
        // regardless.
        try { if (!eglWindowSurface.equals(EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), eglWindowSurface);
        } } catch (Exception ignored) {}
        eglWindowSurface = EGL14.EGL_NO_SURFACE;

        try { if (inputSurface != null) inputSurface.release(); } catch (Exception ignored) {}
        inputSurface = null;
    }

    // Opens the video encoder, muxer and encoder window surface, and the audio feeder if asked for.
    public final void startRecording() throws IOException {
        // A zero or negative size fails before anything is opened.
        if (encodeWidth <= 0 || encodeHeight <= 0) throw new IllegalStateException("bad size " + encodeWidth + "x" + encodeHeight);
        try {
            int width = encodeWidth, height = this.encodeHeight;
            // The default bitrate is ten bits per pixel with an 8,000,000 floor. 1920x1080 gives
            // 20,736,000; 640x480 gives 3,072,000, which is raised to 8,000,000. The long math and
            // the clamp keep large sizes from overflowing the int.
            MediaFormat format = createEncoderFormat(width, height, bitrateOverride != null ? this.bitrateOverride : (int) Math.max(8_000_000L, Math.min((long) width * height * 10L, Integer.MAX_VALUE)));
            MediaCodec codec;
            if (preferredCodecName == null) {
                codec = MediaCodec.createEncoderByType("video/avc");
            } else {
                try {
                    codec = MediaCodec.createByCodecName(preferredCodecName);
                } catch (Exception openError) {
                    String note = "encoder " + preferredCodecName + " did not open (" + openError + "), opened by type";
                    Log.w("QualaZa", note);
                    this.fallbackEncoderName = note;
                    codec = MediaCodec.createEncoderByType("video/avc");
                }
            }
            this.videoCodec = codec;
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = codec.createInputSurface();
            codec.start();

            // The muxer is opened now, but tracks are added and it is started later in
            // startMuxerIfReady.
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (this.orientationHint != 0) muxer.setOrientationHint(this.orientationHint);

            // Needs a current EGL context; a failure here goes to the cleanup below with the codec
            // already started.
            eglWindowSurface = createEglSurface(inputSurface);
            this.lastVideoFrameNanos = System.nanoTime();

            encoderReady = true;
            // The feeder is kept only when start() returns true; otherwise recording continues
            // without sound and audioUnavailable is set.
            if (withAudio) {
                AudioEncoder feeder = new AudioEncoder(this, audioOffset);
                if (feeder.start()) audioFeeder = feeder;
                else { this.silentAudio = true; this.audioUnavailable = true; }
            }
        } catch (Exception e) {
            // On any failure the feeder is stopped (running cleared, thread joined for up to 1500
            // ms, released), everything else is torn down by stopEncoder, and the original
            // exception is rethrown.
            encoderReady = false;
            try { AudioEncoder feeder = this.audioFeeder;
                if (feeder != null) { feeder.running = false; try { Thread thread = feeder.thread; if (thread != null) thread.join(1500); } catch (Exception ignored) {} feeder.thread = null; feeder.release(); } } catch (Exception ignored) {}
            audioFeeder = null;
            stopEncoder(); throw e;
        }
    }

    // Writes a video sample unless its timestamp does not move forward, and notes the first one written.
    public final void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Timestamps are in microseconds and must strictly increase. Example: after 66,666 is
        // written, a sample at 66,666 or 50,000 is counted in droppedVideoSamples and not written.
        TimestampTracker clock = audioClock;
        long presentationTimeUs = info.presentationTimeUs;
        if (clock.hasLastVideoPts && presentationTimeUs <= clock.lastVideoPtsUs) {
            clock.droppedVideoSamples++;
            return;
        }
        clock.hasLastVideoPts = true;
        clock.lastVideoPtsUs = presentationTimeUs;
        MediaMuxer current = muxer;
        // With no muxer the write is skipped, but the timestamp above has already been recorded.
        if (current != null) current.writeSampleData(videoTrackIndex, buffer, info);
        TransferState state = videoFrameState;
        boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        // Converts microseconds to nanoseconds, e.g. 33,333 µs becomes 33,333,000 ns, the unit
        // getDurationMillis divides back.
        long ptsNanos = info.presentationTimeUs * 1000L;
        // Later samples only move the end stamp forward and return here.
        if (state.lastUpdate >= 0L) { state.lastUpdate = ptsNanos; return; }
        state.bytesDone = ptsNanos;
        state.lastUpdate = ptsNanos;
        state.finished = keyFrame;
    }
}
