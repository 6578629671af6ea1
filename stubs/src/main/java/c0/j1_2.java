// Stand-in for CameraX: a job that hands a value to a listener on the listener's executor, under a short name (kind 0: the transformation info of a surface request).
package c0;

public final class j1_2 implements Runnable {
    private final m1.a_2 listener;
    private final Object value;
    private final int kind;

    public j1_2(m1.a_2 listener, Object value, int kind) {
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.accept(value);
    }
}
