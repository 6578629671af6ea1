// Stand-in for dagger's instance factory under a short name: it provides the instance N it was given.
package y1;

public final class c_2 implements b_2<Object> {
    public final Object N;

    public c_2(Object instance) {
        this.N = instance;
    }

    @Override
    public Object get() {
        return N;
    }
}
