/*
 * Holds one mutable int mode, set by the constructors and defaulting to zero.
 */
package app.gallery;

import app.anim.CompletionBehavior;

public final class Options {
    public int mode;

    public Options(int mode) {
        this.mode = mode;
    }

    public Options(int mode, CompletionBehavior completionBehavior) {
        this.mode = mode;
    }

    public Options() {
    }
}
