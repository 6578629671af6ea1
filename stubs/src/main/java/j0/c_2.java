// Stand-in for CameraX: its FutureCallback under a short name; w gets the value of a future that succeeded, t the cause of one that failed.
package j0;

public interface c_2<V> {
    void w(V result);

    void t(Throwable cause);
}
