/*
 * The pair kept in the "egl_guard" prefs: mark is 249 while this version tries a recordable config
 * that has not yet reached onSurfaceCreated, fallback is 249 once this version gave that up.
 */
package app.render;

public final class ActivityAction {
    public final int mark;
    public final int fallback;

    public ActivityAction(int mark, int fallback) {
        this.mark = mark;
        this.fallback = fallback;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ActivityAction && ((ActivityAction) other).mark == this.mark
                && ((ActivityAction) other).fallback == this.fallback;
    }

    @Override
    public int hashCode() {
        return this.mark * 31 + this.fallback;
    }
}
