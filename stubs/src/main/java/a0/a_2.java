// Stand-in for a datatransport helper under a short name whose int picks what it is (kind 16 the wall clock, kind 15 the time since boot, as its builders pass).
package a0;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
