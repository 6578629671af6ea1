// Stand-in for dagger's Lazy under a short name: get gives the value, computed on first use.
package x1;

public interface a_2 {
    Object get();
}
