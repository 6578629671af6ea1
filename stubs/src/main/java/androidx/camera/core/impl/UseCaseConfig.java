// Stand-in for CameraX (androidx.camera.core.impl.UseCaseConfig): the config of one use case.
package androidx.camera.core.impl;

import androidx.camera.core.internal.TargetConfig;

public interface UseCaseConfig<T> extends TargetConfig<T> {
    Option<UseCaseConfigFactory.CaptureType> OPTION_CAPTURE_TYPE =
            Option.create("camerax.core.useCase.captureType", UseCaseConfigFactory.CaptureType.class);
}
