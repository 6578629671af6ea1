/*
 * Caches glGetUniformLocation results per name for one GL program, so each name asks GL only once.
 * Calls must run on the thread whose GL context owns the program.
 */
package app.ui;

import android.opengl.GLES20;

import java.util.HashMap;

public final class UniformCache {
    /**
     * Maps each uniform name to its boxed location. A name GL does not find stores −1 and is not
     * looked up again.
     */
    public final HashMap cache = new HashMap();
    public final int program;

    public UniformCache(int program) {
        this.program = program;
    }

    /**
     * A non-null name is required; the first call for a name queries GL and later calls return the
     * stored int.
     */
    public final int uniformLocation(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        Object obj = this.cache.get(name);
        // A missing key means not looked up yet; stored values are never null.
        if (obj == null) {
            obj = Integer.valueOf(GLES20.glGetUniformLocation(this.program, name));
            this.cache.put(name, obj);
        }
        return ((Number) obj).intValue();
    }
}
