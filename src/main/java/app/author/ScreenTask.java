/*
 * A callback that takes no arguments and acts on one author view. Mode 0 navigates back, modes 1
 * and 2 reload, and any other mode retries the next page.
 */
package app.author;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** One class serves several callbacks of the author view; mode picks which one runs. */
public final class ScreenTask implements Function0 {
    public final int mode;
    public final AuthorView screen;

    public ScreenTask(AuthorView screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                screen.getPages().removePage(screen);
                break;
            case 1:
                screen.reload();
                break;
            case 2:
                screen.reload();
                break;
            default:
                // Clears the failure flag that PageUpdate sets when a page fails to load, then
                // asks for the next page again.
                screen.failed = false;
                screen.loadNextPage();
                break;
        }
        return Unit.INSTANCE;
    }
}
