/*
 * Runs next only while the screen is alive, so deferred work is dropped once the screen is gone;
 * both kinds behave the same and always return kotlin.Unit.INSTANCE.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;

public final class ConditionalTask implements Function0
{
    public final BaseFormView screen;
    public final kotlin.jvm.functions.Function0 next;
    public final int kind;


    public ConditionalTask(BaseFormView screen, kotlin.jvm.functions.Function0 next, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
        this.next = next;
    }
    @Override
    public final Object invoke() {
        Object v0;
        switch (this.kind) {
            case 0: {
                if (this.screen.alive) {
                    // next's own result is discarded.
                    this.next.invoke();
                }
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            default: {
                if (this.screen.alive) {
                    this.next.invoke();
                }
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
        }
    }

    }
