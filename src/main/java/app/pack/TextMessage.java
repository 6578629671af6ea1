/*
 * Immutable value pairing a text string with an enabled flag, as an AppUtilsKt subtype.
 */
package app.pack;

import app.media3.EffectState;

import p6.g_2;

public final class TextMessage extends EffectState {

    public final boolean enabled;
    public final String text;

    public TextMessage(String text, boolean enabled) {
        g_2.e(text, "text");
        this.text = text;
        this.enabled = enabled;
    }
}
