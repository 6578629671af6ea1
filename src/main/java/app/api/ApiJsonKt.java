/*
 * How a sync (marks, card order) reads the answer of the API: a JSON answer is DONE, a 409
 * conflict NEWER (the server holds a newer state), a "not_signed_in" error SIGNED_OUT, no answer,
 * a 429 or a server error LATER, and any other error SKIP.
 */
package app.api;

import app.author.SyncOutcome;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.JsonResult;

public final class ApiJsonKt {
    private ApiJsonKt() {
    }

    public static SyncOutcome toSyncResult(ApiResult result) {
        if (result instanceof JsonResult) {
            return SyncOutcome.DONE;
        }
        if (!(result instanceof ApiError)) {
            return SyncOutcome.LATER;
        }
        ApiError error = (ApiError) result;
        if (error.code.equals("not_signed_in")) {
            return SyncOutcome.SIGNED_OUT;
        }
        if (error.status == 409) {
            return SyncOutcome.NEWER;
        }
        return error.status == 429 || error.status >= 500 ? SyncOutcome.LATER : SyncOutcome.SKIP;
    }
}
