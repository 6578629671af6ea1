/*
 * The buttons of an author page, by kind: 0 the back button closes the page, 1 and 2 retry the
 * first page after no connection or a server error, and 3 retries the next page after it failed.
 */
package app.author;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthorViewAction implements Function0 {
    public final AuthorView view;
    public final int kind;

    public AuthorViewAction(AuthorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.view.getPages().removePage(this.view);
                break;
            case 1:
            case 2:
                this.view.reload();
                break;
            default:
                this.view.loadNextPage();
                break;
        }
        return Unit.INSTANCE;
    }
}
