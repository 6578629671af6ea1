/*
 * An action waiting to be handed on: the target it is for, its kind and its value (kind 15: the
 * album name TaskRunner2 kind 11 accepted).
 */
package app.gallery;

public final class PendingAction {
    public final Object target;
    public final int kind;
    public final Object value;

    public PendingAction(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }
}
