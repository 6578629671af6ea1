// Stand-in for MediaPipe tasks-vision: splits an image into person and background by how far each pixel's colour is from the image's border colour.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;

import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.ByteBufferImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskOptions;
import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.ImageProcessingOptions;
import com.google.mediapipe.tasks.vision.core.ImageRegions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public final class ImageSegmenter extends BaseVisionTaskApi<ImageSegmenterResult> {

    /** The masks come in this order. */
    private static final List<String> LABELS = Arrays.asList("background", "person");

    private final boolean outputConfidenceMasks;
    /** Size of the next masks; 0 means the image's own size. */
    private int outputWidth;
    private int outputHeight;

    private ImageSegmenter(Context context, ImageSegmenterOptions options) {
        super(context, options);
        outputConfidenceMasks = options.outputConfidenceMasks();
    }

    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        return new ImageSegmenter(context, options);
    }

    public List<String> getLabels() {
        return LABELS;
    }

    public ImageSegmenterResult segmentForVideo(MPImage image, long timestampMs) {
        return segmentForVideo(image, SegmentationOptions.builder().build(), timestampMs);
    }

    public synchronized ImageSegmenterResult segmentForVideo(MPImage image, SegmentationOptions options, long timestampMs) {
        outputWidth = options.outputWidth();
        outputHeight = options.outputHeight();
        return run(image, timestampMs);
    }

    /**
     * A pixel's person confidence is how surely it is foreground (ImageRegions.foreground); the
     * background mask is 1 minus that. Each mask pixel takes the image pixel at the same place.
     */
    @Override
    protected ImageSegmenterResult compute(MPImage image) {
        if (!outputConfidenceMasks) {
            return new ImageSegmenterResult(Optional.empty());
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int ow = outputWidth > 0 ? outputWidth : w;
        int oh = outputHeight > 0 ? outputHeight : h;
        ByteBuffer rgba = ByteBufferExtractor.extract(image, MPImage.IMAGE_FORMAT_RGBA);
        double[] backdrop = ImageRegions.borderColour(rgba, w, h);
        ByteBuffer background = ByteBuffer.allocateDirect(ow * oh * 4).order(ByteOrder.nativeOrder());
        ByteBuffer person = ByteBuffer.allocateDirect(ow * oh * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < oh; y++) {
            for (int x = 0; x < ow; x++) {
                float confidence = ImageRegions.foreground(rgba, ((y * h / oh) * w + x * w / ow) * 4, backdrop);
                background.putFloat(1 - confidence);
                person.putFloat(confidence);
            }
        }
        background.rewind();
        person.rewind();
        return new ImageSegmenterResult(Optional.of(Arrays.asList(
                new ByteBufferImageBuilder(background, ow, oh, MPImage.IMAGE_FORMAT_VEC32F1).build(),
                new ByteBufferImageBuilder(person, ow, oh, MPImage.IMAGE_FORMAT_VEC32F1).build())));
    }

    public static class ImageSegmenterOptions extends TaskOptions<ImageSegmenterResult> {
        private boolean outputConfidenceMasks = true;
        private boolean outputCategoryMask;

        public static Builder builder() {
            return new Builder();
        }

        /** The labels are English whatever the locale. */
        public String displayNamesLocale() {
            return "en";
        }

        public boolean outputConfidenceMasks() {
            return outputConfidenceMasks;
        }

        /** Category masks are not made by the stand-in; no caller reads one. */
        public boolean outputCategoryMask() {
            return outputCategoryMask;
        }

        public static final class Builder {
            private final ImageSegmenterOptions options = new ImageSegmenterOptions();

            public Builder setBaseOptions(BaseOptions value) {
                options.baseOptions = value;
                return this;
            }

            public Builder setRunningMode(RunningMode value) {
                options.runningMode = value;
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean value) {
                options.outputConfidenceMasks = value;
                return this;
            }

            public Builder setOutputCategoryMask(boolean value) {
                options.outputCategoryMask = value;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<ImageSegmenterResult, MPImage> value) {
                options.resultListener = value;
                return this;
            }

            public Builder setErrorListener(ErrorListener value) {
                options.errorListener = value;
                return this;
            }

            public ImageSegmenterOptions build() {
                return options;
            }
        }
    }

    /** The size of the masks of one call, and how the image is prepared (the whole image). */
    public static final class SegmentationOptions {
        private final int outputWidth;
        private final int outputHeight;

        private SegmentationOptions(int outputWidth, int outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
        }

        public static Builder builder() {
            return new Builder();
        }

        public int outputWidth() {
            return outputWidth;
        }

        public int outputHeight() {
            return outputHeight;
        }

        public static final class Builder {
            private int outputWidth;
            private int outputHeight;

            public Builder setOutputWidth(int value) {
                outputWidth = value;
                return this;
            }

            public Builder setOutputHeight(int value) {
                outputHeight = value;
                return this;
            }

            /** Only the whole, unrotated image is supported, so nothing is kept. */
            public Builder setImageProcessingOptions(ImageProcessingOptions value) {
                return this;
            }

            public SegmentationOptions build() {
                return new SegmentationOptions(outputWidth, outputHeight);
            }
        }
    }
}
