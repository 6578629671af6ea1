package app.functions;

/** Kotlin's Function2 under the name the app uses: callers also call it as accept. */
public interface BiFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    default Object accept(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}
