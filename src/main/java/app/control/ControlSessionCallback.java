/*
 * SessionCallback that keeps one control object registered in ControlCallbacks while a repeating
 * request is set. setRepeatingRequest re-registers the control with the session's parameters and
 * then hands it the request. reset fails any pending results the control holds, under its lock,
 * and then unregisters it.
 */
package app.control;

import app.async.CompletableResult;
import app.capture2.ControlCallbacks;
import app.capture2.RepeatingRequest;
import app.capture2.SessionCallback;
import app.capture2.SessionConfig;
import app.core.ControlInactiveException;

import o.a_2;

/**
 * Передаёт объекту управления камерой текущий повторяющийся запрос
 * и регистрирует его в ControlCallbacks.
 *
 * @param control Объект управления камерой.
 * @param session Конфигурация сессии.
 * @param callbacks Коллбэки, в которых регистрируется объект управления.
 */
public final class ControlSessionCallback implements SessionCallback {
    public final a_2 control;
    public final SessionConfig session;
    public final ControlCallbacks callbacks;
    public RepeatingRequest currentRequest;

    public ControlSessionCallback(
            a_2 control,
            SessionConfig session,
            ControlCallbacks callbacks
    ) {
        this.control = control;
        this.session = session;
        this.callbacks = callbacks;
    }

    /** Установка текущего повторяющегося запроса. */
    @Override
    public void setRepeatingRequest(RepeatingRequest repeatingRequest) {
        this.currentRequest = repeatingRequest;

        // A null request is stored but leaves the registration unchanged.
        if (this.currentRequest != null) {
            // Removing and then adding means each call re-registers the control with the current
            // session.parameters.
            callbacks.remove(control);
            callbacks.add(control, session.parameters);
            control.a(currentRequest, false);
        }
    }

    @Override
    public void reset() {
        // незавершённые ожидания получают ошибку неактивного управления
        synchronized (control.e) {
            // Each pending result is cleared before it is failed, so a second reset finds null and
            // does not fail it again.
            CompletableResult first = control.g;
            if (first != null) {
                control.g = null;
                first.fail(new ControlInactiveException("The camera control has became inactive."));
            }
            CompletableResult second = control.h;
            if (second != null) {
                control.h = null;
                second.fail(new ControlInactiveException("The camera control has became inactive."));
            }
        }
        // Unregistering happens outside the lock, after both pending results have been failed.
        callbacks.remove(control);
    }
}
