/*
 * Builds a vertical, horizontally centred dialog column: a large title, then a dimmed message 280
 * dp wide with 4 dp of top padding, then optional retry and remove-from-favorites buttons, each 16
 * dp below the view before it. The mode field records which constructor ran. getChildDrawingOrder
 * uses it to draw children in plain index order after the one-argument constructor and defers to
 * LinearLayout after the full one.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import app.camera.DialogInfo;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function0;

public final class DialogLayout extends LinearLayout {
    public DialogLayout(Context cn) {
        super(cn);
        // Mode 0 makes getChildDrawingOrder return each drawing position unchanged.
        mode = 0;
    }


    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        switch (mode) {
            case 0:
                return drawingPosition;
            default:
                return super.getChildDrawingOrder(childCount, drawingPosition);
        }

    }

    public final int mode;

    public DialogLayout(Context context, DialogInfo info, Function0 onRemove, Function0 onRetry) {
        super(context);
        mode = 1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(ComponentFactory.createTextViewWithDefaults(context, info.title, ComponentFactory.headlineLarge, -1, 0, 32));
        View message = ComponentFactory.createTextViewWithDefaults(context, info.message, ComponentFactory.titleSmallBold, 0x80FFFFFF, 0, 32);
        message.setPadding(0, (int) ViewHelper.viewDpToPx(message, 4f), 0, 0);
        // The message width is fixed at 280 dp while its height wraps its content (-2 is
        // WRAP_CONTENT), so long text wraps onto more lines instead of widening the dialog.
        addView(message, new LinearLayout.LayoutParams((int) ViewHelper.viewDpToPx(this, 280f), -2));
        // The retry button appears only when info.showRetry is set, and tapping it runs onRetry.
        if (info.showRetry) {
            LinearLayout btn = ComponentFactory.createLabeledButton(context, ActivityHelpers.localized("Try again", "Повторить"), null, true, 48f, 24f, 24f, ComponentFactory.titleSmall, null, null, null, onRetry, 1792);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = (int) ViewHelper.viewDpToPx(this, 16f);
            addView(btn, lp);
        }
        // The remove button is added only when onRemove is non-null, so callers pass null to leave
        // it out; when both buttons are shown, retry comes first.
        if (onRemove != null) {
            LinearLayout removeBtn = ComponentFactory.createLabeledButton(context, ActivityHelpers.localized("Remove from favorites", "Убрать из избранного"), null, true, 48f, 24f, 24f, ComponentFactory.titleSmall, null, null, null, onRemove, 1792);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = (int) ViewHelper.viewDpToPx(this, 16f);
            addView(removeBtn, lp);
        }
    }
}
