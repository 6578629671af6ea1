/*
 * Takes a window of recent trace data from the recorder and hands at most one report to a
 * background executor. reportRaster reads the recorder under its lock, moves dropCount forward so
 * the same span is never taken twice, and collects the window. Outside the lock it checks whether
 * any primary or secondary trace holds timestamps. If one does, it builds a request and a payload
 * with the reason and raster size, then schedules a MultiTaskRunnable once, guarded by the
 * reported flag.
 */
package app.trace;

import app.capture2.ValueFactory;
import app.render.ApiRequest;
import app.ui.MultiTaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import vision.LensDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class RasterReporter {

    public final TraceRecorder bench;
    public final ExecutorService executor;
    public final LensDispatcher cache;
    public final ValueFactory jsonSource;
    public final ValueFactory listSource;
    /**
     * Flips to true on the first scheduled report and is never cleared here, so every later report
     * is skipped.
     */
    public final AtomicBoolean reported;

    public volatile boolean pending;
    public volatile boolean reporting;

    public RasterReporter(TraceRecorder bench, ValueFactory extra, ExecutorService executor, LensDispatcher cache, ValueFactory jsonSource,
                           ValueFactory listSource) {
        super();
        Intrinsics.checkNotNullParameter(bench, "bench");
        this.bench = bench;
        this.executor = executor;
        this.cache = cache;
        this.jsonSource = jsonSource;
        this.listSource = listSource;
        this.reported = new AtomicBoolean(false);
    }

    public final void reportRaster(final String why, final int width, final int height) {
        try {
            TraceRecorder recorder = bench;
            AxisState window = null;
            // Nothing is collected while recording is disabled, when no sample exists yet (last is
            // 0), or when nothing is newer than the last taken span (last <= dropCount).
            synchronized (recorder.lock) {
                if (recorder.enabled) {
                    long last = recorder.lastSampleNanos;
                    if (last != 0L) {
                        long dropped = recorder.dropCount;
                        if (last > dropped) {
                            // At most the last 31 s, never reaching back into what was already taken.
                            long start = Math.max(last - 31000000000L, dropped + 1L);
                            // Marks everything up to last as taken before collecting, so the next
                            // call starts after it; peakValue resets to 0 at the same time.
                            recorder.dropCount = last;
                            recorder.peakValue = 0L;
                            window = recorder.collectWindow(start, last);
                        }
                    }
                }
            }

            ApiRequest request = null;
            if (window != null) {
                // A window counts only if some non-null track has at least one timestamp;
                // secondary tracks are checked only when no primary track has any.
                boolean hasSamples = false;
                for (ApiRequest track : window.timingSeries) {
                    if (track != null && ((long[]) track.first).length > 0) {
                        hasSamples = true;
                        break;
                    }
                }

                if (!hasSamples) {
                    for (ApiRequest track : window.answerSeries) {
                        if (track != null && ((long[]) track.first).length > 0) {
                            hasSamples = true;
                            break;
                        }
                    }
                }

                if (hasSamples) {
                    request = new ApiRequest(recorder, 21, window);
                }
            }

            if (request != null) {
                // The appended line has the form "raster WxH", e.g. "raster 1920x1080".
                ArrayList lines = b6.l_2.W0((Collection) this.listSource.invoke(), "raster " + width + "x" + height);
                JSONObject jsonObject = ((JSONObject) this.jsonSource.invoke()).put("why", why).put("raster", width + "x" + height);
                // Only the first report is sent.
                if (this.reported.compareAndSet(false, true)) {
                    // Once the flag is set, later calls still move dropCount forward and build the
                    // payload but schedule nothing.
                    this.executor.execute(new MultiTaskRunnable(request, this, jsonObject, lines, 15));
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates unchanged; sneakyThrow always
            // throws, and the throw keyword only satisfies Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
