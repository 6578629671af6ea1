/*
 * Runs one screen action chosen by kind: the pending action, opening terms or privacy through
 * AppUtils with the screen's host, or calling error.showError(null).
 */
package app.ui3;

import app.net.AppUtils;

public final class NavigationTask implements o6.a_2
{
    public final BaseFormView screen;
    public final int kind;


    public NavigationTask(BaseFormView screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // pendingAction runs only while the screen is alive, so a task firing after
                // teardown does nothing.
                if (this.screen.alive) {
                    this.screen.pendingAction.perform();
                }
                return a6.m_2.a;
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
        return a6.m_2.a;
    }

    }
