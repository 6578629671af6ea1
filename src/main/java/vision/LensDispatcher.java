package vision;

import kotlin.jvm.functions.Function1;

/** A one-argument function whose kind picks the body; kind 3 drops the tag of a probe result line. */
public final class LensDispatcher implements Function1 {
    public final int kind;

    public LensDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 3: {
                // "tasks-vision-1.0.0-gl:face:1:c12:g9" gives "face:1:c12:g9".
                String line = (String) value;
                String tag = "tasks-vision-1.0.0-gl:";
                return line.startsWith(tag) ? line.substring(tag.length()) : line;
            }
            default:
                throw new IllegalStateException("LensDispatcher kind " + kind);
        }
    }
}
