// Stand-in for CameraX camera-pipe: a completion handler (short name) that the kind picks. 16: complete the deferred it holds; 17: complete the pruned command's deferred. g runs it with a value.
package a4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void g(s.b_2 value) {
        invoke(value);
    }

    @Override
    public Unit invoke(Object cause) {
        r3.o_2 deferred = kind == 17 ? ((s.e3) target).b : (r3.o_2) target;
        deferred.S(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
