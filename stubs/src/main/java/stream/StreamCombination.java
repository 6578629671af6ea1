// Stand-in for CameraX's surface combination (camera internals): the stream profiles a camera session opens together.
package stream;

import java.util.ArrayList;
import java.util.List;

public final class StreamCombination {
    public final List<Object> profiles = new ArrayList<>();

    public boolean add(Object profile) {
        return profiles.add(profile);
    }
}
