/*
 * The identifier of the camera, or camera pair, that use cases are bound to: its camera ids, the
 * primary first, and its compatibility id. Two are equal when both parts are.
 */
package app.camera;

import i0.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class s_2 {
    public final List<String> cameraIds;
    public final k_2 compatibilityId;

    public s_2(List<String> cameraIds, k_2 compatibilityId) {
        this.cameraIds = new ArrayList<>(cameraIds);
        this.compatibilityId = compatibilityId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof s_2)) return false;
        s_2 id = (s_2) other;
        return id.cameraIds.equals(cameraIds) && Objects.equals(id.compatibilityId, compatibilityId);
    }

    @Override
    public int hashCode() {
        return cameraIds.hashCode() * 1000003 ^ Objects.hashCode(compatibilityId);
    }

    @Override
    public String toString() {
        return "CameraId{cameraIds=" + cameraIds + ", compatibilityId=" + compatibilityId + "}";
    }
}
