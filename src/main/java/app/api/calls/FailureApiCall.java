/*
 * Adapts a GlUtil result holder to the ApiCall lifecycle, so every outcome of a call ends up in
 * that holder. run executes the holder against the client taken from the CardMath, onFailure and
 * onException turn errors into a failed Status, and track records the holder in the request's
 * pendingResults map before registering a callback on it.
 */
package app.api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import androidx.activity.m_2;
import app.api.ApiClient;
import app.render.ApiRequest;
import auth.signin.GlUtil;

public final class FailureApiCall extends ApiCall {
    public final GlUtil result;

    public FailureApiCall(GlUtil glUtil) {
        super(1);
        this.result = glUtil;
    }

    @Override // app.api.calls.ApiCall
    public final void onFailure(Status status) {
        // setFailedResult can throw IllegalStateException, which is only logged so that reporting
        // a failure never throws back into the caller.
        try {
            this.result.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override // app.api.calls.ApiCall
    public final void onException(Exception e) {
        // Builds the failure message from the exception's simple class name and its localized
        // message.
        Status status = new Status(10, m_2.m(e.getClass().getSimpleName(), ": ", e.getLocalizedMessage()), null, null);
        try {
            this.result.setFailedResult(status);
        } catch (IllegalStateException e1) {
            Log.w("ApiCallRunner", "Exception reporting failure", e1);
        }
    }

    @Override // app.api.calls.ApiCall
    public final void run(CardMath cardMath) throws DeadObjectException {
        try {
            GlUtil glUtil = this.result;
            ApiClient client = cardMath.client;
            // Fails fast with a NullPointerException if the result holder is null.
            glUtil.getClass();
            try {
                glUtil.execute(client);
            } catch (DeadObjectException e) {
                glUtil.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e) {
                glUtil.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e) {
            onException(e);
        }
    }

    @Override // app.api.calls.ApiCall
    public final void track(ApiRequest apiRequest, boolean flag) {
        Map map = (Map) apiRequest.pendingResults;
        GlUtil glUtil = this.result;
        map.put(glUtil, Boolean.valueOf(flag));
        glUtil.E0(new ItemType(apiRequest, glUtil));
    }
}
