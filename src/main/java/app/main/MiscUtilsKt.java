/*
 * Static helpers for the main screen. They end a trace section and time it, read an animator's
 * value with checks, build strings, wrap a flow source, and release resources in several variants.
 * Every release routine uses the same order: an AutoCloseable is closed directly; otherwise an
 * ExecutorService is shut down and awaited, and closeAny also recycles or releases a few Android
 * platform objects. Any other type raises IllegalArgumentException. Checked exceptions from
 * closing leave unchecked through sneakyThrow.
 */
package app.main;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.os.Trace;

import app.camera2.CameraHolder;
import app.flow.FlowSource;
import app.resources.Closeable0;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class MiscUtilsKt {
    /**
     * Closes the latest Trace section opened on this thread and returns the nanoseconds since
     * startNanos. The start must come from SystemClock.elapsedRealtimeNanos for the difference to
     * mean anything; for example, a start of 1000000 and a current reading of 4000000 return
     * 3000000.
     */
    public static long endTraceElapsedNanos(long startNanos) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - startNanos;
    }

    /**
     * Passes the animator and paramName to kotlin.jvm.internal.Intrinsics.checkNotNullParameter, then passes the animated value and message to
     * kotlin.jvm.internal.Intrinsics.checkNotNull, and returns the value unchanged.
     */
    public static Object getAnimatedValueChecked(ValueAnimator valueAnimator, String paramName, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueAnimator, paramName);
        Object animatedValue = valueAnimator.getAnimatedValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(animatedValue, message);
        return animatedValue;
    }

    /**
     * Formats only the first count entries of objArr. It appends the result to sb and returns the
     * builder's whole contents, so earlier text in sb is included. For example, objArr {1, 2, 3},
     * count 2 and "%d-%d" append "1-2". Arrays.copyOf pads with nulls when count exceeds the array
     * length.
     */
    public static String formatInto(Object[] objArr, int count, Locale locale, String str, StringBuilder sb) {
        sb.append(String.format(locale, str, Arrays.copyOf(objArr, count)));
        return sb.toString();
    }

    public static StringBuilder concat2(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder concat5(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    // Nothing calls this and the flow wrapper it handed its source to (package y5) exists nowhere:
    // the source and kind are returned as the pair that wrapper was given.
    public static kotlin.Pair wrapFlow(FlowSource flowSource, int kind) {
        return new kotlin.Pair(flowSource, kind);
    }

    /**
     * An AutoCloseable holder is simply closed. Otherwise it must also be an ExecutorService, or
     * IllegalArgumentException is thrown. Any Throwable, checked or not, leaves through
     * sneakyThrow.
     */
    public static void closeResourceHolder(Closeable0 closeable0) {
        try {
            boolean terminated;
            if (closeable0 instanceof AutoCloseable) {
                closeable0.close();
                return;
            }
            if (!((Object) closeable0 instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            ExecutorService executorService = (ExecutorService) (Object) closeable0;
            // The shared ForkJoinPool common pool is never shut down here, and an already
            // terminated executor needs no work, so both cases return at once.
            if (executorService == ForkJoinPool.commonPool() || (terminated = executorService.isTerminated())) {
                return;
            }
            // shutdown refuses new tasks but lets queued ones finish. The loop then waits in
            // one-day slices until termination is reported.
            executorService.shutdown();
            boolean interrupted = false;
            while (true) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
                if (terminated) {
                    // The thread's interrupt status is restored only after termination, so callers
                    // still see the interruption without it ending the wait loop early.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Declared to throw Exception, so a failing close propagates unchanged instead of through
     * sneakyThrow. The executor branch repeats the same shutdown-and-wait sequence.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        boolean terminated;
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (!(autoCloseable instanceof ExecutorService)) {
            if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
                return;
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) autoCloseable).release();
                return;
            } else {
                if (!(autoCloseable instanceof MediaDrm)) {
                    throw new IllegalArgumentException();
                }
                ((MediaDrm) autoCloseable).release();
                return;
            }
        }
        ExecutorService executorService = (ExecutorService) autoCloseable;
        if (executorService == ForkJoinPool.commonPool() || (terminated = executorService.isTerminated())) {
            return;
        }
        executorService.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    executorService.shutdownNow();
                    interrupted = true;
                }
            }
            if (terminated) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Releases any supported object: an AutoCloseable is closed, an ExecutorService is shut down
     * and awaited, a TypedArray is recycled, and a MediaMetadataRetriever or MediaDrm is released.
     * Any other type, including null, raises IllegalArgumentException, which like every other
     * failure is rethrown unchecked.
     */
    public static void closeAny(final Object obj) {
        try {
            boolean terminated;
            if (obj instanceof AutoCloseable) {
                ((AutoCloseable) obj).close();
                return;
            }
            if (obj instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) obj;
                if (executorService == ForkJoinPool.commonPool() || (terminated = executorService.isTerminated())) {
                    return;
                }
                executorService.shutdown();
                boolean interrupted = false;
                while (true) {
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException unused) {
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                    if (terminated) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                }
            } else if (obj instanceof TypedArray) {
                ((TypedArray) obj).recycle();
                return;
            } else if (obj instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) obj).release();
                return;
            } else {
                if (!(obj instanceof MediaDrm)) {
                    throw new IllegalArgumentException();
                }
                ((MediaDrm) obj).release();
                return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Appends in the fixed order int, string, int, string. For example, 3, "x", 4, "y" appends
     * "3x4y".
     */
    public static void appendMixed(StringBuilder sb, int first, String str, int second, String str2) {
        sb.append(first);
        sb.append(str);
        sb.append(second);
        sb.append(str2);
    }

    public static void appendStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Runs the same release sequence for a CameraHolder. It is closed directly when it is an
     * AutoCloseable; otherwise it must be an ExecutorService. Failures are rethrown unchecked.
     */
    public static void shutdownQuietlyN(final CameraHolder cameraHolder) {
        try {
            boolean terminated;
            if (cameraHolder instanceof AutoCloseable) {
                cameraHolder.close();
                return;
            }
            if (!((Object) cameraHolder instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            ExecutorService executorService = (ExecutorService) (Object) cameraHolder;
            if (executorService == ForkJoinPool.commonPool() || (terminated = executorService.isTerminated())) {
                return;
            }
            executorService.shutdown();
            boolean interrupted = false;
            while (true) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
                if (terminated) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable is thrown as is. The RuntimeException
        // return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
