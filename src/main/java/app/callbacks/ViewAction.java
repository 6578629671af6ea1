package app.callbacks;

import android.view.View;

/** An accessibility action on a view: onAction performs it and tells whether it was handled. */
public interface ViewAction {
    boolean onAction(View view);
}
