/*
 * The quirks found for one camera, in the order they were found.
 */
package app.compat;

import java.util.ArrayList;
import java.util.List;

public final class CameraQuirks {
    public final List<Object> quirks;

    public CameraQuirks(List<Object> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The first quirk of the class, or null. */
    public Object find(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) return quirk;
        }
        return null;
    }

    /** The quirks' class names, joined by " | ". */
    public static String describe(CameraQuirks cameraQuirks) {
        StringBuilder sb = new StringBuilder();
        for (Object quirk : cameraQuirks.quirks) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(quirk.getClass().getSimpleName());
        }
        return sb.toString();
    }
}
