/*
 * A Function0 that takes view out of the owner's container, then runs onEnd when one was given,
 * and returns Unit.INSTANCE. Every kind value takes the same path; OverlayFader builds it with kind 0 as
 * the last step of dismissing its content.
 */
package app.animation;

import kotlin.Unit;

import android.view.View;

import app.gallery.TaskRunner2;
import app.ui2.ListItemView;

import kotlin.jvm.functions.Function0;

public final class ViewRemovalAction implements Function0 {
    public final View view;
    public final Function0 onEnd;
    public final int kind;

    public final OverlayFader owner;
    public ViewRemovalAction(OverlayFader owner, ListItemView view, TaskRunner2 onEnd,int kind) {
        this.kind = kind;
        this.owner= owner;
        this.view = view;
        this.onEnd = onEnd;
    }
    @Override
    public Object invoke() {
        switch(kind){
            case 0:{
                owner.container.removeView(view);
                // onEnd runs only after removeView, so it sees the view already gone from the
                // container.
                if (onEnd != null) {
                    onEnd.invoke();
                }
                return Unit.INSTANCE;
            }
            default :{
                owner.container.removeView(view);
                if (onEnd != null) {
                    onEnd.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
