/*
 * The album-name input: submit keeps the action that carries the accepted name until the input
 * hands it on.
 */
package albums;

import app.gallery.PendingAction;

public class NameInput {
    public PendingAction pending;

    public void submit(PendingAction action) {
        this.pending = action;
    }
}
