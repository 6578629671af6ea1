// The kotlin.io, kotlin.comparisons and kotlin.math helpers of this merged class under the names
// its callers use.
package app.settings;

import java.io.Closeable;
import java.io.File;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import android.util.Log;

import com.qualaza.app.MainActivity;

import app.render.LogTag;
import app.render.UniformCache;
import app.ui.PlaybackOptions;
import app.ui.VisionRenderer;
import effects.AssetRef;
import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.math.MathKt;

public final class AppSettings {
    private AppSettings() {
    }

    /** the file's text (UTF-8), or null when it cannot be read */
    public static String readTextOrNull(File file) {
        try {
            return FilesKt.readText(file, Charsets.UTF_8);
        } catch (Exception e) {
            // kotlin.io declares no checked exceptions; a missing or unreadable file throws an IOException
            return null;
        }
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** nulls first, then natural order */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** A 503 answer: how long the server asked to wait, and whether it said so at all. */
    public static final class Busy {
        public final long delayMs;
        private final boolean told;

        Busy(long delayMs, boolean told) {
            this.delayMs = delayMs;
            this.told = told;
        }

        /** True when the Retry-After header gave a wait (seconds or a date). */
        public boolean canRetry() {
            return told;
        }
    }

    /**
     * Null unless status is 503. Retry-After is read as seconds or as an HTTP date (taken against
     * nowMs); a missing or unreadable header gives no wait and no retry.
     */
    public static Busy parseRetryAfter(String header, int status, long nowMs) {
        if (status != 503) return null;
        String value = header != null ? header.trim() : "";
        if (value.isEmpty()) return new Busy(0L, false);
        try {
            return new Busy(Math.max(0L, Long.parseLong(value) * 1000L), true);
        } catch (NumberFormatException notSeconds) {
            try {
                long at = ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
                return new Busy(Math.max(0L, at - nowMs), true);
            } catch (RuntimeException notDate) {
                return new Busy(0L, false);
            }
        }
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int toRoundedInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        return MathKt.roundToInt(value);
    }

    /** The effect's program, built as VisionRenderer builds an effect shader (the second argument is passed null and not read). */
    public static UniformCache buildProgram(Object effect, Object unused) {
        AssetRef e = (AssetRef) effect;
        return new UniformCache(VisionRenderer.buildShader(new PlaybackOptions(e.name, e.label, e.feedback, e.params, e.shader,
                e.speedParams, e.pixelParams, e.pairs, e.model, 0)).program);
    }

    /** Logs the effect's id under the tag, after its prefix, when the tag lets INFO through; the caller hands on the Unit. */
    public static Object appendLog(AssetRef effect, LogTag tag) {
        if (tag.level <= Log.INFO) Log.i(tag.tag, tag.msg + effect.name);
        return Unit.INSTANCE;
    }

    /** The editor's cover from a data URL, saved as m0.AppSettings.saveDataUrl saves it. */
    public static boolean isEnabled(MainActivity activity, String dataUrl) {
        return m0.AppSettings.saveDataUrl(activity, dataUrl);
    }

    /** Smallest body its caller needs: CountdownOverlay keeps it in MainActivity.pendingSettings, which nothing reads. */
    public static AppSettings current(MainActivity activity) {
        return null;
    }

    /** Smallest body its caller needs: GalleryScreen.onHide hands the activity over and reads nothing back. */
    public static void release(MainActivity activity) {
    }
}
