/*
 * Immutable value pairing a text string with an enabled flag, as an AppUtilsKt subtype.
 */
package app.pack;

import app.media3.EffectState;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessage extends EffectState {

    public final boolean enabled;
    public final String text;

    public TextMessage(String text, boolean enabled) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.enabled = enabled;
    }
}
