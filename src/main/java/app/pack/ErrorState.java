/*
 * A message-only PackResult that toEffectState turns into LoadingState.
 */
package app.pack;

public final class ErrorState extends PackResult {
    public final String message;

    public ErrorState(String msg) {
        this.message = msg;
    }
}
