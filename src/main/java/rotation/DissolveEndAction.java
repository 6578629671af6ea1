/*
 * End action of the overlay's dissolve fade (kind 0): frees the held frame, unless a newer
 * transition has started since the fade began (its generation moved on).
 */
package rotation;

import app.rotation.ScreenTransition;

public final class DissolveEndAction implements Runnable {
    public final int generation;
    public final ScreenTransition transition;
    public final int kind;

    public DissolveEndAction(int generation, ScreenTransition transition, int kind) {
        this.generation = generation;
        this.transition = transition;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.generation == this.transition.generation) {
            this.transition.releaseFrame();
        }
    }
}
