// Stand-in for CameraX: a runnable posted to a handler for later, under a short name; running it runs the action it wraps.
package j0;

public final class e_2 implements Runnable {
    private final Runnable action;

    public e_2(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
