// Stand-in for CameraX (m0.e_2, its IO executor): f is the process's shared one (AppUtils.getSharedInstance makes it once); each task runs on a pool thread.
package m0;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class e_2 implements Executor {
    public static volatile e_2 f;

    private final ExecutorService service;

    public e_2(int kind) {
        this.service = Executors.newCachedThreadPool(task -> new Thread(task, "CameraX-io"));
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
