/*
 * Kotlin no-argument callback that sends one guest-transfer command, for a given post and name, to
 * SessionActions.handleGuestTransfer with the stored activity.
 */
package app.ui3;

import app.actions.GuestCommand;
import app.net.SessionActions;
import com.qualaza.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DecisionCallable implements Function0 {

    public final int kind;
    public final MainActivity activity;
    public final String postId;
    public final String name;

    public DecisionCallable(int kind, MainActivity activity, String postId, String name) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.postId = postId;
        this.name = name;
    }

    @Override
    public Object invoke() {
        GuestCommand command;
        // kind 0 sends "decline", and every other value sends "adopt", so an unexpected kind
        // adopts.
        switch (this.kind) {
            case 0:
                command = new GuestCommand("decline", this.postId, this.name);
                SessionActions.handleGuestTransfer(this.activity, command);
                break;
            default:
                command = new GuestCommand("adopt", this.postId, this.name);
                SessionActions.handleGuestTransfer(this.activity, command);
        }
        // Returns Unit because Function0 has to return a value.
        return Unit.INSTANCE;
    }
}
