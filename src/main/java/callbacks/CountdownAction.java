package callbacks;

/**
 * End callbacks of a group of animations, chosen by kind: 6 counts down the counter shared by the
 * group's springs and runs the group's end task when the last one ends.
 */
public final class CountdownAction implements o6.a_2 {
    public final p6.l_2 remaining;
    public final int kind;
    public final o6.a_2 then;

    public CountdownAction(p6.l_2 remaining, int kind, o6.a_2 then) {
        this.remaining = remaining;
        this.kind = kind;
        this.then = then;
    }

    @Override
    public final Object a() {
        p6.l_2 counter = this.remaining;
        counter.d--;
        if (counter.d == 0) {
            this.then.a();
        }
        return kotlin.Unit.INSTANCE;
    }
}
