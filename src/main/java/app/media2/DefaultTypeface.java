/*
 * Shared singleton AppHelper subtype with no fields of its own, built with argument 0.
 */
package app.media2;

import app.camera.AppHelper;

public final class DefaultTypeface extends AppHelper {
    public static final DefaultTypeface INSTANCE = new DefaultTypeface();

    public DefaultTypeface() {
        super(0);
    }
}
