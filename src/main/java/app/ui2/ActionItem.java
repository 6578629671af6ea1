/*
 * Holds one labeled entry whose enabled flag, visible flag and click action are read from a bit
 * mask when it is built.
 */
package app.ui2;

import app.rotation.ValueFactory;
import kotlin.jvm.functions.Function0;

public final class ActionItem {
    public final boolean enabled;
    public final ButtonStyle content;
    public final String label;
    public final Function0 onClick;
    public final boolean visible;

    public ActionItem(String str, ButtonStyle content, Function0 action, int i) {
        Function0 action2;
        boolean z = true;
        // Flag 8 clears enabled, flag 16 clears visible, and flag 32 swaps the given action for a
        // ValueFactory(7). For example, i = 24 gives a disabled, hidden item that keeps its own
        // action.
        boolean z2 = (i & 8) == 0;
        boolean z3 = (i & 16) != 0 ? false : z;
        if ((i & 32) != 0) {
            action2 = new ValueFactory(7);
        } else {
            action2 = action;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action2, "onClick");
        this.label = str;
        this.content = content;
        this.enabled = z2;
        this.visible = z3;
        this.onClick = action2;
    }
}
