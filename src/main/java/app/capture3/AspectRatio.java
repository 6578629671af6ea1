/*
 * Enumerates three aspect ratios, each with a display label and a raw float; TALL is the default.
 */
package app.capture3;

import app.startup.DrawUtils;

public enum AspectRatio {
    TALL(0.0f, "9:16"),
    THREE_FOUR(0.75f, "3:4"),
    SQUARE(1.0f, "1:1");

    public static final DrawUtils lookup = new DrawUtils();
    public static final AspectRatio DEFAULT = TALL;

    public final String label;
    public final float ratio;

    AspectRatio(float f, String str) {
        this.label = str;
        this.ratio = f;
    }
}
