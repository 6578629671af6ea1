package app.functions;

/** Kotlin's Function1 under the name the app uses, the same function type as o6.l_2: implementers write it as invoke, accept, handle or invokeSuspend. */
public interface ValueCallback2 extends o6.l_2 {
    @Override
    default Object d(Object p1) {
        return invoke(p1);
    }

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
