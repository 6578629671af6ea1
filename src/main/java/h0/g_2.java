// kotlin.NoWhenBranchMatchedException under its short name: thrown where a when/switch meets a
// value it does not cover, and by AppInitializer to wrap an initializer's failure.
package h0;

import kotlin.NoWhenBranchMatchedException;

public final class g_2 extends NoWhenBranchMatchedException {
    public g_2() {
    }

    public g_2(Throwable cause) {
        super(cause);
    }
}
