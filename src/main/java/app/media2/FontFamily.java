/*
 * AppHelper subtype that carries a font family name, built with argument 0.
 */
package app.media2;

import app.camera.AppHelper;

public final class FontFamily extends AppHelper {
    public final String name;

    public FontFamily(String name) {
        super(0);
        this.name = name;
    }
}
