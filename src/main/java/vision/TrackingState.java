package vision;

/**
 * Mutable counters: a three-slot histogram, two indices starting at -1, counts and a first-frame
 * flag.
 */
public final class TrackingState {
   public final int[] histogram = new int[3];
   public int bestIndex = -1;
   public int secondIndex = -1;
   public int sampleCount;
   public long lastTimestamp;
   public boolean firstFrame = true;
   public int bufferCount;
   public int frameIndex;
}
