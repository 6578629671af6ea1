/*
 * Builds one shared RasterReporter when the class is first loaded. It wires the recorder from
 * Benchmarks.timer to a single-thread executor, so report tasks run one at a time off the calling
 * thread. It also passes a LensDispatcher and three ValueFactory suppliers; RasterReporter casts
 * their products to JSONObject and Collection.
 */
package app.trace;

import android.content.Context;

import app.capture2.ValueFactory;
import app.gallery.NamedThreadFactory;
import kotlin.jvm.internal.Intrinsics;
import vision.LensDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Benchmarks {
    /** The model timing recorder (the developer screen's 'Замер моделей' switch turns it on and off). */
    public static final TraceRecorder timer = new TraceRecorder();
    public static final RasterReporter reporter;

    static {
        TraceRecorder recorder = timer;
        ValueFactory extra = new ValueFactory(27);
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(15));
        Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor(...)");
        LensDispatcher cache = new LensDispatcher(7);
        ValueFactory jsonSource = new ValueFactory(28);
        ValueFactory listSource = new ValueFactory(29);
        reporter = new RasterReporter(recorder, extra, executorService, cache, jsonSource, listSource);
    }

    /** Turns model timing on or off; persist keeps the choice in the app's preferences as the switch does. */
    public static void setBenchmark(Context context, boolean on, boolean persist) {
        timer.setEnabled(on);
        if (persist) {
            context.getApplicationContext().getSharedPreferences("qualaza", 0).edit().putBoolean("vision_benchmark", on).apply();
        }
    }
}
