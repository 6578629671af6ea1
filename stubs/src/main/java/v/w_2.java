// Stand-in for CameraX's CameraPipe thread config (short name): the executor camera work runs on; mask marks the parts left at their defaults.
package v;

import java.util.concurrent.Executor;

public final class w_2 {
    public final Executor executor;
    public final int mask;

    public w_2(Executor executor, int mask) {
        this.executor = executor;
        this.mask = mask;
    }
}
