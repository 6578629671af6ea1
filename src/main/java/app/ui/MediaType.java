/*
 * A relayout of the HomeView posted by LayoutChangeListener after a size change, built as
 * new MediaType(home, kind): kinds 9, 10 and 13 (a new width) build the cards again at the new
 * card width; kind 11 (the title's height changed) places the title and avatar again.
 */
package app.ui;

public final class MediaType implements Runnable {
    public final HomeView home;
    public final int kind;

    public MediaType(HomeView home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 11) {
            this.home.updateOffsets();
        } else {
            this.home.rebuildCards();
        }
    }
}
