// Stand-in for CameraX camera-pipe: the coroutine body (short name) that a graph's event starts on its scope; kind 13 hands a camera-pipe event on, which this stand-in has no use for.
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class e1_2 implements Function2<Object, Object, Object> {
    public final Object event;
    public final int kind;

    public e1_2(Object event, Object continuation, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
