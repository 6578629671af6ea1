package app.functions;

/** Kotlin's Function1 under the name the app uses: implementers write it as invoke, accept, handle or invokeSuspend. */
public interface ValueCallback2 extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    default Object invoke(Object p1) {
        return accept(p1);
    }

    default Object accept(Object p1) {
        return handle(p1);
    }

    default Object handle(Object p1) {
        return invokeSuspend(p1);
    }

    default Object invokeSuspend(Object p1) {
        return invoke(p1);
    }
}
