/*
 * Closes a page in two stages. Kind 0 starts the slide-out animation and passes a kind-1 copy of
 * itself as its completion. Kind 1, or any other value, then removes the view and hides the stack
 * (visibility 4, INVISIBLE) once no pages remain. It also clears the activity's pageClosing flag.
 */
package app.ui3;

import app.camera.AppHelper;
import functions.Action;
import kotlin.Unit;

public final class RemoveViewAction implements Action {
    public final PageStack pages;
    public final BaseFormView view;
    public final int kind;

    public RemoveViewAction(PageStack pages, BaseFormView view, int kind) {
        this.kind = kind;
        this.pages = pages;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                pages.removeView(view);
                if (pages.pages.isEmpty()) {
                    pages.setVisibility(4);
                }
                pages.activity.pageClosing = false;
                return Unit.INSTANCE;
            }
            case 0:
        }
        RemoveViewAction removeViewAction = new RemoveViewAction(this.pages, this.view, 1);
        AppHelper.slideOutPage(this.pages.activity, this.view, removeViewAction);
        return Unit.INSTANCE;
    }
}
