/*
 * A two-argument function that several small lambdas of the app were merged into; the kind picks
 * the body. 8 and 9: the revision merges of MovieCache (the old revision plus the new one). 10:
 * the setter of a view's accessibility mode that androidx.lifecycle.h0_2 restores.
 */
package e6;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (kind == 10) {
            ((View) first).setImportantForAccessibility((Integer) second);
            return kotlin.Unit.INSTANCE;
        }
        return (Integer) first + (Integer) second;
    }
}
