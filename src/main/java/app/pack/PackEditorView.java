/*
 * The page of one pack: its name, its effects as a grid of cards and a bottom button. It shows
 * what the cache holds at once (PackActionRunnable's load branch) and then the server's answer
 * (StateUpdateTask kind 0), which may close the page or replace the grid with a message. The add
 * sheet, the selection and the sorting mode live on the page while they are open; every change of
 * them refreshes the bottom button.
 */
package app.pack;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.camera.DialogInfo;
import app.author.Preset;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PackEditorView extends Page {
    /** The selection index while no card is selected. */
    public static final int NO_SELECTION_INDEX = -1;

    public final String packId;
    public String packName;
    public final PackClient helper;
    /** The pack's effects in their order on the grid. */
    public final ArrayList items = new ArrayList();
    /** True once a pack is on screen, from the cache or from the server. */
    public boolean showing;
    /** Shows the refreshed pack list over the page (StateUpdateTask kind 1); set by whoever shows it. */
    public ListOverlay navOverlay;

    public interface ListOverlay {
        void show(java.util.List items);
    }
    /** The id of the effect this page was opened for, or null; the page closes when it leaves the pack. */
    public String subtitle;
    public boolean sorting;
    public boolean selectionLocked;
    public boolean pendingFinish;
    public boolean noAnimation;
    public boolean keepSheetHeld;
    public int pendingDelay;
    public int pendingScrollY;
    public int selectedIndex = NO_SELECTION_INDEX;
    public CardSizing shape = CardSizing.COMPACT;
    /** The open add sheet, or null. */
    public AddEffectsSheet sheet;

    public final ScrollView scrollView;
    public final LinearLayout content;
    public final TextView titleView;
    public final SortableCardGrid cardStack;
    public final TextView messageView;
    public final TextView bottomButton;

    public PackEditorView(PageStack pages, String packId, PackData pack) {
        super(pages, "pack:" + packId);
        this.packId = packId;
        this.helper = Services.getServices();
        this.packName = pack != null ? pack.name : "";
        this.scrollView = new ScrollView(getContext());
        this.content = new LinearLayout(getContext());
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TextView(getContext());
        this.titleView.setTextColor(-1);
        this.titleView.setTextSize(22.0f);
        this.cardStack = new SortableCardGrid(getContext());
        this.messageView = new TextView(getContext());
        this.messageView.setTextColor(-1);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setVisibility(View.GONE);
        this.bottomButton = new TextView(getContext());
        this.bottomButton.setGravity(Gravity.CENTER);
        this.bottomButton.setTextColor(-1);
        this.bottomButton.setOnClickListener(new ClickAction(this, 0));
        int pad = (int) ViewHelper.viewDpToPx(this, 16.0f);
        this.content.setPadding(pad, pad, pad, (int) ViewHelper.viewDpToPx(this, 100.0f));
        this.content.addView(this.titleView, new LinearLayout.LayoutParams(-1, -2));
        this.content.addView(this.messageView, new LinearLayout.LayoutParams(-1, -2));
        this.content.addView(this.cardStack, new LinearLayout.LayoutParams(-1, -2));
        this.scrollView.addView(this.content, new FrameLayout.LayoutParams(-1, -2));
        addView(this.scrollView, new FrameLayout.LayoutParams(-1, -1));
        addView(this.bottomButton, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(this, 56.0f), Gravity.BOTTOM));
        if (pack != null) {
            showPack(pack);
        }
        // The cached pack, then the server's, arrive through runOnUi.
        new Thread(new PackActionRunnable(this, 4)).start();
    }

    @Override
    public void build() {
        int top = (int) ViewHelper.viewDpToPx(this, 16.0f) + getIns().top;
        this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        updateBottomButton();
    }

    @Override
    public Origin createMenu() {
        PackData pack = this.showing ? new PackData(this.packId, this.packName, "", "", this.items.size(), new ArrayList(this.items)) : null;
        return new Origin(this.packId, this.scrollView.getScrollY(), LinkType.PACK, null, pack, null, null, 104);
    }

    public final MainActivity getActivity() {
        return getA();
    }

    /** Runs block on the UI thread while this page is still alive. */
    public final void runOnUi(Function0 block) {
        getActivity().runOnUiThread(() -> {
            if (getAlive()) {
                block.invoke();
            }
        });
    }

    public final void showPack(PackData pack) {
        this.showing = true;
        this.packName = pack.name;
        this.titleView.setText(pack.name);
        this.messageView.setVisibility(View.GONE);
        this.items.clear();
        this.items.addAll(pack.effects);
        ArrayList cards = new ArrayList();
        for (Object item : this.items) {
            cards.add(new NodeCardView(getContext(), (Preset) item, null, null, null, null, null, this.shape));
        }
        this.cardStack.setCards(cards);
        if (this.pendingScrollY > 0) {
            this.scrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollOnPreDraw(this, this.pendingScrollY));
            this.pendingScrollY = 0;
        }
        updateBottomButton();
    }

    /** Shows pack unless the same effects in the same order are already on screen. */
    public final void applyPackIfChanged(PackData pack) {
        if (this.showing && pack.name.equals(this.packName) && pack.effects.equals(this.items)) {
            return;
        }
        showPack(pack);
    }

    /** Drops the card of the effect with this id (after the effect was deleted). */
    public final void removeCard(String presetId) {
        ArrayList cards = new ArrayList();
        for (Object item : new ArrayList(this.items)) {
            if (((Preset) item).presetId.equals(presetId)) {
                this.items.remove(item);
            } else {
                cards.add(new NodeCardView(getContext(), (Preset) item, null, null, null, null, null, this.shape));
            }
        }
        this.cardStack.setCards(cards);
        updateBottomButton();
    }

    /** Takes the pack off the screen and shows the message in its place. */
    public final void clearPack(DialogInfo message) {
        this.showing = false;
        this.items.clear();
        this.cardStack.setCards(new ArrayList());
        this.messageView.setText(message.message != null ? message.title + "\n" + message.message : message.title);
        this.messageView.setVisibility(View.VISIBLE);
        updateBottomButton();
    }

    /** Builds the grid's cards again from items (after items was changed in place). */
    public final void refreshCards() {
        ArrayList cards = new ArrayList();
        for (Object item : this.items) {
            cards.add(new NodeCardView(getContext(), (Preset) item, null, null, null, null, null, this.shape));
        }
        this.cardStack.setCards(cards);
    }

    /** A save that ended without a ready pack: handled as any other pack result of the page. */
    public final void onSaveFinished(PackResult result) {
        new StateUpdateTask(this, result).invoke();
    }

    /** The pack as the server saved it. */
    public final void onPackReady(PackData pack) {
        applyPackIfChanged(pack);
    }

    public final void dismissSheet(Function0 then) {
        AddEffectsSheet open = this.sheet;
        if (open != null) {
            this.sheet = null;
            removeView(open);
        }
        then.invoke();
        updateBottomButton();
    }

    public final void exitSelection() {
        this.sorting = false;
        this.selectedIndex = NO_SELECTION_INDEX;
        this.cardStack.setSort(false);
        updateBottomButton();
    }

    /** Saves the pack with preset moved to its front (first true) or to its end. */
    public final void savePackItem(Preset preset, boolean first) {
        ArrayList order = new ArrayList(this.items);
        order.remove(preset);
        order.add(first ? 0 : order.size(), preset);
        ArrayList ids = new ArrayList();
        for (Object item : order) {
            ids.add(((Preset) item).presetId);
        }
        new Thread(() -> {
            PackResult result = this.helper.updatePack(this.packId, this.packName, ids);
            runOnUi(new StateUpdateTask(this, result));
        }).start();
    }

    public final void updateBottomButton() {
        boolean visible = this.showing && this.sheet == null && !this.keepSheetHeld;
        this.bottomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.bottomButton.setText(EffectStrings.pluralEffects(this.items.size()));
    }

    /** Picks the card size for the current device and lays the grid out again. */
    public final void updateLayoutShape() {
        this.shape = this.cardStack.sizeSpec;
        this.cardStack.requestLayout();
    }

    /** The result of adding effects to the pack: a pack that changed is loaded again. */
    public final void onImportResult(PendingChange change) {
        if (change != null && change.text != null && change.text.length() > 0) {
            getPages().getToasts().show(new app.ui2.SnackbarItem(change.text, null, null, null, null, false, null, getToastOffset(), null, null, null, 0.0f, 0.0f, 56830));
        }
        new Thread(new PackActionRunnable(this, 4)).start();
    }

    /** Toasts on this page sit above its bottom button. */
    public final float getToastOffset() {
        return ViewHelper.viewDpToPx(this, 72.0f);
    }

    /**
     * Shows the add sheet's selection in its button: the count picked, or nothing while the sheet
     * is busy (toggle on) or no effect is picked. holder keeps the button between calls.
     */
    public static void updateSelectionBar(ToggleState toggle, ArrayList selected, kotlin.jvm.internal.Ref.ObjectRef holder, PackEditorView host, AddEffectsSheet sheet) {
        TextView bar = (TextView) holder.element;
        if (bar == null) {
            bar = new TextView(host.getContext());
            bar.setGravity(Gravity.CENTER);
            bar.setTextColor(-1);
            sheet.panel.addView(bar, new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(host, 56.0f), Gravity.BOTTOM));
            holder.element = bar;
        }
        bar.setVisibility(!toggle.enabled && !selected.isEmpty() ? View.VISIBLE : View.GONE);
        bar.setText(EffectStrings.pluralEffects(selected.size()));
    }
}
