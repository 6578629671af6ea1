/*
 * The last step of the editor-close reveal (CallbackTask kind 1): once the wait before it has
 * passed (renderer frames for kind 0, home noise frames for kind 1, through NoiseCheckTask), the
 * page recorded when the close began is shown at once, as CallbackTask does after 160 ms when the
 * pack pages are already showing.
 */
package app.actions;

import app.functions.Action;
import kotlin.Unit;

import com.qualaza.app.MainActivity;

public final class ItemKind implements Action {
    public final MainActivity activity;
    public final int pageId;
    public final int kind;

    public ItemKind(MainActivity activity, int pageId, int kind) {
        this.activity = activity;
        this.pageId = pageId;
        this.kind = kind;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        this.activity.getPageController().showPage(0L, this.pageId);
        return Unit.INSTANCE;
    }
}
