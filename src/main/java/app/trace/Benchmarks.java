/*
 * Builds one shared RasterReporter when the class is first loaded. It wires the recorder from
 * Vision.timer to a single-thread executor, so report tasks run one at a time off the calling
 * thread. It also passes a LensDispatcher and three ValueFactory suppliers; RasterReporter casts
 * their products to JSONObject and Collection.
 */
package app.trace;

import app.capture2.ValueFactory;
import app.gallery.NamedThreadFactory;
import kotlin.jvm.internal.Intrinsics;
import vision.LensDispatcher;
import vision.Vision;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Benchmarks {
    public static final RasterReporter reporter;

    static {
        TraceRecorder recorder = Vision.timer;
        ValueFactory extra = new ValueFactory(27);
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(15));
        Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor(...)");
        LensDispatcher cache = new LensDispatcher(7);
        ValueFactory jsonSource = new ValueFactory(28);
        ValueFactory listSource = new ValueFactory(29);
        reporter = new RasterReporter(recorder, extra, executorService, cache, jsonSource, listSource);
    }
}
