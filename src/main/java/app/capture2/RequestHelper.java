/*
 * The value and the key under which a shot request's result is reported. Nothing in this version
 * says more of them than that the sink takes them, so the request stands for both: it is the
 * value delivered, and it keys its own success or failure.
 */
package app.capture2;

public final class RequestHelper {
    private RequestHelper() {
    }

    public static Object resolve(Object request) {
        return request;
    }

    public static Object keyOf(Object request) {
        return request;
    }
}
