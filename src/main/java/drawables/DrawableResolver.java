/*
 * Resolves a drawable by passing the context and resource id to the shared HapticType instance and
 * returning its result; EMPTY_VALUE is always null.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.haptics.HapticType;

import java.util.WeakHashMap;

public abstract class DrawableResolver {
    public static final Object EMPTY_VALUE;

    static {
        EMPTY_VALUE = null;
        new ThreadLocal();
        new WeakHashMap(0);
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return HapticType.getInstance().resolve(context, resourceId);
    }
}
