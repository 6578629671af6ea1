package app.ui;

/**
 * A label paired with the action its popup entry runs on click.
 */
public final class PendingAction {
    public final String label;
    public final g3.a_2 action;

    public PendingAction(String label, g3.a_2 action) {
        this.label = label;
        this.action = action;
    }
}
