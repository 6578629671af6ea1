// Stand-in for CameraX: the identifier of the camera a use case group is bound to, under its short name; equal for the same camera ids.
package y;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public final List<String> cameraIds;

    public o_2(List<String> cameraIds) {
        this.cameraIds = new ArrayList<>(cameraIds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o_2 && ((o_2) other).cameraIds.equals(cameraIds);
    }

    @Override
    public int hashCode() {
        return cameraIds.hashCode();
    }

    @Override
    public String toString() {
        return "CameraIdentifier" + cameraIds;
    }
}
