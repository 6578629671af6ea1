/*
 * Runnable that calls maybeLoadMore on an author view; every mode does the same.
 */
package app.author;

public final class ReloadTask implements Runnable {
    public final int mode;
    public final AuthorView screen;

    public ReloadTask(AuthorView screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                screen.maybeLoadMore();
                break;
            default:
                screen.maybeLoadMore();
                break;
        }
    }
}
