/*
 * Stand-in for CameraX camera-pipe's completion handlers under a short name, chosen by kind: when
 * the request it watches completes, kind 16 completes the given deferred the same way, kind 17
 * the deferred of the given close request (s.e3) — so a request dropped for a later one finishes
 * with it (app.ui.RequestFilter kind 4).
 */
package a4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Throwable cause) {
        r3.o_2 done = this.kind == 17 ? ((s.e3) this.target).b : (r3.o_2) this.target;
        if (cause != null) {
            done.f0(cause);
        } else {
            done.S(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
