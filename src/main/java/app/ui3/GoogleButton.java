/*
 * A BusyButton with a label and a ButtonStyle, defaulting to PRIMARY; the style's ButtonStyle2
 * variant and false are passed up to the superclass.
 */
package app.ui3;

import android.content.Context;

import app.ui2.BusyButton;

public final class GoogleButton extends BusyButton {
    public GoogleButton(Context context, String label) {
        this(context, label, ButtonStyle.PRIMARY);
    }

    public GoogleButton(Context context, String label, ButtonStyle style) {
        super(context, label, style.variant, false);
    }
}
