/*
 * The recordable screen configs ScreenEglChooser tries, first fit wins, and the description of the
 * config it chose, for diagnostics. The wishes follow the default path's own choice (no alpha,
 * depth 16 or more), then the same without a depth buffer.
 */
package app.render;

import java.util.List;

public abstract class EglWishes {
    public static final List<Wish> wishes = b6.j_2.R(new Wish[]{new Wish(0, 16), new Wish(0, 0)});
    public static volatile String screenEgl = "none, default";
}
