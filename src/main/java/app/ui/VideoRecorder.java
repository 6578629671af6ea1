/*
 * Records rendered frames into an MP4 file through an H.264 encoder fed by a surface, with
 * optional AAC audio from the microphone. prepareEncoders must run first, on a thread with a
 * current EGL display. It starts the video codec, opens the muxer, creates an EGL window surface
 * on the codec input, and, if audio is wanted, starts an AudioEncoder thread. drainEncoder then
 * moves encoded video into the muxer. startMuxerIfReady adds the tracks and starts the muxer once
 * the needed formats are known. drainEncoder reaches muxer state and formats only inside
 * synchronized(this).
 */
package app.ui;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import app.camera.internal.DelayedTask;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class VideoRecorder {
    public final File outFile;
    public final boolean withAudio;
    public final long startTime;
    public final int width;
    public final int height;

    public EGLSurface eglSurface;
    public EGLSurface drawSurface;
    public EGLSurface readSurface;
    public MediaCodec videoCodec;
    public Surface inputSurface;
    public MediaMuxer muxer;
    public final MediaCodec.BufferInfo bufferInfo;
    public int videoTrack;
    public int audioTrack;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    public boolean muxerStarted;

    public volatile long lastVideoPts;
    public long startNanos;
    public volatile boolean audioMissing;
    public AudioEncoder audioEncoder;
    public volatile boolean encoderReady;
    public volatile boolean recording;
    public volatile long pendingTimeNanos;

    /**
     * Odd sizes are reduced by one, so 1081x721 becomes 1080x720. EGL surfaces start as
     * EGL_NO_SURFACE, and track indices start at -1 until the muxer adds them.
     */
    public VideoRecorder(File outFile, int width, int height, boolean withAudio, long startTime) {
        Intrinsics.checkNotNullParameter(outFile, "outFile");
        this.outFile = outFile;
        this.withAudio = withAudio;
        this.startTime = startTime;
        int i = width;
        if (i % 2 != 0) i--;
        this.width = i;
        int i2 = height;
        if (i2 % 2 != 0) i2--;
        this.height = i2;

        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        Intrinsics.checkNotNullExpressionValue(surface, "EGL_NO_SURFACE");
        this.eglSurface = surface;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.videoTrack = -1;
        this.audioTrack = -1;
        this.lastVideoPts = -1L;

        EGLSurface surface2 = EGL14.EGL_NO_SURFACE;
        Intrinsics.checkNotNullExpressionValue(surface2, "EGL_NO_SURFACE");
        this.drawSurface = surface2;

        EGLSurface surface3 = EGL14.EGL_NO_SURFACE;
        Intrinsics.checkNotNullExpressionValue(surface3, "EGL_NO_SURFACE");
        this.readSurface = surface3;
    }

    /**
     * Pulls the available output from the video codec. With endOfStream false, it returns as soon
     * as no output is ready. With true, it first signals end of input, then polls with a 10 ms
     * timeout until the end-of-stream buffer arrives.
     */
    public final void drainEncoder(boolean endOfStream) {
        MediaCodec codec = this.videoCodec;
        // Does nothing before prepareEncoders has created the codec.
        if (codec == null) return;

        if (endOfStream) {
            codec.signalEndOfInputStream();
        }
        while (true) {
            int index = codec.dequeueOutputBuffer(this.bufferInfo, endOfStream ? 10000L : 0L);

            // -1 is INFO_TRY_AGAIN_LATER. At end of stream the loop keeps polling instead of
            // returning.
            if (index == -1) {
                if (!endOfStream) return;
            } else if (index == -2) {
                // -2 is INFO_OUTPUT_FORMAT_CHANGED, and its format is what the muxer's video track
                // needs. The first one also starts the clock for the one-second audio wait in
                // startMuxerIfReady.
                MediaFormat format = codec.getOutputFormat();
                Intrinsics.checkNotNullExpressionValue(format, "getOutputFormat(...)");
                synchronized (this) {
                    this.videoFormat = format;
                    if (this.startNanos == 0) {
                        this.startNanos = System.nanoTime();
                    }
                    startMuxerIfReady();
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Flag 2 marks codec config data, which the muxer gets through the track format.
                // Config data and empty buffers are not written.
                if (data != null && this.bufferInfo.size > 0 && (this.bufferInfo.flags & 2) == 0) {
                    data.position(this.bufferInfo.offset);
                    data.limit(this.bufferInfo.offset + this.bufferInfo.size);

                    synchronized (this) {
                        // Samples that arrive before the muxer has started are dropped, not
                        // queued.
                        if (this.muxerStarted && this.videoTrack >= 0 && this.muxer != null) {
                            this.muxer.writeSampleData(this.videoTrack, data, this.bufferInfo);
                        }
                    }
                }
                // Every dequeued buffer is released, written or not, so the codec does not run out
                // of output buffers.
                codec.releaseOutputBuffer(index, false);
                // Flag 4 marks end of stream and ends the loop in either mode.
                if ((this.bufferInfo.flags & 4) != 0) return;
            }
        }
    }

    /**
     * Starts the muxer at most once. It needs the muxer and the video format, and also the audio
     * format when audio is wanted and an audio encoder exists. The call in drainEncoder holds the
     * object's lock.
     */
    public final void startMuxerIfReady() {
        if (this.muxerStarted || this.muxer == null || this.videoFormat == null) return;
        boolean waited = this.withAudio && this.audioEncoder != null && this.audioFormat == null;
        // The audio wait lasts one second from startNanos. A call made 1.2 s after the first video
        // format, with still no audio format, marks audio missing and starts with video only.
        if (waited && System.nanoTime() - this.startNanos > 1000000000L) {
            Log.w("QualaZa", "audio format never arrived; recording silent");
            this.audioMissing = true;
            waited = false;
        }
        if (waited) return;

        // Tracks must be added before start, so an audio format that arrives afterwards gets no
        // track.
        this.videoTrack = this.muxer.addTrack(this.videoFormat);
        if (this.audioFormat != null) {
            this.audioTrack = this.muxer.addTrack(this.audioFormat);
        }
        this.muxer.start();
        this.muxerStarted = true;
        // recording becomes true only if the encoder surface was ready when the muxer started.
        this.recording = this.encoderReady;
    }

    public final void prepareEncoders() throws IOException {
        // Throws before any codec is created.
        if (this.width <= 0 || this.height <= 0) {
            throw new IllegalStateException(androidx.activity.m_2.l("bad size ", "x", this.width, this.height));
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
        format.setInteger("color-format", 2130708361);

        // The bitrate is ten times the pixel count, with a floor of 8,000,000. For example,
        // 1280x720 gives 9,216,000, while 640x480 gives 3,072,000 and is raised to 8,000,000.
        int bitRate = this.width * this.height * 10;
        if (bitRate < 8000000) bitRate = 8000000;
        format.setInteger("bitrate", bitRate);
        format.setInteger("frame-rate", 30);
        // The I-frame interval is in seconds, so at 30 fps there is one key frame every 30 frames.
        format.setInteger("i-frame-interval", 1);

        MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
        Intrinsics.checkNotNullExpressionValue(codec, "createEncoderByType(...)");
        // Flag 1 configures an encoder. createInputSurface must follow configure and come before
        // start.
        codec.configure(format, null, null, 1);
        this.inputSurface = codec.createInputSurface();
        codec.start();
        this.videoCodec = codec;

        MediaMuxer muxer = new MediaMuxer(this.outFile.getAbsolutePath(), 0);
        this.muxer = muxer;
        Intrinsics.checkNotNull(this.inputSurface);

        int[] attribs = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12610, 1, 12344};
        // Uses the display of the EGL context current on the calling thread.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];

        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new IllegalStateException("no recordable EGL config");
        }

        // The window surface wraps the codec's input surface, so frames drawn to eglSurface reach
        // the encoder.
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], this.inputSurface, new int[]{12344}, 0);

        if (surface == null || surface.equals(EGL14.EGL_NO_SURFACE)) {
            throw new IllegalStateException("eglCreateWindowSurface failed");
        }

        this.eglSurface = surface;
        // Set only after the surface exists. startMuxerIfReady copies it into recording.
        this.encoderReady = true;

        if (this.withAudio) {
            AudioEncoder encoder = new AudioEncoder(this, startTime);
            try {
                // The recorder buffer is twice the minimum size and is also the codec's max input
                // size. A non-positive minimum, which is an error code, skips audio.
                int minBufSize = AudioRecord.getMinBufferSize(44100, 16, 2);
                if (minBufSize > 0) {
                    int bufferSize = minBufSize * 2;

                    AudioRecord recorder = new AudioRecord(1, 44100, 16, 2, bufferSize);
                    // State 1 is STATE_INITIALIZED. Any other state releases the recorder and
                    // falls through to mark audio missing.
                    if (recorder.getState() != 1) {
                        recorder.release();
                    } else {
                        encoder.audioRecord = recorder;

                        MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
                        audioFormat.setInteger("aac-profile", 2);
                        audioFormat.setInteger("bitrate", 128000);
                        audioFormat.setInteger("max-input-size", bufferSize);

                        MediaCodec aCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                        Intrinsics.checkNotNullExpressionValue(aCodec, "createEncoderByType(...)");
                        encoder.mediaCodec = aCodec;

                        aCodec.configure(audioFormat, null, null, 1);
                        aCodec.start();
                        recorder.startRecording();

                        encoder.running = true;
                        Thread encoderThread = new Thread(new DelayedTask(encoder, bufferSize, 1), "nl-audio");
                        encoderThread.start();
                        encoder.encoderThread = encoderThread;

                        // audioEncoder is set only when everything succeeded. Once set,
                        // startMuxerIfReady waits for the audio format.
                        this.audioEncoder = encoder;
                        // This return is the only path that leaves audioMissing false when audio
                        // was requested.
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure releases the partly built audio encoder and marks audio missing. The
                // video side stays usable.
                Log.w("QualaZa", "audio start failed: " + e.getMessage());
                encoder.release();
            }
            // no usable microphone: record video only
            this.audioMissing = true;
        }
    }
}
