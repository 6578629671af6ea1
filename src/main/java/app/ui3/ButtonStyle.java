/*
 * Maps each app button role to a ButtonStyle2 variant; SECONDARY uses GHOST, and UNDO shares
 * DANGER's look.
 */
package app.ui3;

import app.ui2.ButtonStyle2;

public enum ButtonStyle {
    PRIMARY(ButtonStyle2.PRIMARY),
    SECONDARY(ButtonStyle2.GHOST),
    DANGER(ButtonStyle2.DANGER),
    UNDO(ButtonStyle2.DANGER);

    public final ButtonStyle2 variant;

    ButtonStyle(ButtonStyle2 variant) {
        this.variant = variant;
    }
}
