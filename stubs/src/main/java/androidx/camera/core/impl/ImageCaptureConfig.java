// Stand-in for CameraX (androidx.camera.core.impl.ImageCaptureConfig): the image capture use case's config.
package androidx.camera.core.impl;

import androidx.camera.core.ImageCapture;

import java.util.Set;

public final class ImageCaptureConfig implements UseCaseConfig<ImageCapture> {
    private final OptionsBundle config;

    public ImageCaptureConfig(OptionsBundle config) {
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
