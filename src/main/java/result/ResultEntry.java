/*
 * A registered activity-result request: the callback that gets the result and the contract that
 * parses the returned intent into it.
 */
package result;

import androidx.activity.result.contract.ActivityResultContract;

public final class ResultEntry {
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public ResultEntry(ResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
