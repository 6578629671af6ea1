package app.camera;

import app.ui.PageView;
import app.ui.PasswordField;
import kotlin.jvm.functions.Function0;

/**
 * Kind 7: the keyboard's "next" on a form field moves the focus on to the given field.
 */
public final class FocusNextAction implements Function0 {
    public final int kind;
    public final Object target;

    public FocusNextAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        PageView.focusField((PasswordField) target);
        return kotlin.Unit.INSTANCE;
    }
}
