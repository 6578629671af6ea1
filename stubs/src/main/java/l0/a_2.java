// Stand-in for CameraX: its device quirks under a short name; a is the shared list, b gives the quirk of that class the device has, else null.
package l0;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static final a_2 a = new a_2();

    public final List<Object> quirks = new ArrayList<>();

    public <T> T b(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
