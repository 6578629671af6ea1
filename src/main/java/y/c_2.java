// The kotlin.io helpers of this merged class under their short names, CameraX's ProcessCameraProvider.getInstance (t), and its logging and precondition helpers.
package y;

import android.content.Context;
import android.util.Log;

import androidx.concurrent.futures.ResolvableFuture;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class c_2 {
    private c_2() {
    }

    /** copyTo */
    public static long n(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    /**
     * ProcessCameraProvider.getInstance: sets up the process's CameraX instance on first use and
     * gives the shared provider (androidx.camera.lifecycle.k_2.b) through i_2's case 0.
     */
    public static j0.d_2 t(Context context) {
        androidx.camera.lifecycle.f_2 provider = androidx.camera.lifecycle.k_2.b.a_3;
        synchronized (provider) {
            if (provider.d == null) {
                Context app = context.getApplicationContext();
                provider.d = new u_2(app != null ? app : context);
            }
        }
        ResolvableFuture<Object> future = ResolvableFuture.create();
        future.set(new androidx.camera.lifecycle.i_2(0).invoke(provider.d));
        return new j0.d_2<>(future);
    }
    /** Whether debug logs of the tag are on. */
    public static boolean y(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    /** Whether the camera pipe's (CXCP) error logs are on. */
    public static boolean z() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    /** Whether the camera pipe's (CXCP) warnings are on. */
    public static boolean L() {
        return Log.isLoggable("CXCP", Log.WARN);
    }

    /** An expected event, such as a cancelled video surface, logged at debug level. */
    public static void o(String tag, String message) {
        if (y(tag)) {
            Log.d(tag, message);
        }
    }

    /** A failure with its cause, logged as a warning. */
    public static void X(String tag, String message, Throwable cause) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, cause);
        }
    }

    /** The names of the target bits, such as VIDEO_CAPTURE for 2. */
    public static String s(int targets) {
        StringBuilder names = new StringBuilder();
        for (int bit = 1; bit != 0 && bit <= targets; bit <<= 1) {
            if ((targets & bit) != 0) {
                if (names.length() > 0) names.append('|');
                names.append(bit == 2 ? "VIDEO_CAPTURE" : "TARGET_" + bit);
            }
        }
        return names.toString();
    }

    /** Preconditions.checkArgument: a false condition throws with the message. */
    public static void d(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
