/*
 * What the quirks of one camera are worked out from: its characteristics and its stream
 * configuration map. The quirks are found once (TaskDispatcher kind 23), on first use.
 */
package app.quirk;

import android.hardware.camera2.params.StreamConfigurationMap;

import app.camera.TaskDispatcher;
import app.characteristics.CharacteristicsInfo;
import app.compat.CameraQuirks;

public final class QuirkSource {
    public final CharacteristicsInfo info;
    public final StreamConfigurationMap profiles;
    private CameraQuirks registry;

    public QuirkSource(CharacteristicsInfo info, StreamConfigurationMap profiles) {
        this.info = info;
        this.profiles = profiles;
    }

    public synchronized CameraQuirks getRegistry() {
        if (registry == null) registry = (CameraQuirks) new TaskDispatcher(23, this).invoke();
        return registry;
    }
}
