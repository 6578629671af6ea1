// A merged class whose int picks what it is: kind 16 stands for datatransport's wall clock and kind
// 15 for its time since boot (as their builders pass), kind 22 for a start-up result, and kind 14 is
// the app's job that loads an OverlayView's preset again and binds the state on the UI thread.
package a0;

import app.author.PresetRepository;
import app.media.OverlayView;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(int kind) {
        this(kind, null);
    }

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 14) {
            OverlayView view = (OverlayView) this.target;
            app.pack.EntityState state = PresetRepository.load(view.itemId);
            view.post(() -> view.bindState(state));
        }
    }
}
