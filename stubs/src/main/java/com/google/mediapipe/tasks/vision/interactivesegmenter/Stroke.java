// Stand-in for MediaPipe tasks-vision: a stroke drawn over an image for the interactive segmenter (built by AutoValue_Stroke).
package com.google.mediapipe.tasks.vision.interactivesegmenter;

import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;

import java.util.List;

public abstract class Stroke {

    public enum BrushMode {
        POSITIVE,
        NEGATIVE,
        LASSO
    }

    public abstract BrushMode brushMode();

    public abstract List<NormalizedKeypoint> points();

    public abstract boolean completed();

    public abstract static class Builder {
        public abstract Builder setBrushMode(BrushMode brushMode);

        public abstract Builder setPoints(List<NormalizedKeypoint> points);

        public abstract Builder setCompleted(boolean completed);

        public abstract Stroke build();
    }
}
