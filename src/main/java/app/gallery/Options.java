/*
 * Holds one mutable int mode, set by the constructors and defaulting to zero.
 */
package app.gallery;

public final class Options {
    public int mode;

    public Options(int mode) {
        this.mode = mode;
    }

    public Options() {
    }
}
