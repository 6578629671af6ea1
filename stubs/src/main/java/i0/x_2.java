// Stand-in for CameraX's camera config (androidx.camera.core.impl) under its short name: O is its compatibility id.
package i0;

public class x_2 {
    public final k_2 O;

    public x_2(k_2 compatibilityId) {
        this.O = compatibilityId;
    }
}
