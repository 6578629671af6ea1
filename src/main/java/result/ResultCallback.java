/*
 * Receives the parsed result of an activity-result request.
 */
package result;

public interface ResultCallback {
    void onResult(Object result);
}
