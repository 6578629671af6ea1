package lens;

import kotlin.jvm.functions.Function2;

/**
 * The microphone level meter: the last levels (0..1) in a ring, written by AudioRecorder's thread
 * under this object's lock. head is the next slot, filled how many slots hold a level, peak the
 * highest level in the ring. status is the text shown while the meter cannot run.
 */
public final class MicLevels {
    public static final MicLevels INSTANCE = new MicLevels();

    public static final float[] levels = new float[32];
    public static int head;
    public static int filled;
    public static float peak;

    public static volatile boolean enabled;
    public static volatile String status = "";
    /** Gets each new level and the ring, oldest first. */
    public static volatile Function2 listener;
}
