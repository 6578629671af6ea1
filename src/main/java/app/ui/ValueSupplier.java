package app.ui;

/** Creates a Vision landmarker for the given value and text. */
public final class ValueSupplier implements g3.a_2 {
    public final int value;
    public final String text;
    public final int type;

    public ValueSupplier(String text, int value, int type) {
        this.type = type;
        this.text = text;
        this.value = value;
    }

    @Override public final Object a() {
        // Types 0 and 1 pass text to kotlin.jvm.internal.Intrinsics.checkNotNull before building. Type 2 builds a hand landmarker and
        // any other type builds a face landmarker, without that step.
        switch (type) {
            case 0: {
                Vision vision = Vision.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(text);
                return Vision.createFaceLandmarker(value, text);
            }
            case 1: {
                Vision vision = Vision.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(text);
                return Vision.createHandLandmarker(value, text);
            }
            case 2: {
                Vision vision = Vision.instance;
                return Vision.createHandLandmarker(value, text);
            }
            default: {
                Vision vision = Vision.instance;
                return Vision.createFaceLandmarker(value, text);
            }
        }
    }
}
