package h3;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Kotlin's FunctionReferenceImpl under its short name: d is the bound receiver the subclasses call. */
public class g_2 extends FunctionReferenceImpl {
    public final Object d;

    public g_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra) {
        super(arity, receiver, owner, name, signature, flags);
        this.d = receiver;
    }
}
