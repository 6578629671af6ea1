/*
 * What runs once AppHelper.animateSlideValue has brought the slide to its end. Kinds 0, 1 and 4
 * end a slide to 1 (showTab while the sheet closes, the return to a page, a released swipe that
 * springs back): the page is back over the camera. Kinds 2 and 5 end a slide to 0 (dismissSheet
 * through MainActivityAction 28, a weak swipe on larger screens): the sheet is dismissed.
 */
package app.main;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class SlideFinishAction implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public SlideFinishAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
            case 5:
                this.activity.onSheetDismissed(true);
                return kotlin.Unit.INSTANCE;
            default:
                this.activity.onPageReturned(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
