/*
 * Runs one request at a time through static state and fans its outcome out to every caller that
 * asked meanwhile. A caller first calls tryStart and sends the request only when it returns true.
 * The response must then go to dispatchResult, which clears dispatching and runs the queued
 * callbacks. A failed check blocks new attempts for ten minutes.
 */
package app.ui3;

import app.camera2.DispatchLambda;
import kotlin.jvm.functions.Function0;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class RequestGate {

	public static boolean authenticated;
	public static boolean notified;
	public static DispatchLambda listener;
	/**
	 * -1 means no failure is recorded; any other value is the time of the last failed check.
	 */
	public static long lastFailureTime = -1L;
	public static boolean dispatching;
	// Запросы, ждущие исхода текущего обращения.
	public static final ArrayList<PendingRequest> queue = new ArrayList<>();

	// Ставит запрос в очередь; true — вызывающий сам отправляет запрос.
	public static boolean tryStart(long now, PendingRequest request) {

		// While a request is in flight, later callers only wait for its result.
		if (dispatching) {
			queue.add(request);
			return false;
		}
		// После неудачи повтор не раньше чем через 10 минут.
		if (lastFailureTime >= 0L && now - lastFailureTime < 600000L) {
			// For example, a failure at 1,000,000 and now at 1,300,000 gives 300,000 < 600,000.
			// The call is refused and the request is answered at once against the current state.
			if (authenticated && request.onSuccess != null) {
				request.onSuccess.invoke();
			}
			if (notified != request.expectedLoggedIn && request.onFailure != null) {
				request.onFailure.invoke();
			}
			return false;
		}
		dispatching = true;
		queue.add(request);
		return true;
	}

	// Успех — в ответе есть client_id и nonce; 404 или ответ без них — неудача.
	public static void dispatchResult(ApiResult result, long t) {

		dispatching = false;
		boolean isJson = result instanceof JsonResult;
		handled: {
			if (isJson) {
				JSONObject json = ((JsonResult) result).json;
				String clientId = AuthText.optTrimmed(json, "client_id");
				String nonce;
				GoogleConfig config;
				if (clientId != null && (nonce = AuthText.optTrimmed(json, "nonce")) != null) {
					config = new GoogleConfig(clientId, nonce);
				} else {
					config = null;
				}
				if (config != null) {
					authenticated = true;
					lastFailureTime = -1L;
					// The listener hears only transitions, not every success.
					if (!notified) {
						notified = true;
						DispatchLambda current = listener;
						if (current != null) {
							current.invoke(Boolean.TRUE);
						}
					}
					break handled;
				}
			}
			// A non-JSON result other than a 404 error, such as EmptyResult, changes neither the
			// state nor the failure time; queued callbacks still run against the old state.
			if (isJson || (result instanceof ApiError && ((ApiError) result).status == HttpURLConnection.HTTP_NOT_FOUND)) {

				authenticated = false;
				lastFailureTime = t;
				if (notified) {
					notified = false;
					DispatchLambda current = listener;
					if (current != null) {
						current.invoke(Boolean.FALSE);
					}
				}
			}
		}
		// Copying and then clearing lets callbacks call tryStart and enqueue into a fresh queue
		// without disturbing this loop.
		ArrayList<PendingRequest> pending = new ArrayList<>(queue);
		queue.clear();
		for (PendingRequest request : pending) {

			if (authenticated) {
				Function0 onSuccess = request.onSuccess;
				if (onSuccess != null) {
					onSuccess.invoke();
				}
			}
			// A request may get both callbacks: onSuccess when authenticated, and onFailure
			// whenever the notified state differs from the one it expected.
			if (notified != request.expectedLoggedIn) {
				Function0 onFailure = request.onFailure;
				if (onFailure != null) {
					onFailure.invoke();
				}
			}
		}
	}
}
