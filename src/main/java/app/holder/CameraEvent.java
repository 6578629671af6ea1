/*
 * Base of the app's small event and state classes (the author page states, the recording events),
 * and the process-wide state that GlUtil's program binary cache reads: the cache folder, the GL ES
 * version that prepareGl finds on the GL thread, the app version, build and device that key and
 * refuse binaries, and the once-per-process prune. It also holds the platform calls that
 * AppInitializer and DeveloperScreen make through it (tracing, the main executor).
 */
package app.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.opengl.GLES30;
import android.os.Trace;

import app.characteristics.CharacteristicsInfo;

import java.io.File;
import java.util.concurrent.Executor;

public class CameraEvent {
    /** Folder of the saved program binaries; null keeps the cache off. */
    public static File cacheDir;
    /** Major GL ES version of the current context when it can save program binaries, else 0. */
    public static int glesVersion;
    /** Set once the driver refused a saved binary; the cache stays off for the process. */
    public static boolean binaryRefused;
    public static String appVersion = "";
    public static String buildNumber = "";
    public static String deviceKey = "";
    public static SharedPreferences prefs;
    /** Set when pruneCache has run in this process. */
    public static boolean pruned;

    /** Binaries not used for this long are removed by pruneCache. */
    private static final long UNUSED_MS = 30L * 24L * 60L * 60L * 1000L;

    /**
     * Reads the GL ES version of the context current on this thread. Program binaries need ES 3
     * and at least one binary format; otherwise glesVersion stays 0 and GlUtil only compiles.
     */
    public static void prepareGl() {
        int[] major = new int[1];
        GLES20.glGetIntegerv(GLES30.GL_MAJOR_VERSION, major, 0);
        int[] formats = new int[1];
        if (GLES20.glGetError() == GLES20.GL_NO_ERROR && major[0] >= 3) {
            GLES20.glGetIntegerv(GLES30.GL_NUM_PROGRAM_BINARY_FORMATS, formats, 0);
        }
        glesVersion = (GLES20.glGetError() == GLES20.GL_NO_ERROR && formats[0] > 0) ? major[0] : 0;
    }

    public static boolean isCacheAvailable() {
        return cacheDir != null && glesVersion > 0 && !binaryRefused;
    }

    /**
     * Removes what the cache no longer uses: binaries, and temp files left by an interrupted write,
     * whose modification time (GlUtil sets it on every hit) is older than UNUSED_MS, such as the
     * binaries of an earlier app version, whose keys are no longer looked up.
     */
    public static void pruneCache(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            String name = file.getName();
            if ((name.endsWith(".bin") || name.endsWith(".tmp")) && now - file.lastModified() > UNUSED_MS) {
                file.delete();
            }
        }
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    public static void beginTraceSection(String name) {
        Trace.beginSection(name);
    }

    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /** Error text as the take list keeps it: runs of white space become one space, ends trimmed. */
    public static String normalize(String error) {
        return error.replaceAll("\\s+", " ").trim();
    }

    public static boolean isLegacyHal(CharacteristicsInfo info) {
        return hardwareLevel(info) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    public static boolean isLimitedHal(CharacteristicsInfo info) {
        return hardwareLevel(info) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED;
    }

    public static boolean isFullHal(CharacteristicsInfo info) {
        return hardwareLevel(info) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
    }

    public static boolean isExternalHal(CharacteristicsInfo info) {
        return hardwareLevel(info) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL;
    }

    public static boolean isLevel3Hal(CharacteristicsInfo info) {
        return hardwareLevel(info) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3;
    }

    /** The camera's INFO_SUPPORTED_HARDWARE_LEVEL, or -1 when it reports none. */
    private static int hardwareLevel(CharacteristicsInfo info) {
        Object level = info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level instanceof Integer ? (Integer) level : -1;
    }
}
