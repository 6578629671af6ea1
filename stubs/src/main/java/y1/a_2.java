// Stand-in for dagger's double check under a short name: a lazy value over a provider, asked once.
package y1;

public final class a_2 implements x1.a_2 {
    private d2.e_2 provider;
    private Object value;

    public a_2(d2.e_2 provider) {
        this.provider = provider;
    }

    @Override
    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
