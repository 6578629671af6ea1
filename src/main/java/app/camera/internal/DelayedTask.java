/*
 * Pairs one int with one target object and, chosen by kind, uses the int as a plain argument,
 * buffer size, HTTP status, service start id or thread priority. Kind 1 is a blocking loop: it
 * reads PCM from an AudioRecord, copies it into SpectrumAnalyzer's shared ring under the
 * analyzer's lock and feeds it to the encoder until encoder.running turns false. Kind 2 turns a
 * report status into a toast, and kind 3 runs a graphics probe for VisionProbeService and then
 * stops it. Any other kind runs a given Runnable after setting the thread priority.
 */
package app.camera.internal;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.util.Log;
import android.widget.Toast;

import com.qualaza.app.MainActivity;
import com.qualaza.app.VisionProbeService;

import app.ui.AudioEncoder;
import app.ui.GpuProbe;
import app.ui.SpectrumAnalyzer;
import app.ui.Translations;

public final class DelayedTask implements Runnable {
   public final int kind;
   public final int value;
   public final Object target;

   public DelayedTask(int value, Object target, int kind) {
      this.kind = kind;
      this.value = value;
      this.target = target;
   }

   /**
    * Takes the same values as the other constructor in swapped order; both set all three fields
    * alike.
    */
   public DelayedTask(Object target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((e0.p_2) this.target).a(this.value);
            return;
         case 1: {
            AudioEncoder encoder = (AudioEncoder) this.target;
            int bufferSize = this.value;
            AudioRecord record = encoder.audioRecord;
            // Nothing happens unless both the recorder and the codec exist. The loop then runs on
            // the calling thread until encoder.running is false.
            if (record != null) {
               MediaCodec codec = encoder.mediaCodec;
               if (codec != null) {
                  // One buffer of bufferSize bytes is reused for every read.
                  byte[] buffer = new byte[bufferSize];
                  try {
                     while (encoder.running) {
                        int read = record.read(buffer, 0, bufferSize);
                        // A zero or negative read count is skipped without feeding the encoder,
                        // and the loop keeps polling.
                        if (read > 0) {
                           SpectrumAnalyzer analyzer = SpectrumAnalyzer.INSTANCE;
                           // The copy and computeSpectrum run under one lock on the analyzer, so
                           // writePos and the ring change together.
                           if (SpectrumAnalyzer.running) {
                              synchronized (analyzer) {
                                 int offset = 0;
                                 int samples = 0;
                                 // 16-bit little-endian PCM into the analyzer's ring buffer
                                 while (offset + 1 < read) {
                                    // Bytes 0x34 then 0x12 give 0x1234 = 4660, stored as
                                    // 4660/32768 ≈ 0.142, while 0x00 then 0x80 give -32768, stored
                                    // as -1.0. With an odd count the last byte is left out here,
                                    // because offset+1 must stay below read.
                                    short sample = (short) (buffer[offset + 1] << 8 | buffer[offset] & 0xff);
                                    float[] ring = SpectrumAnalyzer.ring;
                                    int position = SpectrumAnalyzer.writePos;
                                    ring[position] = sample / 32768.0F;
                                    int next = position + 1;
                                    // The ring holds 2048 floats, so after index 2047 writing
                                    // wraps back to 0.
                                    if (next == 2048) {
                                       next = 0;
                                    }
                                    SpectrumAnalyzer.writePos = next;
                                    offset += 2;
                                    samples++;
                                 }
                                 // samples is the number of values just written, which is half of
                                 // read rounded down.
                                 analyzer.computeSpectrum(samples);
                              }
                           }
                           // The encoder still receives every byte read, even when the count is
                           // odd.
                           encoder.feedInput(codec, buffer, read, false);
                           encoder.drain(codec, false);
                        }
                     }
                     // After the loop ends, an empty input with the final flag and a final drain
                     // close the stream. An exception skips these steps and is only logged.
                     encoder.feedInput(codec, buffer, 0, true);
                     encoder.drain(codec, true);
                  } catch (Exception e) {
                     Log.w("QualaZa", "audio loop: " + e.getMessage());
                  }
               }
            }
            return;
         }
         case 2: {
            int responseCode = this.value;
            Toast.makeText((MainActivity) this.target,
                  200 <= responseCode && responseCode < 300
                  ? Translations.translate("\u0416\u0430\u043b\u043e\u0431\u0430 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430")
                  : responseCode == 429
                  ? Translations.translate("\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u0447\u0430\u0441\u0442\u043e, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435")
                  : Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0436\u0430\u043b\u043e\u0431\u0443"),
                  0).show();
            return;
         }
         case 3: {
            VisionProbeService service = (VisionProbeService) this.target;
            int startId = this.value;
            String renderer;
            try {
               renderer = service.probeRenderer();
            } catch (Throwable e) {
               Log.w("QualaZa", "vision probe: " + e.getClass().getSimpleName() + " " + e.getMessage());
               // A thrown probe counts as a refusal: the empty renderer is saved as not working,
               // with service.failureReason as the reason.
               renderer = "";
            }
            // null differs from empty here, because it writes no result at all.
            if (renderer == null) {
               Log.w("QualaZa", "vision probe: nothing sound to ask with; no verdict written");
            } else {
               boolean works = renderer.length() > 0;
               Context applicationContext = service.getApplicationContext();
               GpuProbe.saveResult(applicationContext, works, !works ? service.failureReason : renderer);
               Log.i("QualaZa", "vision probe: graphics chip ".concat(works ? "works" : "refused"));
            }
            // stopSelf runs with this start id whatever the probe outcome.
            service.stopSelf(startId);
            return;
         }
         default: {
            int priority = this.value;
            Runnable task = (Runnable) this.target;
            // The priority applies to the thread running this task and stays set after task.run
            // returns.
            android.os.Process.setThreadPriority(priority);
            task.run();
            return;
         }
      }
   }
}
