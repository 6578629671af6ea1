/*
 * Action that reports, each time it runs, whether the view's current tab is the same instance as
 * tab; both variants give the same answer, and later tab changes show up in the result.
 */
package app.ui;

import app.callbacks.Action;

public final class TabSelectedCheck implements Action {
    public final int variant;
    public final ListTab tab;
    public final HomeView view;

    public TabSelectedCheck(HomeView view, ListTab listTab, int i) {
        this.variant = i;
        this.view = view;
        this.tab = listTab;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(this.view.getCurrentTab() == this.tab);
            default:
                return Boolean.valueOf(this.view.getCurrentTab() == this.tab);
        }
    }
}
