/*
 * Records microphone audio, encodes it to AAC and hands the encoded samples to an
 * EglEncoderRecorder, which owns the muxer. start sets up AudioRecord and the encoder, then starts
 * a worker thread that gets this object and the buffer size. feedInput queues PCM with timestamps
 * measured from startNanos, and drainOutput moves encoder output into the muxer. Recorder state
 * shared with other tracks, such as the format, track index, audio clock and muxer, is only
 * touched inside blocks synchronized on the recorder. release tears everything down and also works
 * after a partial start.
 */
package app.media4;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import app.rotation.BackgroundTask;
import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncoder {

    public final EglEncoderRecorder sink;
    /**
     * System.nanoTime() reference point that all input timestamps are measured from.
     */
    public final long startNanos;
    public final MediaCodec.BufferInfo bufferInfo;
    public AudioRecord audioRecord;
    public MediaCodec codec;
    public Thread thread;
    /**
     * Earliest timestamp the next input buffer may use; each buffer moves it forward by its own
     * duration, so timestamps never go backwards.
     */
    public long lastPtsUs;
    /**
     * Set to true by start before the worker thread starts; volatile so that writes are seen
     * across threads.
     */
    public volatile boolean running;

    public AudioEncoder(EglEncoderRecorder sink, long startNanos) {
        this.sink = sink;
        this.startNanos = startNanos;
        this.bufferInfo = new MediaCodec.BufferInfo();
    }

    public final void drainOutput(MediaCodec codec, boolean eos) {
        while (true) {
            // While draining to end of stream each dequeue waits up to 10 ms; otherwise it polls
            // without blocking.
            int blocked = codec.dequeueOutputBuffer(this.bufferInfo, eos ? 10000L : 0L);
            if (blocked == -1) {
                // No output yet: keep waiting only while draining to end of stream.
                if (!eos) {
                    return;
                }

                continue;
            } else if (blocked == -2) {
                EglEncoderRecorder recorder = this.sink;
                MediaFormat outputFormat = codec.getOutputFormat();
                Intrinsics.checkNotNullExpressionValue(outputFormat, "getOutputFormat(...)");

                synchronized (recorder) {
                    recorder.audioFormat = outputFormat;
                    recorder.startMuxerIfReady();
                }
                continue;
            } else if (blocked < 0) {
                continue;
            } else {
                ByteBuffer data = codec.getOutputBuffer(blocked);
                if (data != null) {
                    MediaCodec.BufferInfo current = this.bufferInfo;

                    // Skip empty buffers and codec config data (flag 2).
                    if (current.size > 0 && (current.flags & 2) == 0) {
                        MediaCodec.BufferInfo info = this.bufferInfo;

                        ((Buffer) data).position(info.offset);
                        info = this.bufferInfo;
                        ((Buffer) data).limit(info.offset + info.size);
                        EglEncoderRecorder sink = this.sink;
                        info = this.bufferInfo;
                        Intrinsics.checkNotNullParameter(info, "info");

                        synchronized (sink) {
                            // Samples that arrive before the muxer is started or before the audio
                            // track exists are dropped, but the buffer is still released below.
                            if (sink.muxerStarted && sink.audioTrackIndex >= 0) {

                                TimestampTracker clock = sink.audioClock;
                                // Example: if the last written sample was at 23219 µs, a sample at
                                // 23219 counts as a duplicate, while one at 46439 is written and
                                // becomes the new last.
                                long nowMicro = info.presentationTimeUs;
                                Long lastMicro = null;

                                if (clock.hasLast) {
                                    lastMicro = clock.lastPtsUs;
                                }

                                // Samples that do not move time forward are counted and dropped.
                                if (lastMicro != null && nowMicro <= lastMicro) {
                                    clock.duplicates++;
                                } else {
                                    clock.hasLast = true;
                                    clock.lastPtsUs = nowMicro;

                                    MediaMuxer muxer = sink.muxer;
                                    if (muxer != null) {
                                        muxer.writeSampleData(sink.audioTrackIndex, data, info);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every dequeued buffer goes back to the codec even when nothing was written, so
                // the codec can reuse it.
                codec.releaseOutputBuffer(blocked, false);
                // Flag 4 marks the end of the stream.
                if ((this.bufferInfo.flags & 4) == 0) {
                    continue;
                } else {
                    break;
                }
            }
        }
    }

    public final void feedInput(MediaCodec codec, byte[] pcm, int bytes, boolean eos) {
        int inIndex;
        ByteBuffer in;
        int frames;
        long nowNanos;
        long nowUs;
        long backUs;
        long ptsUs;

        // If no input buffer frees up within 10 ms, the PCM chunk is dropped; an end-of-stream
        // call instead drains pending output and keeps waiting until the flag can be queued.
        while ((inIndex = codec.dequeueInputBuffer(10000L)) < 0) {
            if (!eos) return;
            drainOutput(codec, false);
        }
        if ((in = codec.getInputBuffer(inIndex)) != null) {

            ((Buffer) in).clear();

            if (bytes > 0) {
                in.put(pcm, 0, bytes);
            }

            // 16-bit mono: two bytes per sample.
            frames = bytes / 2;

            Integer flags = 0;
            // Timestamps come from elapsed time since startNanos, clamped at zero and never
            // earlier than lastPtsUs. Example: 2048 bytes are 1024 frames, so lastPtsUs moves 1024
            // * 1000000 / 44100 = 23219 µs past ptsUs.
            nowNanos = System.nanoTime() - this.startNanos;
            nowUs = nowNanos / 1000;
            backUs = Math.max(nowUs, 0L);
            ptsUs = Math.max(this.lastPtsUs, backUs);
            this.lastPtsUs = ptsUs + frames * 1000000L / 44100;

            EglEncoderRecorder recorder = this.sink;
            // lagUs is how far the queued timestamp runs ahead of real time; the recorder keeps
            // the largest value seen in its startNanos field.
            long lagUs = Math.max(ptsUs - nowUs, 0L);

            synchronized (recorder) {
                long maxLag = recorder.startNanos;

                if (lagUs > maxLag) {
                    recorder.startNanos = lagUs;
                }

                if (eos) {
                    // Flag 4 marks end of stream, which makes the codec's final output buffer
                    // carry the flag that ends the drainOutput loop.
                    flags = 4;
                }
            }

            codec.queueInputBuffer(inIndex, 0, bytes, ptsUs, flags);
        }

        return;
    }

    public final void release() {
        // Each step has its own try, so a failure in one does not skip the rest; the fields are
        // then set to null, so a second call finds nothing to release.
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.stop();
            }
        } catch (Exception ignored) {
        }

        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.release();
            }
        } catch (Exception ignored2) {
        }

        this.audioRecord = null;

        try {
            MediaCodec encoder = this.codec;
            if (encoder != null) {
                encoder.stop();
            }
        } catch (Exception ignored3) {
        }

        try {
            MediaCodec encoder = this.codec;
            if (encoder != null) {
                encoder.release();
            }
        } catch (Exception ignored4) {
        }

        this.codec = null;
    }

    public final boolean start() {
        try {
            // 44100 Hz, mono input (16) and 16-bit PCM (2). The reported minimum is doubled, and
            // that size is also the encoder's max-input-size and the size handed to the worker.
            int minSize = AudioRecord.getMinBufferSize(44100, 16, 2);
            if (minSize <= 0) return false;
            int bufSize = minSize * 2;
            AudioRecord record = new AudioRecord(1, 44100, 16, 2, bufSize);
            // State 1 is AudioRecord.STATE_INITIALIZED; in any other state the recorder is
            // released at once and start fails.
            if (record.getState() != 1) {
                record.release();
                return false;
            }
            this.audioRecord = record;
            MediaFormat fmt = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
            fmt.setInteger("aac-profile", 2);
            fmt.setInteger("bitrate", 128000);
            fmt.setInteger("max-input-size", bufSize);
            MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            Intrinsics.checkNotNullExpressionValue(codec, "createEncoderByType(...)");
            this.codec = codec;
            // Flag 1 configures the codec as an encoder; the codec is started before recording
            // begins and before the worker thread runs.
            codec.configure(fmt, null, null, 1);
            codec.start();
            record.startRecording();
            this.running = true;
            Thread thread = new Thread(new BackgroundTask(this, bufSize, 6), "nl-audio");
            thread.start();
            this.thread = thread;
            return true;
        } catch (Exception e) {
            // Any failure, including codec creation, is logged, and release then clears
            // audioRecord and codec before start returns false.
            Log.w("CamApp", "audio start failed: " + e.getMessage());
            release();
            return false;
        }
    }
}
