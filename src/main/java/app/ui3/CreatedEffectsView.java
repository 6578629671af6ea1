/*
 * The profile's list of the user's created effects (presets): one row per preset with its name.
 * Rows are replaced on every update; firstUpdate stays true until the first list arrived. A tap on
 * the list runs clickAction (through ActionClickListener).
 */
package app.ui3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.author.Preset;
import app.ui2.ViewHelper;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CreatedEffectsView extends LinearLayout {
    public final Function0 clickAction;
    public boolean firstUpdate = true;

    public CreatedEffectsView(Context context, Function0 clickAction) {
        super(context);
        this.clickAction = clickAction;
        setOrientation(VERTICAL);
        setOnClickListener(new ActionClickListener(this, 0));
    }

    /** Shows the given presets in list order. */
    public final void setEffects(List items) {
        firstUpdate = false;
        removeAllViews();
        int pad = (int) ViewHelper.contextDpToPx(getContext(), 16.0f);
        for (Object item : items) {
            TextView row = new TextView(getContext());
            row.setText(((Preset) item).name);
            row.setTextColor(-1);
            row.setTextSize(15.0f);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
    }

    public final void setItems(List items) {
        setEffects(items);
    }

    public final void submit(List items) {
        setEffects(items);
    }
}
