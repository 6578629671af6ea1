/*
 * Wraps an action as a guard: when the action returns true, one page chosen by kind is pushed onto
 * owner with the value 14, otherwise nothing is pushed, and kotlin.Unit.INSTANCE is returned either way.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;

public final class GateTask implements Function0
{
    public final Function0 action;
    public final PageStack owner;
    public final int kind;


    public GateTask(Function0 action, PageStack owner, int kind) {
        super();
        this.kind = kind;
        this.action = action;
        this.owner = owner;
    }
    @Override
    public final Object invoke() {
        // Kind 0 opens the name form (AccountFormPage), kinds 1 and 2 open ChangeCredentialScreen
        // with mode 0 (email) or 1 (password), and any other value opens GoogleLinkPage.
        switch (this.kind) {
            case 0: {
                // The result is unboxed, so a null or non-Boolean result from action throws
                // instead of skipping the push.
                if ((Boolean) this.action.invoke()) {
                    PageStack owner = this.owner;
                    PageStack.push(owner, new AccountFormPage(owner), 14);
                }
                kotlin.Unit v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            case 1: {
                if ((Boolean) this.action.invoke()) {
                    PageStack owner2 = this.owner;
                    PageStack.push(owner2, new ChangeCredentialScreen(owner2, 0), 14);
                }
                kotlin.Unit v1 = kotlin.Unit.INSTANCE;
                return v1;
            }
            case 2: {
                if ((Boolean) this.action.invoke()) {
                    PageStack owner3 = this.owner;
                    PageStack.push(owner3, new ChangeCredentialScreen(owner3, 1), 14);
                }
                kotlin.Unit v2 = kotlin.Unit.INSTANCE;
                return v2;
            }
            default: {
                if ((Boolean) this.action.invoke()) {
                    PageStack owner4 = this.owner;
                    PageStack.push(owner4, new GoogleLinkPage(owner4), 14);
                }
                kotlin.Unit v3 = kotlin.Unit.INSTANCE;
                return v3;
            }
        }
    }

    }
