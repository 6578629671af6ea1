/*
 * The coroutine body that starts a session's repeating request again after the camera asked for
 * it (c_2 kind 5): the request becomes the session's repeating request once more.
 */
package session;

import app.capture2.RepeatingRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SaveRequest implements Function2<Object, Continuation<? super Unit>, Object> {
    public final CaptureSession session;
    public final RepeatingRequest request;

    public SaveRequest(CaptureSession session, RepeatingRequest request, Object unused, Continuation<?> completion) {
        this.session = session;
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        session.repeating = request;
        return Unit.INSTANCE;
    }
}
