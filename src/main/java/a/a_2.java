// The kotlin.math and kotlin.io helpers of this merged class under their short names, its androidx.core ones (tracing, permission check, main executor) and CameraX's main-thread ones.
package a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.os.TraceCompat;

import java.io.Closeable;
import java.util.concurrent.Executor;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class a_2 {
    private a_2() {
    }

    /** roundToInt */
    public static int H(float value) {
        return MathKt.roundToInt(value);
    }

    /** closeFinally: closes, keeping cause as the failure when closing fails too */
    public static void k(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** TraceCompat.beginSection */
    public static void d(String sectionName) {
        TraceCompat.beginSection(sectionName);
    }

    /** TraceCompat.isEnabled */
    public static boolean v() {
        return TraceCompat.isEnabled();
    }

    /** ContextCompat.checkSelfPermission: 0 when granted */
    public static int j(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** ContextCompat.getMainExecutor */
    public static Executor t(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    /** Threads.checkMainThread: fails off the main thread */
    public static void o() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** CameraXExecutors.mainThreadExecutor: runs on the main looper */
    public static Executor W() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
