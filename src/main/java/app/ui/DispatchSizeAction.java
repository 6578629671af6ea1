/*
 * Adapts one of a HomeView's upload callbacks to a no-argument Function0. invoke picks the
 * callback by kind: 0 onOpenLocal, 1 onCameraLocal, 2 onEditLocalDetails, and any other value
 * onDeleteLocal. It passes that callback the stored PendingUpload's tag and name, skips a null
 * callback silently, and always returns Unit.INSTANCE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Passes a tile's origin to one of the effects panel's callbacks, chosen by kind. */
public final class DispatchSizeAction implements Function0 {
    public final int kind;
    public final HomeView owner;
    /**
     * Its tag and name are read only when invoke runs, not when the action is built.
     */
    public final PendingUpload size;

    public DispatchSizeAction(HomeView owner, PendingUpload size, int kind) {
        this.kind = kind; this.owner = owner; this.size = size;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: {
                HomeView panel = owner;
                PendingUpload origin = size;
                if (panel.onOpenLocal != null) panel.onOpenLocal.invoke(origin.tag, origin.name);
                break;
            }
            case 1: {
                HomeView panel = owner;
                PendingUpload origin = size;
                if (panel.onCameraLocal != null) panel.onCameraLocal.invoke(origin.tag, origin.name);
                break;
            }
            case 2: {
                HomeView panel = owner;
                PendingUpload origin = size;
                if (panel.onEditLocalDetails != null)
                    panel.onEditLocalDetails.invoke(origin.tag, origin.name);
                break;
            }
            // Any kind other than 0, 1 or 2, negatives included, deletes.
            default: {
                HomeView panel = owner;
                PendingUpload origin = size;
                if (panel.onDeleteLocal != null) panel.onDeleteLocal.invoke(origin.tag, origin.name);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
