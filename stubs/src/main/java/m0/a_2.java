// Stand-in for CameraX (m0.a_2, its direct executor): runs each task at once on the calling thread.
package m0;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    /** The shared instance, made on first use by AppUtils.getSingleton. */
    public static volatile a_2 d;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
