// Stand-in for CameraX camera-pipe's request sequence under a short name: the requests that ran together.
package v;

import java.util.List;

public class d1_2 {
    public final List<f1_2> requests;

    public d1_2(List<f1_2> requests) {
        this.requests = requests;
    }
}
