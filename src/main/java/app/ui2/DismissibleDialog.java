/*
 * Dialog for a ModalDialog that passes outside taps and the back key to the owner's animated
 * dismissal. It acts only when the owner is cancelable and not already dismissing.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import app.camera.TaskDispatcher;
import com.qualaza.app.R;

public final class DismissibleDialog extends Dialog {
    public final ModalDialog owner;

    public DismissibleDialog(ModalDialog owner, Context ctx) {
        super(ctx, R.style.GlassDialog);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Window window = this.getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            if (decor != null) {
                // Action 1 is ACTION_UP, so only the release of a touch counts.
                boolean released = event.getAction() == 1;
                float x = event.getX();
                float y = event.getY();
                float w = decor.getWidth();
                float h = decor.getHeight();
                ModalDialog owner = this.owner;
                boolean cancelable = owner.cancelable;
                boolean dismissing = owner.dismissing;
                // A tap released outside the dialog window dismisses it
                if (released && cancelable && !dismissing && (x < 0.0f || y < 0.0f || x > w || y > h) && cancelable) {
                    owner.dismiss(new TaskDispatcher(29, owner));
                }

                // Every touch is consumed while a decor view exists, whether or not it dismisses.
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onBackPressed() {
        ModalDialog owner = this.owner;
        boolean cancelable = owner.cancelable;
        boolean dismissing = owner.dismissing;
        if (cancelable && !dismissing && cancelable) {
            owner.dismiss(new TaskDispatcher(29, owner));
        }
    }
}
