// Stand-in for CameraX camera-pipe's session state (short name): its lazy parts c, d (maps), e (mode check) and f (state).
package n;

import kotlin.Lazy;

public class f0_2 {
    public Lazy c;
    public Lazy d;
    public Lazy e;
    public Lazy f;
}
