// Stand-in for a datatransport helper under a short name whose int picks what it is: kind 16 reads the wall clock, kind 15 the time since boot.
package a0;

import android.os.SystemClock;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** The clock's time in milliseconds. */
    public long a() {
        return kind == 15 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
