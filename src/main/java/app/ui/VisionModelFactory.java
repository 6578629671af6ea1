/*
 * Builds a MediaPipe vision task from a model path: a FaceDetector for kind 0 and an
 * ImageSegmenter for any other kind. Both get Vision.baseOptions with the path and a per-task tag,
 * and both run in VIDEO mode, which takes frames one at a time with timestamps. Both need
 * Vision.appContext to be set already and a non-null path, or construction throws.
 */
package app.ui;

import android.content.Context;

import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class VisionModelFactory implements Function0 {
    public final int kind;

    public final String modelPath;

    public VisionModelFactory(String str, int i) {
        this.kind = i;
        this.modelPath = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.modelPath;
                Vision vision = Vision.INSTANCE;
                // A null path throws NullPointerException before any options are built.
                kotlin.jvm.internal.Intrinsics.checkNotNull(str);
                FaceDetector.FaceDetectorOptions build = FaceDetector.FaceDetectorOptions.builder().setBaseOptions(Vision.baseOptions(str, "facebox")).setRunningMode(RunningMode.VIDEO).build();
                Context context = Vision.appContext;
                if (context != null) {
                    FaceDetector createFromOptions = FaceDetector.createFromOptions(context, build);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(createFromOptions, "createFromOptions(...)");
                    return createFromOptions;
                }
                // Reached only when Vision.appContext is null.
                throw new IllegalStateException("Vision.attach was never called");
            default:
                String str2 = this.modelPath;
                Vision vision2 = Vision.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
                // Only per-class confidence masks are requested; the category mask is turned off.
                ImageSegmenter.ImageSegmenterOptions build2 = ImageSegmenter.ImageSegmenterOptions.builder().setBaseOptions(Vision.baseOptions(str2, "segment")).setRunningMode(RunningMode.VIDEO).setOutputConfidenceMasks(true).setOutputCategoryMask(false).build();
                Context context2 = Vision.appContext;
                if (context2 != null) {
                    ImageSegmenter createFromOptions2 = ImageSegmenter.createFromOptions(context2, build2);
                    // The labels come from the segmenter just created, so the person index matches
                    // the loaded model.
                    List<String> labels = createFromOptions2.getLabels();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(labels, "getLabels(...)");
                    // Index of the first "person" label, or -1 when the model has none
                    Iterator<String> it = labels.iterator();
                    int i = 0;
                    int i2 = -1;
                    while (true) {
                        if (it.hasNext()) {
                            String next = it.next();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(next);
                            // For the labels background, hair and person, where only the third
                            // matches, the index ends as 2.
                            if (p3.c_2.T(next, "person", true)) {
                                i2 = i;
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                    // Stored in a static field each time a segmenter is built, replacing the index
                    // from any earlier model.
                    Vision.selectedMask = i2;
                    return createFromOptions2;
                }
                throw new IllegalStateException("Vision.attach was never called");
        }
    }
}
