// Stand-in for MediaPipe tasks-vision: places face landmarks on the oval foreground regions of the image (see ImageRegions).
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskOptions;
import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.ImageRegions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class FaceLandmarker extends BaseVisionTaskApi<FaceLandmarkerResult> {

    /** Points on the outline, clockwise from the top of the face. */
    private static final int OUTLINE = 36;

    /** After the outline, in the face's own frame: both eyes, the nose tip, both mouth corners, the chin. */
    private static final double[][] FEATURES = {
        {-0.4, 0.25}, {0.4, 0.25}, {0, 0}, {-0.3, -0.45}, {0.3, -0.45}, {0, -0.85},
    };

    private final int numFaces;

    private FaceLandmarker(Context context, FaceLandmarkerOptions options) {
        super(context, options);
        numFaces = options.numFaces().orElse(1);
    }

    public static FaceLandmarker createFromOptions(Context context, FaceLandmarkerOptions options) {
        return new FaceLandmarker(context, options);
    }

    public FaceLandmarkerResult detectForVideo(MPImage image, long timestampMs) {
        return run(image, timestampMs);
    }

    /**
     * For up to numFaces face regions, largest first: 36 outline points, where rays from the
     * region's centre leave it, then six feature points placed in the region.
     */
    @Override
    protected FaceLandmarkerResult compute(MPImage image) {
        ImageRegions found = new ImageRegions(image);
        List<List<NormalizedLandmark>> faces = new ArrayList<>();
        for (ImageRegions.Region region : found.regions) {
            if (faces.size() >= numFaces) {
                break;
            }
            if (!found.isFace(region)) {
                continue;
            }
            List<NormalizedLandmark> marks = new ArrayList<>();
            for (int i = 0; i < OUTLINE; i++) {
                float[] p = found.edgePoint(region, 2 * Math.PI * i / OUTLINE);
                marks.add(NormalizedLandmark.create(p[0], p[1]));
            }
            for (double[] f : FEATURES) {
                float[] p = found.facePoint(region, f[0], f[1]);
                marks.add(NormalizedLandmark.create(p[0], p[1]));
            }
            faces.add(marks);
        }
        return new FaceLandmarkerResult(faces);
    }

    public static class FaceLandmarkerOptions extends TaskOptions<FaceLandmarkerResult> {
        private Integer numFaces = 1;

        public static Builder builder() {
            return new Builder();
        }

        public Optional<Float> minFaceDetectionConfidence() {
            return Optional.empty();
        }

        public Optional<Float> minFacePresenceConfidence() {
            return Optional.empty();
        }

        public Optional<Float> minTrackingConfidence() {
            return Optional.empty();
        }

        public Optional<Integer> numFaces() {
            return Optional.ofNullable(numFaces);
        }

        public boolean outputFaceBlendshapes() {
            return false;
        }

        public boolean outputFacialTransformationMatrixes() {
            return false;
        }

        public static final class Builder {
            private final FaceLandmarkerOptions options = new FaceLandmarkerOptions();

            public Builder setBaseOptions(BaseOptions value) {
                options.baseOptions = value;
                return this;
            }

            public Builder setRunningMode(RunningMode value) {
                options.runningMode = value;
                return this;
            }

            public Builder setNumFaces(Integer value) {
                options.numFaces = value;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> value) {
                options.resultListener = value;
                return this;
            }

            public Builder setErrorListener(ErrorListener value) {
                options.errorListener = value;
                return this;
            }

            public FaceLandmarkerOptions build() {
                return options;
            }
        }
    }
}
