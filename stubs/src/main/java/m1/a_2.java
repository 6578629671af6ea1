// Stand-in for androidx.core's Consumer (as CameraX uses it) under a short name: accept takes a value.
package m1;

public interface a_2<T> {
    void accept(T value);
}
