/*
 * Zero-argument callback bound to a PackEditorView and an action number; a() runs one of many
 * pack-page actions. These include leaving selection, saving an item, showing and dismissing
 * sheets, toggling the pack's favorite state, the delete dialog, sharing a link, and building the
 * add-effects sheet. Most branches return kotlin.Unit.INSTANCE, but action 8 returns an id-to-card map and
 * action 11 returns the activity's home cards, so callers must know which action they built. The
 * delete dialog is wired with new instances for actions 13 and 14, which run PackFlagAction in the
 * background.
 */
package app.pack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.capture.ClickNoOp;
import app.handler.PresetRequest;
import app.rotation.ScreenRotation;
import app.ui.PackDialogs;
import app.ui.PackUtils;
import app.media2.EffectPickerCallback;
import app.presets.FavoritesStore;
import app.author.Preset;
import app.author.PresetRepository;
import app.author.SavedPacks;
import app.ui2.AppBarState;
import app.ui2.ButtonFactory;
import app.ui2.DesignTokens;
import app.ui2.LeadingTextView;
import app.ui2.ModalDialog;
import app.ui.PreviewDrawables;
import app.ui2.Shadow2;
import app.ui2.SnackbarItem;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.media.FadeShaderFactory;
import app.media.ShareHelper;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class PackPageAction implements o6.a_2 {
    /**
     * Selects the branch in a(); every value above 15 reaches the sheet-building default.
     */
    public final int action;
    public final PackEditorView screen;

    public PackPageAction(PackEditorView screen, int i9) {
        this.action = i9;
        this.screen = screen;
    }

    public final Object a() {
        PreviewDrawables previewDrawables;
        LeadingTextView leadingTextViewCreateTextViewWithDefaults;
        View viewCreateSpacerView;
        LeadingTextView leadingTextViewCreateTextViewWithDefaults2;
        // z9 starts false. It becomes the new favorite state in action 10 and is the flag passed
        // in action 14. i9 stays 0 and is the last PackFlagAction argument in actions 13 and 14.
        boolean z9 = false;
        int i9 = 0;
        PackEditorView screen = this.screen;
        switch (this.action) {
            case 0:
                screen.exitSelection();
                break;
            case 1:
                Preset preset = (Preset) b6.l_2.M0(screen.items);
                // Nothing is saved when b6.l_2.M0 gives null for the current items.
                if (preset != null) {
                    screen.savePackItem(preset, true);
                    break;
                }
                break;
            case 2:
                // Actions 2 and 4 both dismiss the sheet with ClickNoOp(9); action 4 is the one
                // wired to the sheet's close button below.
                screen.dismissSheet(new ClickNoOp(9));
                break;
            case 3:
                screen.showSheet(true);
                break;
            case 4:
                screen.dismissSheet(new ClickNoOp(9));
                break;
            case 5:
                screen.getActivity().g().c();
                break;
            case 6:
                screen.resetEmptyView();
                break;
            case 7:
                screen.showSheet(false);
                break;
            case 8:
                // Maps each card's item id to its card, sized from the card count with a floor of
                // 16. A repeated id keeps the last card, stored at the first card's position.
                ArrayList<NodeCardView> cards = screen.cardStack.getCards();
                int iA = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(cards, 10));
                if (iA < 16) {
                    iA = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(iA);
                for (NodeCardView nodeCardView : cards) {
                    linkedHashMap.put(nodeCardView.getItem().id, nodeCardView);
                }
                // Returns the map instead of the common result, so callers of action 8 must cast
                // it.
                return linkedHashMap;
            case 9:
                // Handler 8 turns an item index into the drawable shown by that item's card, or
                // into a solid color fallback; it supplies the dialog's preview images.
                PackActionHandler packActionHandler = new PackActionHandler(screen, 8);
                Object obj = ModalDialog.titleStyle;
                MainActivity a9 = screen.getActivity();
                int size = screen.items.size();
                List list = PackUtils.previewStops;
                // Tablets show three preview images, phones two
                if ((ScreenRotation.getDeviceType(screen.getActivity()).isTablet ? 3 : 2) == 2) {
                    // The third preview slot is null on phones.
                    previewDrawables = new PreviewDrawables((Drawable) packActionHandler.d(0), (Drawable) packActionHandler.d(1), null);
                } else {
                    previewDrawables = new PreviewDrawables((Drawable) packActionHandler.d(0), (Drawable) packActionHandler.d(1), (Drawable) packActionHandler.d(2));
                }
                // The two dialog paths are new PackPageAction instances 13 and 14, which differ
                // only in the boolean given to PackFlagAction.
                AppBarState appBarStateDeletePackDialog = PackDialogs.deletePackDialog(size, previewDrawables, new PackPageAction(screen, 13), new PackPageAction(screen, 14));
                new ModalDialog(a9, appBarStateDeletePackDialog).show();
                break;
            case 10:
                FavoritesStore favoritesStore = SavedPacks.STORE;
                // The new state is the opposite of what SavedPacks reports for packId: an unsaved
                // pack becomes a favorite and a saved one is removed.
                if (!SavedPacks.isSaved(screen.packId)) {
                    z9 = true;
                }
                screen.getActivity().getHome().setFavorite(screen.packId, z9, false);
                // The toast text follows the new state, chosen by ActivityHelpers.localized, and
                // the toast is placed at the screen's toast offset.
                screen.getPages().getToasts().show(new SnackbarItem(ActivityHelpers.localized(z9 ? "Added to favorites" : "Removed from favorites", z9 ? "\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e \u0432 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435" : "\u0423\u0431\u0440\u0430\u043d\u043e \u0438\u0437 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0433\u043e"), null, Integer.valueOf(R.drawable.ds_ic_done), null, null, false, null, screen.getToastOffset(), null, null, null, 0.0f, 0.0f, 56826));
                break;
            case 11:
                // Returns the activity's home cards instead of the common result.
                return screen.getActivity().getHomeCards();
            case 12:
                PackEditorView.refreshSelection(screen);
                break;
            case 13:
                // Actions 13 and 14 both run PackFlagAction in the background with
                // PackActionHandler 10 and 11 as the two callbacks. They differ only in the
                // boolean flag.
                screen.runInBackground(new PackFlagAction(screen, true, i9), new PackActionHandler(screen, 10), new PackActionHandler(screen, 11));
                break;
            case 14:
                screen.runInBackground(new PackFlagAction(screen, z9, i9), new PackActionHandler(screen, 10), new PackActionHandler(screen, 11));
                break;
            case 15:
                ShareHelper.instance.shareLink(screen.getActivity(), screen.packId, screen.packName);
                break;
            default:
                Context context = screen.getContext();
                // The sheet is built only while screen.sheet is null and is stored before any
                // views are added, so a repeat call while the sheet exists does nothing.
                if (screen.sheet == null) {
                    AddEffectsSheet addEffectsSheet = new AddEffectsSheet(screen, true);
                    screen.sheet = addEffectsSheet;
                    ArrayList arrayList = new ArrayList();
                    Object obj2 = ComponentFactory.headlineLarge;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "ctx");
                    // The title includes the pack name in both language variants.
                    String strLocalized = ActivityHelpers.localized(androidx.activity.m_2.z("Add to ", screen.packName), "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u00ab" + screen.packName + "\u00bb");
                    TextStyle titleStyle = ComponentFactory.titleLargeBold;
                    int inkColor = DesignTokens.INK_COLOR;
                    leadingTextViewCreateTextViewWithDefaults = ComponentFactory.createTextViewWithDefaults(context, strLocalized, titleStyle, -1, 1, 16);
                    leadingTextViewCreateTextViewWithDefaults2 = ComponentFactory.createTextViewWithDefaults(context, ActivityHelpers.localized("Your effects not in this pack", "\u0412\u0430\u0448\u0438 \u044d\u0444\u0444\u0435\u043a\u0442\u044b \u043d\u0435 \u0438\u0437 \u044d\u0442\u043e\u0433\u043e \u043f\u0430\u043a\u0430"), ComponentFactory.bodySmall, -2130706433, 1, 16);
                    LinearLayout linearLayout = new LinearLayout(context);
                    // Orientation 1 is vertical, stacking the title above the subtitle.
                    linearLayout.setOrientation(1);
                    linearLayout.addView(leadingTextViewCreateTextViewWithDefaults);
                    linearLayout.addView(leadingTextViewCreateTextViewWithDefaults2);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
                    // Margins in dp are 16 start, 28 top and 64 end. The end margin leaves room
                    // for the 48 dp close button, which has its own 8 dp end margin.
                    layoutParams2.setMargins((int) ViewHelper.viewDpToPx(screen, 16.0f), (int) ViewHelper.viewDpToPx(screen, 28.0f), (int) ViewHelper.viewDpToPx(screen, 64.0f), 0);
                    ViewGroup viewGroup = addEffectsSheet.panel;
                    viewGroup.addView(linearLayout, layoutParams2);
                    Shadow2 shadow2 = ButtonFactory.DEFAULT_SHADOW;
                    viewCreateSpacerView = ButtonFactory.createSpacerView(context);
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(screen, 48.0f), (int) ViewHelper.viewDpToPx(screen, 48.0f), 49);
                    // The negative top margin moves the 48 dp spacer view 12 dp above the panel's
                    // top edge.
                    layoutParams3.topMargin = (int) ViewHelper.viewDpToPx(screen, -12.0f);
                    viewGroup.addView(viewCreateSpacerView, layoutParams3);
                    // Action 4 dismisses the sheet, so this button closes it.
                    PackPageAction packPageAction = new PackPageAction(screen, 4);
                    ImageButton imageButtonCreateImageButton = ComponentFactory.createImageButton(context, R.drawable.ds_ic_cross, ActivityHelpers.localized("Close", "\u0417\u0430\u043a\u0440\u044b\u0442\u044c"), 28.0f, 0.0f, packPageAction, 40);
                    FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams((int) ViewHelper.viewDpToPx(screen, 48.0f), (int) ViewHelper.viewDpToPx(screen, 48.0f), 8388661);
                    layoutParams4.topMargin = (int) ViewHelper.viewDpToPx(screen, 24.0f);
                    layoutParams4.setMarginEnd((int) ViewHelper.viewDpToPx(screen, 8.0f));
                    viewGroup.addView(imageButtonCreateImageButton, layoutParams4);
                    TripleColumnLayout tripleColumnLayout = new TripleColumnLayout(context);
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.setVerticalScrollBarEnabled(false);
                    // Mode 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll effect.
                    scrollView.setOverScrollMode(2);
                    scrollView.addView(tripleColumnLayout, new FrameLayout.LayoutParams(-1, -2));
                    FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, -1);
                    // 92 dp is only the starting offset. TopMarginAdjuster, registered on the
                    // header column below, receives these same params and the scroll view on every
                    // header layout change.
                    layoutParams5.topMargin = (int) ViewHelper.viewDpToPx(screen, 92.0f);
                    viewGroup.addView(scrollView, layoutParams5);
                    linearLayout.addOnLayoutChangeListener(new TopMarginAdjuster(screen, layoutParams5, scrollView));
                    // The 100 dp bottom padding matches the height of the fade overlay added at
                    // the bottom, so the last row can scroll out from under it.
                    tripleColumnLayout.setPadding((int) ViewHelper.viewDpToPx(screen, 16.0f), 0, (int) ViewHelper.viewDpToPx(screen, 16.0f), (int) ViewHelper.viewDpToPx(screen, 100.0f));
                    View view = new View(context);
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    shapeDrawable.setShaderFactory(new FadeShaderFactory());
                    view.setBackground(shapeDrawable);
                    // The overlay is not clickable, so touches reach the list beneath it.
                    view.setClickable(false);
                    FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-1, (int) ViewHelper.viewDpToPx(screen, 100.0f), 80);
                    viewGroup.addView(view, layoutParams6);
                    // The holders, toggle state and selection list are shared by
                    // updateSelectionBar, EffectListUpdater and EffectPickerCallback, so all three
                    // work on the same selection.
                    kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
                    ToggleState toggleState = new ToggleState();
                    PackEditorView.updateSelectionBar(toggleState, arrayList, resultHolder, screen, addEffectsSheet);
                    addEffectsSheet.dragController.reset();
                    HashMap map = new HashMap();
                    kotlin.jvm.internal.Ref.ObjectRef resultHolder2 = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef resultHolder3 = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef resultHolder4 = new kotlin.jvm.internal.Ref.ObjectRef();
                    EffectListUpdater effectListUpdater2 = new EffectListUpdater(resultHolder2, addEffectsSheet, map, tripleColumnLayout, resultHolder3, screen, resultHolder4, toggleState, arrayList, resultHolder, linearLayout);
                    EffectPickerCallback effectPickerCallback = new EffectPickerCallback(screen, addEffectsSheet, toggleState, resultHolder2, arrayList, effectListUpdater2, 1);
                    PresetRepository presetRepository = PresetRepository.INSTANCE;
                    // Presets load through PresetRepository.submitTask with request code 9.
                    // EffectPickerCallback, which is given effectListUpdater2, receives the
                    // result.
                    PresetRepository.submitTask((kotlin.jvm.functions.Function1) new PresetRequest(screen, 9, effectPickerCallback));
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
