/*
 * Encodes audio with a MediaCodec and passes the encoded samples to the muxer of a shared
 * VideoRecorder. feedInput queues raw bytes, stamped with the time elapsed since startNanos. drain
 * pulls encoded output and hands the output format to the session so that it can start the muxer.
 * It writes samples only after the muxer has started and an audio track exists. Session fields are
 * touched only while holding the session's monitor. release stops and frees the recorder and the
 * codec, ignoring any failure along the way.
 */
package app.ui;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncoder {
   public AudioRecord audioRecord;
   public final MediaCodec.BufferInfo bufferInfo;
   public Thread encoderThread;
   public MediaCodec mediaCodec;
   public volatile boolean running;
   public final VideoRecorder session;
   /**
    * System.nanoTime() origin that presentation timestamps are measured from.
    */
   public final long startNanos;

   public AudioEncoder(VideoRecorder session, long startNanos) {
      this.session = session;
      this.startNanos = startNanos;
      this.bufferInfo = new MediaCodec.BufferInfo();
   }

   /**
    * Loops until output runs dry or an end-of-stream buffer has been released. Without
    * endOfStream, it polls without waiting and returns on the first INFO_TRY_AGAIN_LATER. With
    * endOfStream, each dequeue waits 10 ms and it keeps polling, so it returns only after the EOS
    * flag is seen.
    */
   public final void drain(MediaCodec codec, boolean endOfStream) {
      while(true) {
         int index = codec.dequeueOutputBuffer(this.bufferInfo, endOfStream ? 10000L : 0L);
         // No output available yet
         if(index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if(endOfStream) {
               continue;
            }
         } else {
            // Output format changed
            if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
               VideoRecorder session = this.session;
               MediaFormat outputFormat = codec.getOutputFormat();
               // The session lock guards the format and the muxer start, the same lock used when
               // samples are written below.
               synchronized(session) {
                  session.audioFormat = outputFormat;
                  session.startMuxerIfReady();
               }
               continue;
            }

            // Other negative codes, such as INFO_OUTPUT_BUFFERS_CHANGED, just poll again.
            if(index < 0) {
               continue;
            }

            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
            if(outputBuffer != null) {
               // Only non-empty, non-config buffers are written. Position and limit are set to
               // offset..offset+size so the muxer reads just the valid bytes.
               MediaCodec.BufferInfo info = this.bufferInfo;
               // Skip codec config buffers
               if(info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                  ((Buffer)outputBuffer).position(info.offset);
                  ((Buffer)outputBuffer).limit(info.offset + info.size);
                  VideoRecorder session = this.session;
                  synchronized(session) {
                     // Samples that arrive before the muxer starts or before an audio track is
                     // assigned are dropped, not queued.
                     if(session.muxerStarted) {
                        int track = session.audioTrack;
                        if(track >= 0) {
                           MediaMuxer muxer = session.muxer;
                           if(muxer != null) {
                              muxer.writeSampleData(track, outputBuffer, info);
                           }
                        }
                     }
                  }
               }
            }

            // Every dequeued buffer is released, whether written or not, so the codec can reuse
            // it.
            codec.releaseOutputBuffer(index, false);
            // Stop once the end-of-stream flag is seen
            if((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
               continue;
            }
         }

         return;
      }
   }

   /**
    * Waits up to 10 ms for an input buffer; if none is free, the data is dropped. Length 0 with
    * endOfStream queues an empty end-of-stream buffer, draining output until a buffer frees.
    */
   public final void feedInput(MediaCodec codec, byte[] data, int length, boolean endOfStream) {
      int index = codec.dequeueInputBuffer(10000L);
      while(index < 0 && endOfStream) {
         drain(codec, false);
         index = codec.dequeueInputBuffer(10000L);
      }
      if(index >= 0) {
         ByteBuffer inputBuffer = codec.getInputBuffer(index);
         if(inputBuffer != null) {
            ((Buffer)inputBuffer).clear();
            if(length > 0) {
               inputBuffer.put(data, 0, length);
            }

            // Microseconds since startNanos; for example, 2,500,000 ns after start gives 2500. A
            // negative result, when startNanos is ahead of now, is clamped to 0.
            long presentationTimeUs = (System.nanoTime() - this.startNanos) / 1000L;
            if(presentationTimeUs < 0L) {
               presentationTimeUs = 0L;
            }

            codec.queueInputBuffer(index, 0, length, presentationTimeUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
         }

      }
   }

   /**
    * Stops and then releases the recorder, then does the same for the codec. Each call has its own
    * try, so one failing call doesn't skip the rest. The fields are nulled afterward, so calling
    * release again does nothing.
    */
   public final void release() {
      try {
         AudioRecord record = this.audioRecord;
         if(record != null) {
            record.stop();
         }
      } catch (Exception ignored) {
      }

      try {
         AudioRecord record = this.audioRecord;
         if(record != null) {
            record.release();
         }
      } catch (Exception ignored) {
      }

      this.audioRecord = null;

      try {
         MediaCodec codec = this.mediaCodec;
         if(codec != null) {
            codec.stop();
         }
      } catch (Exception ignored) {
      }

      try {
         MediaCodec codec = this.mediaCodec;
         if(codec != null) {
            codec.release();
         }
      } catch (Exception ignored) {
      }

      this.mediaCodec = null;
   }
}
