// Stand-in for CameraX's camera executor under a short name: runs work on its executor service d; c is the lock its shutdown is checked under.
package y;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class m_2 implements Executor {
    public final Object c = new Object();
    public final ExecutorService d;

    public m_2(ExecutorService service) {
        this.d = service;
    }

    @Override
    public void execute(Runnable command) {
        d.execute(command);
    }
}
