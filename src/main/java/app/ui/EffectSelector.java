/*
 * A horizontally scrolling strip of rounded tabs holding, in order, a fixed tab at index 0, one
 * tab per effect name, and a trailing create tab. setItems rebuilds the row and the tabs list,
 * whose positions line up with the selected index. refreshSelection restyles each selectable tab
 * from that index and posts a runnable carrying the active tab. selectedEffect maps the index back
 * to an effect name, where index 0 means none, and taps reach this view through listener objects
 * that are given the view.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.o_2;

import com.qualaza.app.MainActivity;

import h0.h_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import t2.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EffectSelector extends HorizontalScrollView {
    public Function1 onSelect;
    public Function0 onCreate;
    /**
     * Position in tabs, so effect i sits at i + 1. setItems does not reset it.
     */
    public int selected;
    public final LinearLayout row;
    /**
     * Only the selectable tabs, with no create tab, so its size is effects.size() + 1.
     */
    public final ArrayList tabs;
    public List effects;

    public EffectSelector(MainActivity context) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 0 is horizontal and gravity 16 is center-vertical, so the tabs sit in one
        // vertically centered line.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        this.row = linearLayout;
        this.tabs = new ArrayList();
        this.effects = kotlin.collections.CollectionsKt.emptyList();
        setHorizontalScrollBarEnabled(false);
        // With clipping off, tabs scroll through the 14dp side padding instead of being cut at its
        // edge.
        setClipToPadding(false);
        setPadding((int) LayoutUtils.dpToPx(this, 14.0f), 0, (int) LayoutUtils.dpToPx(this, 14.0f), 0);
        addView(linearLayout);
    }

    public final Function1 getOnSelect() {
        return this.onSelect;
    }

    public final void setOnSelect(Function1 consumer) {
        this.onSelect = consumer;
    }

    public final Function0 getOnCreate() {
        return this.onCreate;
    }

    public final void setOnCreate(Function0 supplier) {
        this.onCreate = supplier;
    }

    public final void setItems(List<String> effectNames) {
        Intrinsics.checkNotNullParameter(effectNames, "effectNames");
        this.effects = effectNames;
        ViewGroup row = this.row;
        row.removeAllViews();
        this.tabs.clear();
        // Tab 0 is added before any effect tab, which shifts every effect tab by one relative to
        // effects.
        addTab(0, Translations.translate("\u0411\u0435\u0437 \u044d\u0444\u0444\u0435\u043a\u0442\u0430"));
        int i = 0;
        for (Object obj : effectNames) {
            // Each tab index is the list position plus one, so names [a, b] become tabs 1 and 2.
            // The negative check catches the counter overflowing.
            int i2 = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            addTab(i2, (String) obj);
            i = i2;
        }
        // The create tab is built by createTab but never added to tabs, so refreshSelection never
        // restyles it and it keeps the inactive background set here.
        TextView textViewCreateTab = createTab(Translations.translate("\u0421\u043e\u0437\u0434\u0430\u0442\u044c"));
        textViewCreateTab.setContentDescription(Translations.translate("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u044d\u0444\u0444\u0435\u043a\u0442"));
        textViewCreateTab.setBackground(tabBackground(false));
        textViewCreateTab.setTextColor(AppColors.white);
        textViewCreateTab.setOnClickListener(new ClickDispatcher(4, this));
        row.addView(textViewCreateTab);
        // Reapplies the kept selected index to the new views. If the list shrank and selected is
        // past the last tab, no tab matches it in the loop.
        refreshSelection();
    }

    public final void addTab(final int index, String title) {
        TextView textViewCreateTab = createTab(title);
        // Tab 0 gets a fixed translated description. Every other tab's description is built from a
        // translated word, a space and the title.
        textViewCreateTab.setContentDescription(index == 0 ? Translations.translate("\u0411\u0435\u0437 \u044d\u0444\u0444\u0435\u043a\u0442\u0430") : androidx.activity.m_2.m(Translations.translate("\u042d\u0444\u0444\u0435\u043a\u0442"), " ", title));
        // The listener is given this tab's index so that a tap can select this position.
        textViewCreateTab.setOnClickListener(new SelectionClickListener(this, index, 0));
        this.tabs.add(textViewCreateTab);
        this.row.addView(textViewCreateTab);
    }

    public final TextView createTab(String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(13.0f);
        // Style 0 is the normal weight and gravity 17 centers the text. A single line keeps every
        // tab the same height.
        textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        textView.setGravity(17);
        textView.setMaxLines(1);
        // Width wraps the text (-2) and height is fixed at 44dp, with an 8dp end margin between
        // neighbouring tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) LayoutUtils.dpToPx(textView, 44.0f));
        layoutParams.setMarginEnd((int) LayoutUtils.dpToPx(textView, 8.0f));
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int) LayoutUtils.dpToPx(textView, 16.0f), 0, (int) LayoutUtils.dpToPx(textView, 16.0f), 0);
        return textView;
    }

    public final GradientDrawable tabBackground(boolean active) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is a rectangle. A 24dp radius is more than half the 44dp tab height, so both
        // ends come out fully rounded.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(LayoutUtils.dpToPx(this, 24.0f));
        gradientDrawable.setColor(active ? AppColors.white95 : AppColors.shadowDark);
        return gradientDrawable;
    }

    public final void refreshSelection() {
        Iterator itIterator = this.tabs.iterator();
        int i2 = 0;
        while (itIterator.hasNext()) {
            Object next = itIterator.next();
            int i3 = i2 + 1;
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView textView = (TextView) next;
            // Only the tab at position selected is styled as active, with the light fill and ink
            // text.
            boolean z = i2 == this.selected;
            textView.setBackground(tabBackground(z));
            textView.setTextColor(z ? AppColors.ink : AppColors.white);
            // Inactive tabs shrink to 97% and the active one returns to full size, animated over
            // 140ms.
            textView.animate().scaleX(z ? 1.0f : 0.97f).scaleY(z ? 1.0f : 0.97f).setDuration(140L).start();
            i2 = i3;
        }
        // After the restyle, the active tab, if one is found, is handed to a posted runnable so
        // the work runs after this pass.
        TextView textView2 = (TextView) j_2.S(this.tabs, this.selected);
        if (textView2 != null) {
            post(new o_2(this, 22, textView2));
        }
    }

    /**
     * Index 0 gives null. Any other index reads effects at index - 1, so selected 2 returns
     * effects[1].
     */
    public final String selectedEffect() {
        int i = this.selected;
        if (i == 0) {
            return null;
        }
        return (String) j_2.S(this.effects, i - 1);
    }

    public final void select(int index) {
        // The stored index comes from index and the last tab position, and then refreshSelection
        // applies it.
        this.selected = h_2.f(index, 0, this.tabs.size() - 1);
        refreshSelection();
    }
}
