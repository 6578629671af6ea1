// Stand-in for MediaPipe tasks-vision: the legacy interactive segmenter's options (built by their AutoValue class).
package com.google.mediapipe.tasks.vision.interactivesegmenterlegacy;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler.ResultListener;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;

import java.util.Optional;

public final class InteractiveSegmenterLegacy {
    private InteractiveSegmenterLegacy() {
    }

    public abstract static class InteractiveSegmenterLegacyOptions {
        public abstract BaseOptions baseOptions();

        public abstract boolean outputConfidenceMasks();

        public abstract boolean outputCategoryMask();

        public abstract Optional<ResultListener<ImageSegmenterResult, MPImage>> resultListener();

        public abstract Optional<ErrorListener> errorListener();

        public abstract static class Builder {
            public abstract Builder setBaseOptions(BaseOptions baseOptions);

            public abstract Builder setOutputConfidenceMasks(boolean outputConfidenceMasks);

            public abstract Builder setOutputCategoryMask(boolean outputCategoryMask);

            public abstract Builder setResultListener(ResultListener<ImageSegmenterResult, MPImage> resultListener);

            public abstract Builder setErrorListener(ErrorListener errorListener);

            public abstract InteractiveSegmenterLegacyOptions autoBuild();
        }
    }
}
