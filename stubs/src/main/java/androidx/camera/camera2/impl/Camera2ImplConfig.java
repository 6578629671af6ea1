// Stand-in for CameraX (androidx.camera.camera2.impl.Camera2ImplConfig): a Config read by the Camera2 layer.
package androidx.camera.camera2.impl;

import androidx.camera.core.impl.Config;

import java.util.Set;

public final class Camera2ImplConfig implements Config {
    private final Config config;

    public Camera2ImplConfig(Config config) {
        this.config = config;
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return config.containsOption(id);
    }

    @Override
    public <T> T retrieveOption(Option<T> id) {
        return config.retrieveOption(id);
    }

    @Override
    public <T> T retrieveOption(Option<T> id, T valueIfMissing) {
        return config.retrieveOption(id, valueIfMissing);
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> opt) {
        return config.getOptionPriority(opt);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return config.listOptions();
    }
}
