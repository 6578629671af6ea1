// Stand-in for dagger's Provider under a short name: get gives the value it provides.
package y1;

public interface b_2<T> {
    T get();
}
