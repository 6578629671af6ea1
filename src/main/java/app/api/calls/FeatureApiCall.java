/*
 * Runs one remote call whose outcome completes a DraftItem, and checks it against required
 * features first. The ChainStep supplies the feature list in payload, the auto-resolve flag in
 * enabled, and the actual RemoteCall in the payload of its next step. track registers the
 * DraftItem in the request's completionSources and queues a follow-up on the item's task
 * listeners.
 */
package app.api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import app.api.AggregateStage;
import app.api.StatusException;
import app.audio.ChainStep;
import app.camera.ListenerQueue;
import app.certs.Feature;
import app.cpu.ActivityAction;
import app.cpu.CameraConfig;
import app.cpu.CpuSampler;
import app.cpu.DraftItem;
import app.render.ApiRequest;
import app.startup.DrawUtils;

public final class FeatureApiCall extends ApiTask {
    public final ChainStep request;
    public final DraftItem listener;
    public final DrawUtils feature;

    public FeatureApiCall(int type, ChainStep chainStep, DraftItem taskCompletionSource, DrawUtils feature) {
        super(type);
        this.listener = taskCompletionSource;
        this.request = chainStep;
        this.feature = feature;
        // Type 2 calls may not ask for missing features to be resolved automatically, so that
        // combination is rejected when the call is constructed.
        if (type == 2 && chainStep.enabled) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override // app.api.calls.ApiTask
    public final void onFailure(Status status) {
        // Throws a NullPointerException if feature is null, before the listener is touched.
        this.feature.getClass();
        // A status whose f field is set becomes an AggregateStage; any other status becomes a
        // plain StatusException.
        this.listener.setException(status.f != null ? new AggregateStage(status) : new StatusException(status));
    }

    @Override // app.api.calls.ApiTask
    public final void onException(Exception e) {
        this.listener.setException(e);
    }

    @Override // app.api.calls.ApiTask
    public final void run(CardMath cardMath) throws DeadObjectException {
        try {
            ((RemoteCall) ((ChainStep) this.request.next).payload).accept(cardMath.client, this.listener);
        } catch (DeadObjectException e) {
            // A dead binder is rethrown without failing the listener, so the caller decides what
            // happens to the call, unlike other remote errors, which fail it through onFailure.
            throw e;
        } catch (RemoteException e) {
            onFailure(ApiCall.toStatus(e));
        } catch (RuntimeException e) {
            this.listener.setException(e);
        }
    }

    @Override // app.api.calls.ApiTask
    public final void track(ApiRequest apiRequest, boolean flag) {
        Map map = (Map) apiRequest.completionSources;
        DraftItem draftItem = this.listener;
        map.put(draftItem, Boolean.valueOf(flag));
        CpuSampler sampler = draftItem.task;
        // The follow-up wraps this request and the DraftItem. It is added to the task's
        // ListenerQueue with CameraConfig.executor, then notifyListeners is called so an already
        // completed task can run it.
        ApiRequest task = new ApiRequest(apiRequest, 1, draftItem);
        sampler.getClass();
        ActivityAction action = new ActivityAction(CameraConfig.executor, task);
        ((ListenerQueue) sampler.state).add(action);
        sampler.notifyListeners();
    }

    @Override // app.api.calls.ApiTask
    public final boolean shouldAutoResolveMissingFeatures(CardMath cardMath) {
        return this.request.enabled;
    }

    @Override // app.api.calls.ApiTask
    public final Feature[] getRequiredFeatures(CardMath cardMath) {
        return (Feature[]) this.request.payload;
    }
}
