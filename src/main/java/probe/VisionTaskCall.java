package probe;

import app.render.FrameImage;

import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarker;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;

import kotlin.jvm.functions.Function1;

/**
 * One timed call of the probe: runs the task on the frame at the given timestamp (ms). The kind
 * names the task: 25 segmenter, 26 face detector, 27 face landmarker, 28 hand landmarker.
 */
public final class VisionTaskCall implements Function1 {
    public final Object task;
    public final int kind;
    public final FrameImage frame;

    public VisionTaskCall(Object task, int kind, FrameImage frame) {
        this.task = task;
        this.kind = kind;
        this.frame = frame;
    }

    @Override
    public final Object invoke(Object timestamp) {
        long ms = ((Number) timestamp).longValue();
        switch (kind) {
            case 25:
                return ((ImageSegmenter) task).segmentForVideo(frame.toImage(), ms);
            case 26:
                return ((FaceDetector) task).detectForVideo(frame.toImage(), ms);
            case 27:
                return ((FaceLandmarker) task).detectForVideo(frame.toImage(), ms);
            case 28:
                return ((HandLandmarker) task).detectForVideo(frame.toImage(), ms);
            default:
                throw new IllegalStateException("VisionTaskCall kind " + kind);
        }
    }
}
