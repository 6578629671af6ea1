// Stand-in for a provider under a short name: get gives the value it provides.
package v;

public interface v_2 {
    Object get();
}
