// Stand-in for CameraX (a surface combination: the configs one session can stream together, under the obfuscated name that androidx.activity.m_2 uses).
package pipeline;

import java.util.ArrayList;
import java.util.List;

public final class ActionChain {
    public final List<Mode> configs = new ArrayList<>();

    public boolean add(Mode config) {
        return configs.add(config);
    }
}
