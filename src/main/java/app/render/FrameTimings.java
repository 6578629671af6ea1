/*
 * Collects program timings and first-frame times in static fields behind a singleton. record files
 * each timing under its label plus a cached or built suffix and updates running totals under the
 * instance lock. recordFirstFrame uses volatile fields without locking.
 */
package app.render;

import android.util.Log;

import java.util.LinkedHashMap;

/**
 * Le relevé des temps de programme et de la première image, écrit dans le journal.
 */
public final class FrameTimings {
   public static long buildMs;
   public static int builtCount;
   public static int cacheHits;
   public static long cacheWriteTotalMs;
   /**
    * -1 means no frame has been recorded yet.
    */
   public static volatile long firstFrameMs = -1L;
   public static volatile long firstProgramsMs = -1L;
   public static volatile long lastFrameMs = -1L;
   public static volatile long lastProgramsMs = -1L;
   public static final LinkedHashMap records = new LinkedHashMap<>();
   public static int unusedCount;
   public static final FrameTimings INSTANCE = new FrameTimings();


   public static void recordFirstFrame(long frameMs, long programsMs) {
      // Seule la toute première mesure est gardée comme première ; la dernière est toujours remplacée.
      if (firstFrameMs < 0L) {
         firstFrameMs = frameMs;
         firstProgramsMs = programsMs;
      }
      lastFrameMs = frameMs;
      lastProgramsMs = programsMs;
      Log.i("QualaZa", "first frame " + frameMs + " ms after the graph was installed, programs " + programsMs + " ms of it");
   }

   public static String describe(ProgramTiming timing) {
      String label = timing.label;
      long duration = timing.durationMs;
      String source = timing.cached ? "cache" : "built";
      // Adding 512 before dividing rounds to the nearest kilobyte: 1536 bytes gives 2048 / 1024 =
      // 2, while 1535 gives 1.
      int kilobytes = (timing.sizeBytes + 512) / 1024;
      long cacheWrite = timing.cacheWriteMs;
      // A cache write time of zero or less adds no cache write text.
      return androidx.activity.m_2.o(" KB", cacheWrite > 0L ? ", cache write " + cacheWrite + " ms" : "",
            new StringBuilder("program ").append(label).append(" ").append(duration).append(" ms ").append(source).append(" ")
            .append(kilobytes));
   }

   public final synchronized void record(ProgramTiming timing) {
      // The suffix keeps a cached and a built timing for the same label apart; a repeat of the
      // same key replaces the map entry while the counters still grow.
      records.put(timing.label + (timing.cached ? "/c" : "/b"), timing);
      builtCount++;
      if (timing.cached) {
         cacheHits++;
      }

      buildMs += timing.durationMs;
      cacheWriteTotalMs += timing.cacheWriteMs;
      Log.i("QualaZa", describe(timing));
   }

}
