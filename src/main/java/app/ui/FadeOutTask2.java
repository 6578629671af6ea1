package app.ui;

/**
 * kind 0 fades the selector's label to alpha 0 over 200 ms. It then runs kind 1, which sets the
 * label GONE.
 */
public final class FadeOutTask2 implements Runnable {
    public final ParamSelectorView view;
    public final int kind;

    public FadeOutTask2(ParamSelectorView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        ParamSelectorView view = this.view;
        switch (this.kind) {
            case 0:
                view.label.animate().alpha(0.0f).setDuration(200L).withEndAction(new FadeOutTask2(view, 1)).start();
                return;
            default:
                view.label.setVisibility(8);
                return;
        }
    }
}
