// Stand-in for MediaPipe tasks-vision: finds hands as foreground regions with four or five fingers pointing up (see ImageRegions).
package com.google.mediapipe.tasks.vision.handlandmarker;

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

public final class HandLandmarker extends BaseVisionTaskApi<HandLandmarkerResult> {

    private final int numHands;

    private HandLandmarker(Context context, HandLandmarkerOptions options) {
        super(context, options);
        numHands = options.numHands().orElse(1);
    }

    public static HandLandmarker createFromOptions(Context context, HandLandmarkerOptions options) {
        return new HandLandmarker(context, options);
    }

    public HandLandmarkerResult detectForVideo(MPImage image, long timestampMs) {
        return run(image, timestampMs);
    }

    /** Up to numHands hand regions, largest first. */
    @Override
    protected HandLandmarkerResult compute(MPImage image) {
        ImageRegions found = new ImageRegions(image);
        List<List<NormalizedLandmark>> hands = new ArrayList<>();
        for (ImageRegions.Region region : found.regions) {
            if (hands.size() >= numHands) {
                break;
            }
            List<NormalizedLandmark> marks = place(found, region);
            if (marks != null) {
                hands.add(marks);
            }
        }
        return new HandLandmarkerResult(hands);
    }

    /**
     * The fingers are the runs of the row that crosses the region most often; a hand has four or
     * five. The 21 landmarks, in MediaPipe's order: the wrist (bottom of the region), then the
     * thumb and the four fingers from the thumb's side, four points each. A finger runs from the
     * palm's top (the first row below where fewer runs cross) up to its tip. With five runs the
     * outer one with the lower tip is the thumb; with four, the thumb is the region's farthest
     * point on the side where it reaches past the fingers most. Thumb points lie between the
     * wrist and its tip. Null when the region is no hand.
     */
    private static List<NormalizedLandmark> place(ImageRegions found, ImageRegions.Region region) {
        int fingerRow = region.minY;
        int[] runs = new int[0];
        for (int y = region.minY; y <= region.maxY; y++) {
            int[] row = found.runs(region, y);
            if (row.length > runs.length) {
                runs = row;
                fingerRow = y;
            }
        }
        int count = runs.length / 2;
        if (count < 4 || count > 5) {
            return null;
        }
        int palmTop = fingerRow;
        while (palmTop < region.maxY && found.runs(region, palmTop).length >= runs.length) {
            palmTop++;
        }
        int[] columns = new int[count];
        int[] tips = new int[count];
        for (int i = 0; i < count; i++) {
            columns[i] = (runs[2 * i] + runs[2 * i + 1]) / 2;
            tips[i] = fingerRow;
            while (tips[i] > region.minY && found.contains(region, columns[i], tips[i] - 1)) {
                tips[i]--;
            }
        }
        int[] bottom = found.runs(region, region.maxY);
        int widest = 0;
        for (int i = 2; i < bottom.length; i += 2) {
            if (bottom[i + 1] - bottom[i] > bottom[widest + 1] - bottom[widest]) {
                widest = i;
            }
        }
        double wristX = (bottom[widest] + bottom[widest + 1]) / 2.0;
        double wristY = region.maxY;
        boolean thumbLeft;
        double thumbX;
        double thumbY;
        int first = 0;
        if (count == 5) {
            thumbLeft = tips[0] >= tips[4];
            int thumb = thumbLeft ? 0 : 4;
            thumbX = columns[thumb];
            thumbY = tips[thumb];
            first = thumbLeft ? 1 : 0;
        } else {
            thumbLeft = runs[0] - region.minX >= region.maxX - runs[runs.length - 1];
            thumbX = thumbLeft ? region.minX : region.maxX;
            int top = -1;
            int end = -1;
            for (int y = region.minY; y <= region.maxY; y++) {
                if (found.contains(region, (int) thumbX, y)) {
                    if (top < 0) {
                        top = y;
                    }
                    end = y;
                }
            }
            thumbY = (top + end) / 2.0;
        }
        List<NormalizedLandmark> marks = new ArrayList<>();
        marks.add(NormalizedLandmark.create(found.normalizedX(wristX), found.normalizedY(wristY)));
        for (int k = 1; k <= 4; k++) {
            marks.add(NormalizedLandmark.create(
                    found.normalizedX(wristX + (thumbX - wristX) * k / 4),
                    found.normalizedY(wristY + (thumbY - wristY) * k / 4)));
        }
        for (int f = 0; f < 4; f++) {
            int i = thumbLeft ? first + f : first + 3 - f;
            for (int k = 0; k <= 3; k++) {
                marks.add(NormalizedLandmark.create(
                        found.normalizedX(columns[i]),
                        found.normalizedY(palmTop + (tips[i] - palmTop) * k / 3.0)));
            }
        }
        return marks;
    }

    public static class HandLandmarkerOptions extends TaskOptions<HandLandmarkerResult> {
        private Integer numHands = 1;

        public static Builder builder() {
            return new Builder();
        }

        public Optional<Float> minHandDetectionConfidence() {
            return Optional.empty();
        }

        public Optional<Float> minHandPresenceConfidence() {
            return Optional.empty();
        }

        public Optional<Float> minTrackingConfidence() {
            return Optional.empty();
        }

        public Optional<Integer> numHands() {
            return Optional.ofNullable(numHands);
        }

        public static final class Builder {
            private final HandLandmarkerOptions options = new HandLandmarkerOptions();

            public Builder setBaseOptions(BaseOptions value) {
                options.baseOptions = value;
                return this;
            }

            public Builder setRunningMode(RunningMode value) {
                options.runningMode = value;
                return this;
            }

            public Builder setNumHands(Integer value) {
                options.numHands = value;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<HandLandmarkerResult, MPImage> value) {
                options.resultListener = value;
                return this;
            }

            public Builder setErrorListener(ErrorListener value) {
                options.errorListener = value;
                return this;
            }

            public HandLandmarkerOptions build() {
                return options;
            }
        }
    }
}
