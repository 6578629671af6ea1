package app.net;

import app.capture.FetchFailedException;
import app.capture.TimeoutFetchException;
import app.ui.EndpointSelector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs a request against a base and, when no answer came from there, once more against the base
 * chosen afresh. A timeout and an unreachable base are each reported to their hook with the base
 * that failed. A public GET takes its second base through EndpointSelector.pickBase in read-failure
 * mode; other requests ask the given supplier again. An HTTP error is an answer: it is not retried.
 */
public final class Retry {
    private Retry() {
    }

    public static Object attempt(boolean retryable, Function0<?> base, Function1<? super String, ?> onTimeout,
                                 Function1<? super String, ?> onUnreachable, boolean publicGet,
                                 Function1<? super String, ?> request) throws Exception {
        String first = (String) base.invoke();
        if (first == null) {
            return null;
        }
        try {
            return request.invoke(first);
        } catch (Exception e) {
            report(e, onTimeout, onUnreachable);
            if (!retryable) {
                throw e;
            }
        }
        String second = publicGet ? EndpointSelector.pickBase(true) : (String) base.invoke();
        if (second == null) {
            return null;
        }
        try {
            return request.invoke(second);
        } catch (Exception e) {
            report(e, onTimeout, onUnreachable);
            throw e;
        }
    }

    // Any other failure (an HTTP error is an answer) propagates at once, before any retry.
    private static void report(Exception e, Function1<? super String, ?> onTimeout,
                               Function1<? super String, ?> onUnreachable) throws Exception {
        if (e instanceof TimeoutFetchException) {
            onTimeout.invoke(((TimeoutFetchException) e).destination);
        } else if (e instanceof FetchFailedException) {
            onUnreachable.invoke(((FetchFailedException) e).destination);
        } else {
            throw e;
        }
    }
}
