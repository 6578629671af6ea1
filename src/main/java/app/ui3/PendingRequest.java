/*
 * A queued request's callbacks plus the login state it expects; RequestGate runs onFailure when
 * the reported state differs.
 */
package app.ui3;

import app.main.ActionTask;
import kotlin.jvm.functions.Function0;

public final class PendingRequest {

	public final Function0 onSuccess;
	public final Function0 onFailure;
	public final boolean expectedLoggedIn;

	public PendingRequest(ActionTask onSuccess, DeferredAction onFailure, boolean expectedLoggedIn) {
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.expectedLoggedIn = expectedLoggedIn;
	}
}
