/*
 * Runnable posted against a NavSheet: action 0 sends an accessibility event and performs an
 * accessibility action on the sheet's title view, any other action finishes closing the sheet.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Runnable {
    public final int action;
    public final NavSheet sheet;

    public DeferredAction(NavSheet sheet, int i) {
        this.action = i;
        this.sheet = sheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NavSheet sheet = this.sheet;
        switch (this.action) {
            case 0:
                sheet.title.sendAccessibilityEvent(8);
                sheet.title.performAccessibilityAction(64, null);
                return;
            default:
                // Closes only when no transition is animating and the visibility is 0, then sets
                // it to 8 and calls onClosed if one is set.
                if (!sheet.transition.state.animating && sheet.getVisibility() == 0) {
                    sheet.setVisibility(8);
                    Function0 onClosed = sheet.getOnClosed();
                    if (onClosed != null) {
                        onClosed.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
