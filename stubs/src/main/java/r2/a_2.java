// Stand-in for a dagger-style provider under a short name: get gives the value it provides.
package r2;

public interface a_2 {
    Object get();
}
