// Stand-in for CameraX: a camera's metadata under a short name; f reads one characteristic, null when the camera does not report it.
package s;

import android.hardware.camera2.CameraCharacteristics;

public final class m0_2 {
    public final CameraCharacteristics characteristics;

    public m0_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T f(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
