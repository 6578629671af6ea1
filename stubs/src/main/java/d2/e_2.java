// Stand-in for a datatransport provider under a short name: get gives the value it provides.
package d2;

public interface e_2 {
    Object get();
}
