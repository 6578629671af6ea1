package app.ui;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touches on the sign-up page's consent text: a tap on a link is left to the links, a tap on the
 * rest of the sentence ticks the terms checkbox beside it.
 */
public final class TouchRouter implements View.OnTouchListener {
    public final RegisterPage page;
    public final int kind;

    public TouchRouter(RegisterPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || !(view instanceof TextView)) {
            return false;
        }
        TextView text = (TextView) view;
        Layout layout = text.getLayout();
        if (layout == null) {
            return false;
        }
        int x = (int) event.getX() - text.getTotalPaddingLeft() + text.getScrollX();
        int y = (int) event.getY() - text.getTotalPaddingTop() + text.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        CharSequence content = text.getText();
        if (content instanceof Spanned && ((Spanned) content).getSpans(offset, offset, ClickableSpan.class).length > 0) {
            return false;
        }
        page.termsCheckbox.performClick();
        return true;
    }
}
