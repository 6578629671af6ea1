package app.camera;

import app.ui.ParamSelectorView;
import kotlin.jvm.functions.Function0;

/**
 * Run when a notice hides; kind picks what follows. Kind 9 fades the parameter selector back in
 * over 160 ms, after showLabel faded it out for the value bubble.
 */
public final class NoticeCallback implements Function0 {
    public final int kind;
    public final Object target;

    public NoticeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 9:
            default:
                ((ParamSelectorView) this.target).animate().alpha(1.0f).setDuration(160L).start();
                return kotlin.Unit.INSTANCE;
        }
    }
}
