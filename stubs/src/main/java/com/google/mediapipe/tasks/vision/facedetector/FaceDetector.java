// Stand-in for MediaPipe tasks-vision: finds faces as oval foreground regions of the image (see ImageRegions).
package com.google.mediapipe.tasks.vision.facedetector;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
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

public final class FaceDetector extends BaseVisionTaskApi<FaceDetectorResult> {

    /**
     * Keypoints in the face's own frame (across, up; see ImageRegions.facePoint), in MediaPipe's
     * order: right eye, left eye, nose tip, mouth, right ear, left ear. The subject's right eye
     * is on the image's left.
     */
    private static final double[][] KEYPOINTS = {
        {-0.4, 0.25}, {0.4, 0.25}, {0, 0}, {0, -0.45}, {-0.95, 0.1}, {0.95, 0.1},
    };

    private FaceDetector(Context context, FaceDetectorOptions options) {
        super(context, options);
    }

    public static FaceDetector createFromOptions(Context context, FaceDetectorOptions options) {
        return new FaceDetector(context, options);
    }

    public FaceDetectorResult detectForVideo(MPImage image, long timestampMs) {
        return run(image, timestampMs);
    }

    /** Every face region, largest first: its box in pixels and six keypoints placed in it. */
    @Override
    protected FaceDetectorResult compute(MPImage image) {
        ImageRegions found = new ImageRegions(image);
        List<Detection> faces = new ArrayList<>();
        for (ImageRegions.Region region : found.regions) {
            if (!found.isFace(region)) {
                continue;
            }
            List<NormalizedKeypoint> keypoints = new ArrayList<>();
            for (double[] k : KEYPOINTS) {
                float[] p = found.facePoint(region, k[0], k[1]);
                keypoints.add(NormalizedKeypoint.create(p[0], p[1]));
            }
            faces.add(Detection.create(found.box(region), Optional.of(keypoints)));
        }
        return new FaceDetectorResult(faces);
    }

    public static class FaceDetectorOptions extends TaskOptions<FaceDetectorResult> {
        private Float minDetectionConfidence = 0.5f;
        private Float minSuppressionThreshold = 0.3f;

        public Float minDetectionConfidence() {
            return minDetectionConfidence;
        }

        public Float minSuppressionThreshold() {
            return minSuppressionThreshold;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final FaceDetectorOptions options = new FaceDetectorOptions();

            public Builder setBaseOptions(BaseOptions value) {
                options.baseOptions = value;
                return this;
            }

            public Builder setRunningMode(RunningMode value) {
                options.runningMode = value;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<FaceDetectorResult, MPImage> value) {
                options.resultListener = value;
                return this;
            }

            public Builder setErrorListener(ErrorListener value) {
                options.errorListener = value;
                return this;
            }

            public FaceDetectorOptions build() {
                return options;
            }
        }
    }
}
