/*
 * One screen config ScreenEglChooser asks for, in EglWishes order: RGB888 with exactly this alpha
 * size and at least this depth size (0: no depth buffer), recordable.
 */
package app.render;

public final class Wish {
    public final int alpha;
    public final int depth;

    public Wish(int alpha, int depth) {
        this.alpha = alpha;
        this.depth = depth;
    }
}
