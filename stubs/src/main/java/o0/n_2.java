// Stand-in for CameraX: a surface output of a processor node under a short name; close lets it go.
package o0;

public class n_2 implements java.io.Closeable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
