/*
 * Holds two unrelated jobs, chosen by which constructor is used. Kind 0 evaluates a script in the
 * activity's web view when the captured generation still equals pageGeneration, and passes the
 * result to an OpenResultCallback. Kind 1 starts the camera preview. It obtains the camera
 * provider, sizes the SurfaceTexture and builds a preview configuration with a capture result
 * listener, an auto-exposure fps range and, where supported, optical stabilization. It then binds
 * the preview with the requested lens facing and falls back to the other facing. If the provider
 * cannot be obtained or binding fails, the failure goes to the controller's error sink when one is
 * set.
 */
package app.actions;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.qualaza.app.MainActivity;

import app.ui.CameraZoomController;
import app.capture3.CameraInfo;
import app.capture3.CameraUtils;
import app.capture3.CaptureResultListener;
import kotlin.jvm.internal.Intrinsics;
import app.trace.Benchmarks;
import app.trace.TraceRecorder;
import app.ui2.Strings;
import app.ui.IndexMap;
import vision.LensDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class CameraOpenTask implements Runnable {
    /**
     * kind selects the branch in run. The other fields are shared slots, and their meaning and
     * cast type depend on kind.
     */
    public final int kind;
    public final int code;
    public final Object target;
    public final Object payload;
    public final int count;
    public final Object extra;
    public final boolean flag;

    public CameraOpenTask(int code, MainActivity target, String payload, int count, String extra, boolean flag) {
        this.kind = 0;
        this.code = code;
        this.target = target;
        this.payload = payload;
        this.count = count;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * For the camera branch, code carries the width, count carries the height, and flag says
     * whether the front camera is wanted.
     */
    public CameraOpenTask(n0.b_2 target, CameraZoomController payload, SurfaceTexture extra, int code, int count, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.code = code;
        this.count = count;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                int generation = this.code;
                MainActivity activity = (MainActivity) this.target;
                String script = (String) this.payload;
                int requestId = this.count;
                String extraText = (String) this.extra;
                boolean option = this.flag;
                if (generation == activity.pageGeneration) {
                    activity.getWebView().evaluateJavascript(script, new OpenResultCallback(requestId, generation, activity, extraText, option));
                    return;
                }
                return;
            }
            default: {
                n0.b_2 providerFuture = (n0.b_2) this.target;
                CameraZoomController cameraController = (CameraZoomController) this.payload;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.extra;
                int width = this.code;
                int height = this.count;
                boolean front = this.flag;
                i0.t0_2 priority = i0.t0_2.ALWAYS_OVERRIDE;
                androidx.camera.lifecycle.i_2 provider = null;
                try {
                    // Any exception from get leaves provider null, which ends the start with a
                    // reported error.
                    provider = (androidx.camera.lifecycle.i_2) providerFuture.get();
                } catch (Exception e) {
                }
                if (provider == null) {
                    app.camera.ResultHandler errorSink = cameraController.onReady;
                    if (errorSink != null) {
                        errorSink.invoke(Strings.of("Камера недоступна"));
                        return;
                    }
                    return;
                }
                // The provider is stored on the controller before binding and stays set even if
                // binding later fails.
                cameraController.provider = provider;
                long startedAt = SystemClock.uptimeMillis();
                // The buffer size of the texture matches the Size given to the builder below.
                surfaceTexture.setDefaultBufferSize(width, height);
                int sensorOrientation = 0;
                try {
                    IndexMap shared = CameraInfo.shared;
                    // Sensor orientation stays 0 if the capability lookup throws.
                    sensorOrientation = CameraUtils.capabilities(cameraController.context, front).sensorOrientation;
                } catch (Exception e) {
                }
                cameraController.sensorOrientation = sensorOrientation;
                c0.b0_2 builder = new c0.b0_2(1);
                Size size = new Size(width, height);
                builder.b.m(i0.e1_2.n, size);
                // The old listener is detached from the controller before the new one replaces it,
                // so a listener left over from an earlier start no longer reaches this controller.
                CaptureResultListener previousListener = cameraController.resultListener;
                if (previousListener != null) {
                    previousListener.controller = null;
                }
                CaptureResultListener resultListener = new CaptureResultListener();
                resultListener.controller = cameraController;
                cameraController.resultListener = resultListener;
                builder.b.m(s.a_2.U, resultListener);
                TraceRecorder traceRecorder = Benchmarks.timer;
                traceRecorder.getClass();
                // The fps summary is cleared first, so it stays empty if no range is chosen or the
                // lookup throws.
                traceRecorder.cameraFps = "";
                try {
                    IndexMap shared = CameraInfo.shared;
                    Range[] ranges = CameraUtils.capabilities(cameraController.context, front).fpsRanges;
                    if (ranges != null) {
                        // Exact 30-30 first, then the highest lower bound among ranges reaching 30, then the highest lower bound overall
                        Range chosen = null;
                        for (Range range : ranges) {
                            Integer lower = (Integer) range.getLower();
                            if (lower == null || lower.intValue() != 30) {
                                continue;
                            }
                            Integer upper = (Integer) range.getUpper();
                            if (upper == null || upper.intValue() != 30) {
                                continue;
                            }
                            chosen = range;
                            break;
                        }
                        if (chosen == null) {
                            // Among ranges whose upper bound is at least 30, the one with the
                            // greatest lower bound wins, and ties keep the earlier range. For
                            // example, offered [15,15], [7,30] and [24,60] give [24,60].
                            ArrayList list = new ArrayList<>();
                            for (Range range : ranges) {
                                if (((Number) range.getUpper()).intValue() >= 30) {
                                    list.add(range);
                                }
                            }
                            Iterator iterator = list.iterator();
                            if (iterator.hasNext()) {
                                chosen = (Range) iterator.next();
                                Integer best = (Integer) chosen.getLower();
                                while (iterator.hasNext()) {
                                    Range candidate = (Range) iterator.next();
                                    Integer lower = (Integer) candidate.getLower();
                                    if (best.compareTo(lower) < 0) {
                                        chosen = candidate;
                                        best = lower;
                                    }
                                }
                            }
                            // Only if no range reaches 30 is the greatest lower bound taken over
                            // all ranges, so [15,15] and [10,24] give [15,15].
                            if (chosen == null && ranges.length != 0) {
                                chosen = ranges[0];
                                Integer best = (Integer) chosen.getLower();
                                for (int index = 1; index < ranges.length; index++) {
                                    Range candidate = ranges[index];
                                    Integer lower = (Integer) candidate.getLower();
                                    if (best.compareTo(lower) < 0) {
                                        best = lower;
                                        chosen = candidate;
                                    }
                                }
                            }
                        }
                        if (chosen != null) {
                            CaptureRequest.Key<Range<Integer>> key = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;
                            Intrinsics.checkNotNullExpressionValue(key, "CONTROL_AE_TARGET_FPS_RANGE");
                            i0.g_2 option = w3.a_2.j(key);
                            // The chosen range is set with the ALWAYS_OVERRIDE priority, the same
                            // priority used for stabilization below.
                            builder.b.l(option, priority, chosen);
                            String offered = b6.j_2.g0(ranges, null, 62);
                            Log.d("QualaZaCamera", "ae fps -> " + chosen + " (offered: " + offered + ")");
                            TraceRecorder stats = Benchmarks.timer;
                            Comparable lower = chosen.getLower();
                            Comparable upper = chosen.getUpper();
                            String facing = front ? "front" : "back";
                            String offeredShort = b6.j_2.g0(ranges, new LensDispatcher(9), 30);
                            // The summary reads like "24-60 back, offered ..." and is stored in
                            // Benchmarks.timer.
                            String summary = lower + "-" + upper + " " + facing + ", offered " + offeredShort;
                            stats.getClass();
                            Intrinsics.checkNotNullParameter(summary, "<set-?>");
                            stats.cameraFps = summary;
                        }
                    }
                } catch (Exception e) {
                }
                // Exposure, stabilization and frame-count state is reset on each start.
                // stabilizationMode stays -1 unless optical stabilization is turned on below.
                cameraController.exposureIndex = -1;
                cameraController.exposureLocked = false;
                cameraController.stabilizationMode = -1;
                cameraController.frameCount = 0;
                // Optical stabilization is considered only for the back camera. It is turned on
                // only when mode 1 (on) appears among the reported modes, and a failed lookup
                // leaves it off.
                if (!front) {
                    int[] stabilizationModes = null;
                    try {
                        IndexMap shared = CameraInfo.shared;
                        stabilizationModes = CameraUtils.capabilities(cameraController.context, false).stabilizationModes;
                    } catch (Exception e) {
                    }
                    IndexMap shared = CameraInfo.shared;
                    if (stabilizationModes != null && b6.j_2.T(stabilizationModes, 1)) {
                        CaptureRequest.Key<Integer> key = CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE;
                        Intrinsics.checkNotNullExpressionValue(key, "LENS_OPTICAL_STABILIZATION_MODE");
                        Integer mode = 1;
                        i0.g_2 option = w3.a_2.j(key);
                        builder.b.l(option, priority, mode);
                        cameraController.stabilizationMode = 1;
                    }
                }
                // Everything set on the builder above is read here to create the preview, so an
                // option added after this line would not reach it.
                i0.p1_2 config = new i0.p1_2(i0.o1_2.i(builder.b));
                i0.e1_2.B(config);
                c0.y0_2 preview = new c0.y0_2(config);
                preview.r = c0.y0_2.y;
                Executor executor = w3.a_2.n(cameraController.context);
                Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(...)");
                preview.D(new c0.y_2(surfaceTexture, 15, executor));
                // The requested facing is tried first. Because || short-circuits, the opposite
                // facing is tried only when the first bind returns false.
                c0.u_2 primarySelector = front ? c0.u_2.b : c0.u_2.c;
                Intrinsics.checkNotNull(primarySelector);
                c0.u_2 fallbackSelector = front ? c0.u_2.c : c0.u_2.b;
                Intrinsics.checkNotNull(fallbackSelector);
                provider.a.g();
                boolean opened = cameraController.bindPreview(provider, primarySelector, preview) || cameraController.bindPreview(provider, fallbackSelector, preview);
                // The logged time runs from just after the provider was obtained to the end of
                // binding.
                Log.d("QualaZaCamera", "start on main " + (SystemClock.uptimeMillis() - startedAt) + " ms");
                if (!opened) {
                    app.camera.ResultHandler errorSink = cameraController.onReady;
                    if (errorSink != null) {
                        errorSink.invoke(Strings.of("Не удалось открыть камеру"));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
