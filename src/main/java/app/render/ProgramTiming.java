/*
 * Immutable record of one program's cost, read by FrameTimings to log and total it; durations are
 * in milliseconds and the label must not be null.
 */
package app.render;

import kotlin.jvm.internal.Intrinsics;

/**
 * Le coût d'un programme : sa durée, sa taille, s'il vient du cache, et le temps d'écriture au cache.
 */
public final class ProgramTiming {
   public final boolean cached;
   public final long cacheWriteMs;
   public final long durationMs;
   public final String label;
   /**
    * La taille du binaire, en octets.
    */
   public final int sizeBytes;

   public ProgramTiming(String label, long durationMs, int sizeBytes, boolean cached, long cacheWriteMs) {
      Intrinsics.checkNotNullParameter(label, "label");
      this.label = label;
      this.durationMs = durationMs;
      this.sizeBytes = sizeBytes;
      this.cached = cached;
      this.cacheWriteMs = cacheWriteMs;
   }
}
