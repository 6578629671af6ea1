/*
 * A message-only PackResult that toEffectState turns into DefaultState.
 */
package app.pack;

public final class EmptyState extends PackResult {
    public final String message;

    public EmptyState(String msg) {
        this.message = msg;
    }
}
