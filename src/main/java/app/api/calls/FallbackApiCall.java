/*
 * A type 4 call whose only work is to complete a DraftItem's task once, with FALSE. It asks for no
 * features and no auto-resolution, and track registers nothing. Errors from finishing, including
 * remote ones, fail the DraftItem instead.
 */
package app.api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.api.StatusException;
import app.camera.ListenerQueue;
import app.certs.Feature;
import app.cpu.CpuSampler;
import app.cpu.DraftItem;
import app.render.ApiRequest;

public final class FallbackApiCall extends ApiTask {
    public final DraftItem completer;

    public FallbackApiCall(DraftItem taskCompletionSource) {
        super(4);
        this.completer = taskCompletionSource;
    }

    @Override // app.api.calls.ApiTask
    public final void onFailure(Status status) {
        this.completer.setException(new StatusException(status));
    }

    @Override // app.api.calls.ApiTask
    public final void onException(Exception e) {
        this.completer.setException(e);
    }

    @Override // app.api.calls.ApiTask
    public final void run(CardMath cardMath) throws DeadObjectException {
        try {
            // DeadObjectException is caught before RemoteException because it is a subclass. It
            // fails the completer and is then rethrown.
            finishCall(cardMath);
        } catch (DeadObjectException e) {
            onFailure(ApiCall.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onFailure(ApiCall.toStatus(e));
        } catch (RuntimeException e) {
            this.completer.setException(e);
        }
    }

    @Override // app.api.calls.ApiTask
    public final void track(ApiRequest apiRequest, boolean flag) {
    }

    @Override // app.api.calls.ApiTask
    public final boolean shouldAutoResolveMissingFeatures(CardMath cardMath) {
        // Throws ClassCastException when the listeners map holds a value under the null key;
        // otherwise auto-resolution is always off.
        if (cardMath.listeners.get(null) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    @Override // app.api.calls.ApiTask
    public final Feature[] getRequiredFeatures(CardMath cardMath) {
        if (cardMath.listeners.get(null) == null) {
            return null;
        }
        throw new ClassCastException();
    }

    public final void finishCall(CardMath cardMath) throws RemoteException {
        // remove(null) also drops any entry stored under the null key; a non-null removed value
        // throws ClassCastException before the task is touched.
        if (cardMath.listeners.remove(null) != null) {
            throw new ClassCastException();
        }
        DraftItem completer = this.completer;
        Boolean bool = Boolean.FALSE;
        CpuSampler sampler = completer.task;
        // The check and the set happen together under the dir lock, so only the first caller
        // completes the task; later calls return without changing cpuDir.
        synchronized (sampler.dir) {
            if (sampler.enabled) {
                return;
            }
            sampler.enabled = true;
            sampler.cpuDir = bool;
        }
        ((ListenerQueue) sampler.state).flush(sampler);
    }
}
