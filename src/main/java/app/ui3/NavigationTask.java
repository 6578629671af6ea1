/*
 * Runs one screen action chosen by kind: going back from the page, opening terms or privacy
 * through AppUtils with the screen's host, or calling error.showError(null).
 */
package app.ui3;

import app.net.AppUtils;
import kotlin.jvm.functions.Function0;

public final class NavigationTask implements Function0
{
    public final BaseFormView screen;
    public final int kind;


    public NavigationTask(BaseFormView screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The page goes back only while it is alive, so a task firing after teardown
                // does nothing.
                if (this.screen.alive) {
                    this.screen.getPages().popTop();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AppUtils.openExternalUrlOrToast(this.screen.getHost(), "/qualaza/terms");
                break;
            }
            case 2: {
                AppUtils.openExternalUrlOrToast(this.screen.getHost(), "/qualaza/privacy");
                break;
            }
            default: {
                this.screen.error.showError(null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    }
