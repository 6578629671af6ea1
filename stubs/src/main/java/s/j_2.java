// Stand-in for CameraX camera-pipe's session config builder (short name): a builds the config from the operating mode and session parts.
package s;

import java.util.Map;

public interface j_2 {
    Object a(int operatingMode, i0.b2_2 state, boolean flag, n.v_2 part, Object extra, Map first, Map second);
}
