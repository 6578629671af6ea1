/*
 * Runs menu actions on a PageStack, chosen by mode. Mode 0 pushes the vibration probe, modes 1 and 2
 * pop the top page, mode 3 opens sign-in and any other mode opens registration. The sign-in and
 * register cases reuse a page of that kind when one sits below the top: they pop back to it
 * instead of pushing another.
 */
package app.settings;

import java.util.ArrayList;

import app.functions.Action;
import app.ui3.PageStack;
import app.ui3.RegisterScreen;
import app.ui3.Screen;
import app.ui3.SignInPage;

public final class MainMenuActions implements Action {
    public final int mode;
    public final PageStack screen;

    public MainMenuActions(PageStack pageStack, int i) {
        this.mode = i;
        this.screen = pageStack;
    }

    @Override // app.functions.Action
    public final Object get() {
        switch (this.mode) {
            case 0:
                PageStack.push(this.screen, new VibrationTestScreen(this.screen), 14);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.screen.popTop();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.screen.popTop();
                return kotlin.Unit.INSTANCE;
            case 3:
                ArrayList<Screen> collectKinds = this.screen.collectKinds();
                Screen screen = Screen.SIGN_IN;
                // lastIndexOf picks the match nearest the top. For example, with kinds [X,
                // SIGN_IN, Y] the index is 1, which is below the top index 2, so the stack pops to
                // index 1. With [X, SIGN_IN] the match is the top itself, so the index becomes -1
                // and a new SignInPage is pushed on top of it.
                int lastIndexOf = collectKinds.lastIndexOf(screen);
                // Only a page below the top of the stack can be returned to
                if (lastIndexOf < 0 || lastIndexOf >= collectKinds.size() - 1) {
                    lastIndexOf = -1;
                }
                if (lastIndexOf < 0) {
                    PageStack.push(this.screen, new SignInPage(this.screen, "account"), 14);
                    return kotlin.Unit.INSTANCE;
                }
                this.screen.popToIndex(lastIndexOf);
                return kotlin.Unit.INSTANCE;
            default:
                ArrayList<Screen> collectKinds2 = this.screen.collectKinds();
                Screen screen2 = Screen.REGISTER;
                // Same rule as the sign-in case, applied to REGISTER.
                int lastIndexOf2 = collectKinds2.lastIndexOf(screen2);
                if (lastIndexOf2 < 0 || lastIndexOf2 >= collectKinds2.size() - 1) {
                    lastIndexOf2 = -1;
                }
                if (lastIndexOf2 < 0) {
                    PageStack.push(this.screen, new RegisterScreen(this.screen), 14);
                    return kotlin.Unit.INSTANCE;
                }
                this.screen.popToIndex(lastIndexOf2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
