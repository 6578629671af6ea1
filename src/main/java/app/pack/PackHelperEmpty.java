/*
 * Another single shared AppHelper instance, built with argument 0 and adding no members.
 */
package app.pack;

import app.camera.AppHelper;

public final class PackHelperEmpty extends AppHelper {
    public static final PackHelperEmpty INSTANCE = new PackHelperEmpty();

    public PackHelperEmpty() {
        super(0);
    }
}
