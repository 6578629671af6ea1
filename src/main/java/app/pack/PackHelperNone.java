/*
 * A single shared AppHelper instance, built with argument 0, adding no members.
 */
package app.pack;

import app.camera.AppHelper;

public final class PackHelperNone extends AppHelper {
    public static final PackHelperNone INSTANCE = new PackHelperNone();

    public PackHelperNone() {
        super(0);
    }
}
