package app.ui;

import android.view.View;

import androidx.lifecycle.h0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A NavSheet tile's click (kind 0 the empty tile, kind 1 a catalog item; both take one path). The
 * holder's P starts hiding the sheet, Q runs its argument once the sheet's transition is done, and
 * R hands the tile's item to the sheet's listener; so the pick arrives after the sheet is hidden.
 */
public final class TaskDispatcher implements View.OnClickListener {
    public final h0_2 holder;
    public final int kind;

    public TaskDispatcher(h0_2 holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((Function0) holder.P).invoke();
        ((Function1) holder.Q).invoke(holder.R);
    }
}
