/*
 * Stacks rows in a rounded, clipped card and puts a 1dp divider above each row. addRow inserts the
 * divider just before its row and records the pair; updateDividerVisibility walks the rows in
 * insertion order so that only dividers sitting between two visible rows show. Row visibility has
 * to go through setRowVisible, because changing a row directly leaves its divider in its old
 * state.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import m0.AppSettings;
import kotlin.jvm.internal.Intrinsics;

public final class DividedColumnLayout
extends LinearLayout {
    /**
     * Rows in insertion order; the divider walk relies on this order matching the child order.
     */
    public final ArrayList<View> rows = new ArrayList<View>();
    public final HashMap<View, View> dividers = new HashMap<View, View>();

    public DividedColumnLayout(Context ctx) {
        super(ctx);
        this.setOrientation(1);
        int n = DesignTokens.INK_COLOR;
        float f = ViewHelper.viewDpToPx(this, 20.0f);
        this.setBackground(new RoundedShapeDrawable(-14079446, f));
        ViewStyles.clipToRoundedOutline(this, ViewHelper.viewDpToPx(this, 20.0f));
    }

    public final void addRow(View row) {
        Intrinsics.checkNotNullParameter(row, "row");
        SettingsRow settingsRow = row instanceof SettingsRow ? (SettingsRow)row : null;
        // A SettingsRow supplies its own divider start inset; any other row gets 16dp.
        float f = settingsRow != null ? settingsRow.getDividerInsetDp() : 16.0f;
        View divider = new View(this.getContext());
        divider.setBackgroundColor(268435455);
        View view = divider;
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(-1, ViewStyles.viewDpToPx(this, 1.0f));
        dividerLp.setMarginStart(ViewStyles.viewDpToPx(this, f));
        this.addView(view, (ViewGroup.LayoutParams)dividerLp);
        this.addView(row, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
        this.rows.add(row);
        // Keyed by row so the walk can find each row's divider.
        this.dividers.put(row, divider);
        this.updateDividerVisibility();
    }

    // A divider shows only above a visible row that follows another visible row.
    public final void updateDividerVisibility() {
        boolean visibleRowSeen = false;
        Iterator<View> iterator = this.rows.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            View next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            View row = next;
            View divider = this.dividers.get(row);
            if (divider == null) continue;
            // The first visible row never shows its divider and hidden rows keep theirs GONE; e.g.
            // with A hidden and B, C visible, the dividers of A and B are GONE and only C's shows.
            divider.setVisibility(visibleRowSeen && row.getVisibility() == 0 ? 0 : 8);
            if (row.getVisibility() != 0) continue;
            visibleRowSeen = true;
        }
    }

    public final void setRowVisible(View row, boolean visible) {
        Intrinsics.checkNotNullParameter(row, "row");
        AppSettings.setVisible(row, visible);
        this.updateDividerVisibility();
    }
}
