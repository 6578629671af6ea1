/*
 * A tab of the home's tag row: tag is the filter it selects ("\0saved", "\0community" or a user
 * tag); ClickDispatcher kind 0 hands it to HomeView.selectTabIfVisible.
 */
package app.ui;

public final class FavoriteTab {
    public final String tag;

    public FavoriteTab(String tag) {
        this.tag = tag;
    }
}
