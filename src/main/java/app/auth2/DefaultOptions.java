/*
 * Singleton options object for o3.b_2. Equality holds for any DefaultOptions once the chained
 * r_2.i checks pass, and the hash comes from a fixed array.
 */
package app.auth2;

import java.util.Arrays;

import q3.r_2;

public final class DefaultOptions implements o3.b_2 {
    public static final DefaultOptions INSTANCE = new DefaultOptions();

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultOptions)) {
            return false;
        }
        return r_2.i(null, null) && r_2.i(null, null) && r_2.i(null, null) && r_2.i(null, null) && r_2.i(null, null);
    }

    public final int hashCode() {
        // The array never varies, so every instance returns the same hash.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
