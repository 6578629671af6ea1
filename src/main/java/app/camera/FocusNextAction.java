package app.camera;

import app.ui.PageView;
import app.ui.PasswordField;

/**
 * Kind 7: the keyboard's "next" on a form field moves the focus on to the given field.
 */
public final class FocusNextAction implements g3.a_2 {
    public final int kind;
    public final Object target;

    public FocusNextAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a() {
        PageView.focusField((PasswordField) target);
        return kotlin.Unit.INSTANCE;
    }
}
