/*
 * Forwards a click to the clickAction of the CreatedEffectsView it holds; action 0 and every other
 * value take the same path, so the index does not change behaviour.
 */
package app.ui3;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CreatedEffectsView block;

    public ActionClickListener(CreatedEffectsView block, int _action) {
        this.action = _action;
        this.block = block;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                this.block.clickAction.invoke();
                break;
            default:
                this.block.clickAction.invoke();
        }
    }
}
