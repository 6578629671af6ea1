/*
 * Rebuilds the add-effects sheet's card grid each time it receives a new candidate list. It
 * records the list in a shared holder and on the sheet, creates a SelectableItemView for each
 * Preset keyed by presetId in the shared itemViews map, marks the presets already in
 * selectedNames, and refills the three-column layout. It then adds or removes an empty-list
 * message in the sheet's panel and a private-effects notice in the container. Finally it refreshes
 * the selection bar. The Ref.ObjectRef holders keep views across calls, so each run first undoes what the
 * previous run added.
 */
package app.pack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import app.author.Preset;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.media2.EffectPickerCallback;
import app.ui2.DesignTokens;
import app.ui2.LeadingTextView;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class EffectListUpdater implements Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef candidatesHolder;
    public final AddEffectsSheet itemFactory;
    public final HashMap itemViews;
    public final TripleColumnLayout listLayout;
    public final kotlin.jvm.internal.Ref.ObjectRef emptyMessageHolder;
    public final PackEditorView host;
    public final kotlin.jvm.internal.Ref.ObjectRef privateNoticeHolder;
    public final ToggleState selectionState;
    public final ArrayList selectedNames;
    public final kotlin.jvm.internal.Ref.ObjectRef privateNoticeFlag;
    public final LinearLayout container;

    public EffectListUpdater(kotlin.jvm.internal.Ref.ObjectRef candidatesHolder, AddEffectsSheet itemFactory, HashMap itemViews, TripleColumnLayout listLayout,
            kotlin.jvm.internal.Ref.ObjectRef emptyMessageHolder, PackEditorView host, kotlin.jvm.internal.Ref.ObjectRef privateNoticeHolder, ToggleState selectionState,
            ArrayList selectedNames, kotlin.jvm.internal.Ref.ObjectRef privateNoticeFlag, LinearLayout container) {
        this.candidatesHolder = candidatesHolder;
        this.itemFactory = itemFactory;
        this.itemViews = itemViews;
        this.listLayout = listLayout;
        this.emptyMessageHolder = emptyMessageHolder;
        this.host = host;
        this.privateNoticeHolder = privateNoticeHolder;
        this.selectionState = selectionState;
        this.selectedNames = selectedNames;
        this.privateNoticeFlag = privateNoticeFlag;
        this.container = container;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        PackEditorView packEditorView = this.host;
        Context context = packEditorView.getContext();
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "cand");
        // The holder's d field always holds the latest list, so other code sharing the holder sees
        // the current candidates.
        this.candidatesHolder.element = list;
        AddEffectsSheet addEffectsSheet = this.itemFactory;
        ViewGroup panel = addEffectsSheet.panel;
        addEffectsSheet.effects = list;
        HashMap map = this.itemViews;
        // Clearing the map first drops the cards of presets that are no longer offered. After the
        // loop, the map holds exactly the current list's ids.
        map.clear();
        ArrayList cards = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Preset preset = (Preset) iterator.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "ctx");
            // Every card's callback receives the same selection state, name list, map and flag
            // instances, so all cards act on one shared selection.
            SelectableItemView selectableItemView = new SelectableItemView(packEditorView, context, preset, new EffectPickerCallback(this.selectionState, this.selectedNames, packEditorView, map, this.privateNoticeFlag, addEffectsSheet, 2));
            String presetId = preset.presetId;
            map.put(presetId, selectableItemView);
            // selectedNames outlives the cards, so presets chosen before this rebuild come back
            // already checked.
            selectableItemView.updateSelection(this.selectedNames.contains(presetId));
            cards.add(selectableItemView);
        }
        TripleColumnLayout tripleColumnLayout = this.listLayout;
        // The child views and the layout's own cards list are both reset and refilled in the same
        // order. requestLayout then re-measures the columns.
        tripleColumnLayout.removeAllViews();
        tripleColumnLayout.cards.clear();
        tripleColumnLayout.cards.addAll(cards);
        Iterator cardIterator = cards.iterator();
        while (cardIterator.hasNext()) {
            tripleColumnLayout.addView((SelectableItemView) cardIterator.next());
        }
        tripleColumnLayout.requestLayout();
        kotlin.jvm.internal.Ref.ObjectRef emptyHolder = this.emptyMessageHolder;
        // The previous run's empty message is removed before the code decides whether a new one is
        // needed, so the panel never holds more than one.
        View oldEmptyView = (View) emptyHolder.element;
        if (oldEmptyView != null) {
            panel.removeView(oldEmptyView);
        }
        emptyHolder.element = null;
        if (list.isEmpty()) {
            TextStyle textStyle = ComponentFactory.headlineLarge;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "ctx");
            int baseColor = DesignTokens.INK_COLOR;
            LeadingTextView emptyText = ComponentFactory.createTextViewWithDefaults(context, ActivityHelpers.localized("All your effects are already here.", "Все ваши эффекты уже в этом паке."), ComponentFactory.bodySmall, -2130706433, 0, 32);
            // The arguments -1, -2 and 17 are MATCH_PARENT width, WRAP_CONTENT height and centre
            // gravity, so the message is centred with 32 dp side margins.
            ViewGroup.MarginLayoutParams marginLayoutParams = new FrameLayout.LayoutParams(-1, -2, 17);
            marginLayoutParams.setMargins((int) ViewHelper.viewDpToPx(packEditorView, 32.0f), 0, (int) ViewHelper.viewDpToPx(packEditorView, 32.0f), 0);
            panel.addView(emptyText, marginLayoutParams);
            emptyHolder.element = emptyText;
        }
        // Show the private-effects notice only while at least one candidate is private
        boolean hasPrivate = false;
        // The loop stops at the first locked preset. An empty list leaves hasPrivate false.
        if (!list.isEmpty()) {
            Iterator privateIterator = list.iterator();
            while (true) {
                if (!privateIterator.hasNext()) {
                    break;
                }
                if (((Preset) privateIterator.next()).locked) {
                    hasPrivate = true;
                    break;
                }
            }
        }
        kotlin.jvm.internal.Ref.ObjectRef noticeHolder = this.privateNoticeHolder;
        LinearLayout linearLayout = this.container;
        // If private presets remain and a notice already exists, neither branch runs, so the
        // existing notice is kept rather than duplicated.
        if (hasPrivate && noticeHolder.element == null) {
            TextStyle noticeStyle = ComponentFactory.headlineLarge;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "ctx");
            int noticeColor = DesignTokens.INK_COLOR;
            LeadingTextView noticeText = ComponentFactory.createTextViewWithDefaults(context, ActivityHelpers.localized("Only you can see private effects in a pack", "Приватные эффекты в паке видите только вы"), ComponentFactory.bodySmall, -2130706433, 2, 16);
            linearLayout.addView(noticeText);
            noticeHolder.element = noticeText;
        } else if (!hasPrivate) {
            View oldNotice = (View) noticeHolder.element;
            if (oldNotice != null) {
                linearLayout.removeView(oldNotice);
            }
            noticeHolder.element = null;
        }
        // This runs last so the bar reflects the rebuilt cards and the restored selection.
        PackEditorView.updateSelectionBar(this.selectionState, this.selectedNames, this.privateNoticeFlag, this.host, this.itemFactory);
        return kotlin.Unit.INSTANCE;
    }
}
