package app.ui;

import android.view.View;

/** A published effect's card on the home list: kind 0 picks it, 1 opens it for editing or remixing. */
public final class EffectCardClickListener implements View.OnClickListener {
    public final HomeView screen;
    public final EffectItem effect;
    public final int kind;

    public EffectCardClickListener(HomeView screen, EffectItem effect, int kind) {
        this.screen = screen;
        this.effect = effect;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 callback = this.kind == 0 ? this.screen.onPick : this.screen.onEdit;
        if (callback != null) {
            callback.invoke(this.effect);
        }
    }
}
