/*
 * A bottom sheet over a page that lists the account's packs (PackRow: the pack with how many of
 * the picked effects it already has and how many would move), or, in creation mode, asks for the
 * name of a new pack. presence slides it in and out; dismiss slides it out and then runs the
 * given callback.
 */
package app.pack;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation.BottomSheet;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PackSheetView extends FrameLayout {
    /** The sheet starts hidden, out of creation mode. */
    public static final int INITIAL_STATE = 0;

    public final LinearLayout panel;
    public final BottomSheet presence;
    /** The same controller as presence, under the name the slide callbacks use. */
    public final BottomSheet slideController;
    public final List rows;
    public boolean creatingNewPack;

    public PackSheetView(Context context, List rows) {
        super(context);
        this.rows = rows;
        this.panel = new LinearLayout(context);
        this.panel.setOrientation(LinearLayout.VERTICAL);
        this.panel.setBackgroundColor(-15197924);
        addView(this.panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        this.presence = new BottomSheet(this, this.panel, 240L, 160L);
        this.slideController = this.presence;
        rebuildContent();
    }

    /** Shows the packs, or the name field of a new pack while creatingNewPack is set. */
    public final void rebuildContent() {
        this.panel.removeAllViews();
        Context context = getContext();
        if (this.creatingNewPack) {
            EditText name = new EditText(context);
            name.setSingleLine(true);
            name.setTextColor(-1);
            this.panel.addView(name, new LinearLayout.LayoutParams(-1, -2));
            return;
        }
        for (Object item : this.rows) {
            PackRow row = (PackRow) item;
            TextView text = new TextView(context);
            text.setTextColor(-1);
            text.setText(row.pack.name + " · " + EffectStrings.pluralEffects(row.pack.effects.size()));
            this.panel.addView(text, new LinearLayout.LayoutParams(-1, -2));
        }
        TextView create = new TextView(context);
        create.setTextColor(-1);
        create.setText("+");
        create.setOnClickListener(v -> new PackSheetAction(this, 1).invoke());
        this.panel.addView(create, new LinearLayout.LayoutParams(-1, -2));
    }

    /** Slides the sheet out; then runs once it is hidden. */
    public final void dismiss(Function0 then) {
        this.presence.hide(new functions.Action() {
            @Override
            public Object invoke() {
                return then.invoke();
            }
        });
    }

    public final void dispatch(Function0 then) {
        dismiss(then);
    }
}
