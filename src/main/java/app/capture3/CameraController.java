/*
 * Holds one bound CameraX camera for the activity plus the state other code reads from it: the
 * requested zoom, the last measured zoom, a 32-entry ring of timestamped zoom samples and
 * per-binding logging flags. bindCamera binds the use case, attaches a camera state observer,
 * seeds zoom from the camera's zoom state and runs onZoomReady; CaptureResultListener then writes
 * frame data back into the public fields. reset detaches the listener, removes observers and the
 * pending zoom task, clears zoom state and calls into the provider, so zoom and torch calls do
 * nothing until bindCamera runs again.
 */
package app.capture3;

import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.lifecycle.t_2;

import app.camera.u_2;
import app.camera.y0_2;

import com.qualaza.app.MainActivity;

import i0.a0_2;
import i0.b0_2;
import i0.b1_2;
import i0.f0_2;

import java.util.HashSet;

import app.main.ActivityAction;
import main.ActivityListener;
import app.main.DispatchRunnable;

import app.pipe.l0_2;

public final class CameraController {

    public final MainActivity activity;
    public final MainActivity owner;
    public CaptureResultListener resultListener;
    public androidx.camera.lifecycle.i_2 cameraProvider;
    public LifecycleCamera camera;
    /**
     * The last requested zoom, passed through the range bounds; currentZoom instead holds the
     * value measured from capture results.
     */
    public float zoomRatio;
    public volatile float currentZoom;
    public kotlin.Pair cameraObserver;
    public DispatchRunnable pendingZoomTask;
    public final Handler mainHandler;
    public volatile boolean zoomMeasured;
    public volatile int frameCount;
    public boolean stabilizationLogged;
    /**
     * A negative value keeps CaptureResultListener from logging the applied stabilization.
     */
    public int videoStabilizationMode;
    public volatile int opticalStabilizationMode;
    // ring buffer of measured zoom ratios with their sensor timestamps
    public final long[] timestamps;
    public final float[] zoomSamples;
    public final Object sampleLock;
    public int sampleCount;
    public int writeIndex;
    public ActivityListener primaryListener;
    public ActivityAction onZoomReady;
    public ActivityAction onZoomLost;
    public ActivityListener secondaryListener;
    public boolean videoMode;
    public int activeWidth;
    public long lastTimestamp;
    public int frameCounter;
    /**
     * Strings already logged by logZoomOnce; reset does not clear it, so each logs once per
     * controller.
     */
    public final HashSet loggedZooms;
    public static volatile long lastExposureTime;

    public CameraController(MainActivity mainActivity, MainActivity mainActivity2) {
        this.activity = mainActivity;
        this.owner = mainActivity2;
        this.zoomRatio = 1.0f;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.currentZoom = 1.0f;
        // Both arrays must share one length, since the listener indexes them with the same
        // writeIndex and wraps by timestamps.length.
        this.timestamps = new long[32];
        this.zoomSamples = new float[32];
        this.sampleLock = new Object();
        this.loggedZooms = new HashSet<>();
        this.videoStabilizationMode = -1;
        this.opticalStabilizationMode = -1;
    }

    /**
     * True only when the two ends differ by more than 0.01, so a camera reporting equal ends
     * counts as having no range.
     */
    public final boolean hasZoomRange() {
        u6.a_2 zoomRange = getZoomRange();
        return zoomRange != null && zoomRange.b - zoomRange.a > 0.01f;
    }

