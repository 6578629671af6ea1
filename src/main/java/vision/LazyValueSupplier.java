/*
 * Deferred creator of a face or hand landmarker for the given index and label, chosen by kind.
 */
package vision;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyValueSupplier implements Function0 {
    public final int kind;
    public final String label;
    public final int index;

    public LazyValueSupplier(String label, int index, int kind) {
        this.kind = kind;
        this.label = label;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int index = this.index;
        String label = this.label;
        // Kind 0 and the default build a face landmarker, and kinds 1 and 2 a hand landmarker.
        // Only kinds 0 and 1 reject a null label before building.
        switch(kind) {
            case 0:
                Intrinsics.checkNotNull(label);
                return VisionEngine.createFaceLandmarker(index, label);
            case 1:
                Intrinsics.checkNotNull(label);
                return VisionEngine.createHandLandmarker(index, label);
            case 2:
                return VisionEngine.createHandLandmarker(index, label);
            default:
                return VisionEngine.createFaceLandmarker(index, label);
        }
    }
}
