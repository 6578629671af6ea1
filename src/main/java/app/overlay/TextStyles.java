/*
 * Holds two shared TextStyle constants in the UI font, a title style and a body style, created
 * once when the class loads.
 */
package app.overlay;

import app.ui2.FontKind;
import app.ui2.TextStyle;

public abstract class TextStyles {
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;

    static {
        titleStyle = new TextStyle(FontKind.UI, 18.0f, 24.0f, 600, 0.0f);
        bodyStyle = new TextStyle(FontKind.UI, 16.0f, 22.0f, 500, 0.0f);
    }
}