    public final boolean isCameraActive() {
        LifecycleCamera lifecycleCamera = this.camera;
        if (lifecycleCamera != null) {
            b0_2 cameraInfo = lifecycleCamera.a();
            if (cameraInfo != null && ((i0.c_2) cameraInfo).e.E()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows camera, camera info, zoom-state holder and its current value, returning null as soon
     * as any link is missing, for example before a zoom state exists.
     */
    public final u6.a_2 getZoomRange() {
        LifecycleCamera lifecycleCamera = this.camera;
        if (lifecycleCamera != null) {
            b0_2 cameraInfo = lifecycleCamera.a();
            if (cameraInfo != null) {
                t_2 zoomStateData = ((i0.c_2) cameraInfo).e.N();
                if (zoomStateData != null) {
                    l0_2 zoomState = (l0_2) zoomStateData.d();
                    if (zoomState != null) {
                        return new u6.a_2(zoomState.b, zoomState.c);
                    }
                }
            }
        }
        return null;
    }

    /**
     * HashSet.add returns false for a repeat, so each distinct string is logged once.
     */
    public final void logZoomOnce(String str) {
        if (this.loggedZooms.add(str)) {
            Log.d("QualaZaCamera", "frame zoom ".concat(str));
        }
    }

    /**
     * Without a zoom range nothing changes; with one, the stored ratio is updated even when no
     * camera control is available, and exceptions from the control are swallowed.
     */
    public final void setZoomRatio(float zoom) {
        u6.a_2 zoomRange = getZoomRange();
        if (zoomRange == null) {
            return;
        }
        this.zoomRatio = c0.d_2.x(zoom, zoomRange.a, zoomRange.b);
        try {
            LifecycleCamera lifecycleCamera = this.camera;
            if (lifecycleCamera == null) {
                return;
            }
            a0_2 cameraControl = lifecycleCamera.e();
            if (cameraControl == null) {
                return;
            }
            ((i0.b_2) cameraControl).c(this.zoomRatio);
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception is swallowed, so a torch request on an unbound or closing camera is simply
     * dropped.
     */
    public final void enableTorch(boolean enable) {
        try {
            LifecycleCamera lifecycleCamera = this.camera;
            if (lifecycleCamera == null) {
                return;
            }
            a0_2 cameraControl = lifecycleCamera.e();
            if (cameraControl == null) {
                return;
            }
            q4.a_2 torchFuture = ((i0.b_2) cameraControl).c.f(enable);
            if (torchFuture != null) {
                torchFuture.a(new t5.h_2(torchFuture, enable, 2), w3.a_2.n(this.activity));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is detached first so in-flight capture results stop writing here before state
     * is cleared, and the ring is emptied under sampleLock so it cannot interleave with a write.
     * loggedZooms, frameCount and stabilizationLogged are kept.
     */
    public final void reset() {
        CaptureResultListener cameraListener = this.resultListener;
        if (cameraListener != null) {
            cameraListener.controller = null;
        }
        this.resultListener = null;
        unbindObservers();
        this.camera = null;
        this.zoomRatio = 1.0f;
        this.currentZoom = 1.0f;
        this.zoomMeasured = false;
        synchronized (this.sampleLock) {
            this.sampleCount = 0;
            this.writeIndex = 0;
        }
        try {
            androidx.camera.lifecycle.i_2 provider = this.cameraProvider;
            if (provider == null) {
                return;
            }
            provider.a.g();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when the selector matched an available camera and binding completed; an
     * IllegalArgumentException from the selector check yields false without binding, and any later
     * exception also yields false.
     */
    public final boolean bindCamera(androidx.camera.lifecycle.i_2 provider, u_2 cameraSelector, y0_2 useCase) {
        boolean bound = false;
        try {
            androidx.camera.lifecycle.e_2 repository = provider.a;
            w3.a_2.d("CX:hasCamera");
            boolean hasCamera = false;
            try {
                c0.a0_2 cameraX = (c0.a0_2) repository.d;
                cameraSelector.c(cameraX.a.c());
                hasCamera = true;
            } catch (IllegalArgumentException e) {
            } finally {
                // Runs on every path, including a selector mismatch.
                Trace.endSection();
            }
            if (hasCamera) {
                LifecycleCamera lifecycleCamera = this.camera = provider.a(this.owner, cameraSelector, useCase);
                // Old observers are removed after binding and before the new one is attached, so
                // at most one state observer stays registered.
                unbindObservers();
                t_2 cameraState = ((b1_2) lifecycleCamera.a()).d.r();
                c0.c_2 stateAction = new c0.c_2(9);
                f0_2 stateObserver = new f0_2(stateAction, 1, this);
                cameraState.e(this.owner, stateObserver);
                this.cameraObserver = new kotlin.Pair(cameraState, stateObserver);
                LifecycleCamera boundCamera = this.camera;
                b0_2 cameraInfo;
                t_2 zoomStateData;
                l0_2 zoomState;
                float initialZoom;
                if (boundCamera != null && (cameraInfo = boundCamera.a()) != null
                        && (zoomStateData = ((i0.c_2) cameraInfo).e.N()) != null
                        && (zoomState = (l0_2) zoomStateData.d()) != null) {
                    initialZoom = zoomState.a();
                } else {
                    initialZoom = 1.0f;
                }
                // Seeds both zoom values from the current zoom state, or 1.0 when none exists yet,
                // and re-arms the one-time measured-zoom log.
                this.zoomRatio = initialZoom;
                this.currentZoom = initialZoom;
                this.zoomMeasured = false;
                // True only for the selector equal to u_2.b; the flag also picks which cached
                // camera info entry is logged.
                boolean video = this.videoMode = cameraSelector.equals(u_2.b);
                u6.a_2 zoomRange = getZoomRange();
                String rangeText;
                if (zoomRange != null) {
                    Float first = zoomRange.a;
                    Float second = zoomRange.b;
                    rangeText = first + ".." + second;
                    if (rangeText == null) {
                        rangeText = "unknown";
                    }
                } else {
                    rangeText = "unknown";
                }
                String str;
                try {
                    str = "CONTROL_ZOOM_RATIO_RANGE=".concat(CameraUtils.getCachedCameraInfo(this.activity, video).rangeText);
                } catch (Exception e) {
                    String message = e.getMessage();
                    str = "unknown: ".concat(message == null ? "" : message);
                }
                Log.d("QualaZaCamera", "zoom " + rangeText + " " + str);
                // Runs after zoom state is seeded, so zoomRatio and getZoomRange already reflect
                // this binding.
                ActivityAction actionOnZoomReady = this.onZoomReady;
                if (actionOnZoomReady != null) {
                    actionOnZoomReady.a();
                }
                bound = true;
            }
        } catch (Exception ignored) {
        }
        return bound;
    }

    /**
     * Removes the observer from the same holder it was added to and cancels any queued zoom task;
     * both fields end null, so a second call does nothing.
     */
    public final void unbindObservers() {
        kotlin.Pair observer = this.cameraObserver;
        if (observer != null) {
            ((t_2) observer.getFirst()).j((androidx.lifecycle.u_2) observer.getSecond());
        }
        this.cameraObserver = null;
        DispatchRunnable runnable = this.pendingZoomTask;
        if (runnable != null) {
            this.mainHandler.removeCallbacks(runnable);
        }
        this.pendingZoomTask = null;
    }
}
