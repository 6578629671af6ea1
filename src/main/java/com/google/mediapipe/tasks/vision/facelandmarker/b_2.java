/*
 * Serves as one Consumer implementation for several unrelated targets, chosen by an integer
 * selector fixed at construction. Selectors 0 to 5 treat the target as a face, hand or pose
 * graph-options proto builder and write the consumed Float as its minimum detection or tracking
 * confidence. Any other selector treats the target as a PressFeedback and the consumed value as a
 * Boolean blur flag. The caller must pair each selector with a target of the matching type,
 * because the casts happen only when accept runs.
 */
package com.google.mediapipe.tasks.vision.facelandmarker;

import app.handler.PresetRequest;

import app.ui2.DesignTokens;
import app.ui2.PressFeedback;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements java.util.function.Consumer {

    /**
     * Selector: 0 is face detection, 1 face tracking, 2 hand detection, 3 hand tracking, 4 pose
     * detection, 5 pose tracking, and anything else the PressFeedback branch.
     */
    public final int a;
    /**
     * Target that accept mutates; its required type depends on a.
     */
    public final Object b;

    public b_2(int selector, Object target) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        Object object = obj;
        switch (this.a) {
            // For cases 0 to 5 the argument must be a Float. Another type fails with
            // ClassCastException and null fails on unboxing, before the builder is touched.
            case 0:
                ((com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarksDetectorGraphOptionsProto.FaceLandmarksDetectorGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarksDetectorGraphOptionsProto.FaceLandmarksDetectorGraphOptions.Builder) this.b))
                    .setMinDetectionConfidence(((Number) (Float) object).floatValue());
                break;
            case 1:
                ((com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarkerGraphOptionsProto.FaceLandmarkerGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarkerGraphOptionsProto.FaceLandmarkerGraphOptions.Builder) this.b))
                    .setMinTrackingConfidence(((Number) (Float) object).floatValue());
                break;
            case 2:
                ((com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarksDetectorGraphOptionsProto.HandLandmarksDetectorGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarksDetectorGraphOptionsProto.HandLandmarksDetectorGraphOptions.Builder) this.b))
                    .setMinDetectionConfidence(((Number) (Float) object).floatValue());
                break;
            case 3:
                ((com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarkerGraphOptionsProto.HandLandmarkerGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarkerGraphOptionsProto.HandLandmarkerGraphOptions.Builder) this.b))
                    .setMinTrackingConfidence(((Number) (Float) object).floatValue());
                break;
            case 4:
                ((com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarksDetectorGraphOptionsProto.PoseLandmarksDetectorGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarksDetectorGraphOptionsProto.PoseLandmarksDetectorGraphOptions.Builder) this.b))
                    .setMinDetectionConfidence(((Number) (Float) object).floatValue());
                break;
            case 5:
                ((com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarkerGraphOptionsProto.PoseLandmarkerGraphOptions.Builder) ((com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarkerGraphOptionsProto.PoseLandmarkerGraphOptions.Builder) this.b))
                    .setMinTrackingConfidence(((Number) (Float) object).floatValue());
                break;
            // Reached for every selector outside 0 to 5, including negative ones.
            default:
                PressFeedback pressFeedback = (PressFeedback) this.b;
                Boolean enabled = (Boolean) object;
                // The update runs only when Intrinsics.areEqual returns false for the new flag and the stored
                // blurEnabled. If it returns true, nothing below is touched.
                if (!Intrinsics.areEqual(enabled, pressFeedback.blurEnabled)) {
                    Intrinsics.checkNotNull(enabled);
                    pressFeedback.blurEnabled = enabled;
                    int argb;
                    // Picks one of two fixed ARGB values by the flag. The same value is stored in
                    // delayedShow and passed to pressState, and applyDim runs only after both are
                    // set.
                    if (enabled) {
                        int inkColor = DesignTokens.INK_COLOR;
                        argb = -869388492;
                    } else {
                        argb = -147968204;
                    }
                    pressFeedback.delayedShow = argb;
                    ((PresetRequest) pressFeedback.pressState).invoke(Integer.valueOf(argb));
                    pressFeedback.applyDim();
                }
                break;
        }
    }
}
