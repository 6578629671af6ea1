/*
 * Action that, by kind, posts one of the owner view's tickers to its message queue and returns
 * Unit.
 */
package app.noise;

import kotlin.Unit;

public final class PostCallable implements functions.Action {
    public final int kind;
    public final NoiseSurfaceView owner;

    public PostCallable(NoiseSurfaceView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                NoiseSurfaceView view = this.owner;
                // Clearing here means a kind-0 CallbackRunnable that runs afterwards finds no
                // value and calls nothing.
                view.pendingValue.set(null);
                view.post(view.visibilityTicker);
                break;
            }
            // Every kind other than 0 posts the size ticker.
            default: {
                NoiseSurfaceView view = this.owner;
                view.post(view.sizeTicker);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
