/*
 * Builds a horizontally scrolling row of rounded text tabs: a fixed no-effect tab at index 0, one
 * tab per effect name, and a trailing create tab. Tab indices are one higher than positions in
 * names, and indexOfName and selectedName convert between the two. select clamps the index and
 * refreshSelection restyles every indexed tab, while clicks go to listener objects built per tab.
 */
package app.overlay;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.AppHelper;
import app.gallery.ClickDispatcher;
import app.main.DispatchRunnable;
import app.media.ControlClickListener;
import app.ui2.Strings;
import app.ui2.ThemeColors2;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EffectTabsView extends HorizontalScrollView {
    public final LinearLayout container;
    /**
     * Holds the no-effect tab and the effect tabs only; the create tab goes into container but
     * never into this list, so it can't be selected or restyled by refreshSelection.
     */
    public final ArrayList tabViews;
    public int selectedIndex;
    public Function1 selectListener;
    public Function0 createListener;
    public List names;

    public EffectTabsView(MainActivity mainActivity) {
        super(mainActivity);
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        this.container = linearLayout;
        this.tabViews = new ArrayList();
        this.names = kotlin.collections.CollectionsKt.emptyList();
        setHorizontalScrollBarEnabled(false);
        setClipToPadding(false);
        // Horizontal padding of 14 dp with clipToPadding off lets tabs scroll through the padded
        // edges instead of being cut off at them.
        setPadding((int) ViewHelper.viewDpToPx(this, 14.0f), 0, (int) ViewHelper.viewDpToPx(this, 14.0f), 0);
        addView(linearLayout);
    }

    public final TextView createTabView(String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        textView.setGravity(17);
        textView.setMaxLines(1);
        // Width -2 is wrap_content; height is a fixed 44 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) ViewHelper.viewDpToPx(textView, 44.0f));
        layoutParams.setMarginEnd((int) ViewHelper.viewDpToPx(textView, 8.0f));
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int) ViewHelper.viewDpToPx(textView, 16.0f), 0, (int) ViewHelper.viewDpToPx(textView, 16.0f), 0);
        return textView;
    }

    public final int indexOfName(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        // Unknown names map to 0, the no-effect tab; a name at position 2 in names maps to tab 3.
        int indexOf = this.names.indexOf(str);
        if (indexOf < 0) {
            return 0;
        }
        return indexOf + 1;
    }

    public final void refreshSelection() {
        Iterator it = this.tabViews.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i3 = i2 + 1;
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView textView = (TextView) next;
            boolean z = i2 == this.selectedIndex;
            textView.setBackground(tabBackground(z));
            textView.setTextColor(z ? ThemeColors2.backgroundDark : ThemeColors2.white);
            // Unselected tabs shrink to 97 percent over 160 ms while the selected one returns to
            // full size.
            ViewPropertyAnimator duration = textView.animate().scaleX(z ? 1.0f : 0.97f).scaleY(z ? 1.0f : 0.97f).setDuration(160L);
            androidx.activity.m_2.u(duration);
            i2 = i3;
        }
        // The lookup returns null for an out-of-range index, in which case nothing is posted.
        TextView textView2 = (TextView) b6.l_2.O0(this.tabViews, this.selectedIndex);
        if (textView2 != null) {
            post(new DispatchRunnable(this, 16, textView2));
        }
    }

    public final void addTab(int i, String str) {
        TextView createTabView = createTabView(str);
        createTabView.setContentDescription(i == 0 ? Strings.localize("Без эффекта") : androidx.activity.m_2.m(Strings.localize("Эффект"), " ", str));
        createTabView.setOnClickListener(new ControlClickListener(this, i, 2));
        this.tabViews.add(createTabView);
        this.container.addView(createTabView);
    }

    public final Function0 getOnCreate() {
        return this.createListener;
    }

    public final Function1 getOnSelect() {
        return this.selectListener;
    }

    public final void select(int i) {
        // Clamps to the last entry of tabViews, so a request past the end selects the last effect
        // tab rather than the create tab.
        this.selectedIndex = AppHelper.coerceInInt(i, 0, this.tabViews.size() - 1);
        refreshSelection();
    }

    public final String selectedName() {
        int i = this.selectedIndex;
        // Tab 0 has no name; tab k returns names[k-1].
        if (i == 0) {
            return null;
        }
        return (String) b6.l_2.O0(this.names, i - 1);
    }

    public final void setItems(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "effectNames");
        this.names = list;
        ViewGroup viewGroup = this.container;
        // The container and tabViews are cleared together so their order stays aligned, and tab 0
        // is always re-added first. selectedIndex is kept, so the old index is restyled against
        // the new tabs.
        viewGroup.removeAllViews();
        this.tabViews.clear();
        addTab(0, Strings.localize("Без эффекта"));
        int i = 0;
        for (Object obj : list) {
            int i2 = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            addTab(i2, (String) obj);
            i = i2;
        }
        // The create tab keeps the unselected background for good and gets its own click handler
        // instead of a tab index.
        TextView createTabView = createTabView(Strings.localize("Создать"));
        createTabView.setContentDescription(Strings.localize("Создать новый эффект"));
        createTabView.setBackground(tabBackground(false));
        createTabView.setTextColor(ThemeColors2.white);
        createTabView.setOnClickListener(new ClickDispatcher(10, this));
        viewGroup.addView(createTabView);
        refreshSelection();
    }

    public final void setOnCreate(Function0 action) {
        this.createListener = action;
    }

    public final void setOnSelect(Function1 valueCallback2) {
        this.selectListener = valueCallback2;
    }

    public final GradientDrawable tabBackground(boolean z) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // Shape 0 is a rectangle with a 24 dp corner radius; selection changes only the fill
        // colour.
        gradientDrawable.setCornerRadius(ViewHelper.viewDpToPx(this, 24.0f));
        gradientDrawable.setColor(z ? ThemeColors2.textPrimary : ThemeColors2.scrimColor);
        return gradientDrawable;
    }
}
