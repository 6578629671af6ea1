// ContextCompat and kotlin.io's closeFinally under the name their callers use.
package support;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.util.concurrent.Executor;

import kotlin.io.CloseableKt;

public final class Support {
    private Support() {
    }

    public static Executor mainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
