package app.camera;

import android.view.View;

import app.ui.HomeView;
import kotlin.jvm.functions.Function0;

/**
 * A small action on a view, picked by kind. Kind 12 shows a preview's shade once its image is
 * set. Kind 13 gives the home view's swipe threshold: the top of its effect list in the scroll
 * content, in pixels, so only touches on the list page between tags.
 */
public final class ViewActionTask implements Function0 {
    public final int kind;
    public final Object target;

    public ViewActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 12:
                ((View) this.target).setVisibility(0);
                return kotlin.Unit.INSTANCE;
            default: {
                HomeView screen = (HomeView) this.target;
                int top = 0;
                View view = screen.listLayout;
                while (view != null && view != screen.scrollView) {
                    top += view.getTop();
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                return Integer.valueOf(top);
            }
        }
    }
}
