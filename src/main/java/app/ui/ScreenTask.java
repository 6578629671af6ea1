/*
 * Deferred card action bound to one HomeView and one Card; a() runs the case chosen by opcode.
 * Cases 0, 11 and unknown opcodes return whatever wrapItems yields, and all other cases return
 * Unit.INSTANCE. Several cases resolve the card to a Preset with findCardForItem and hand it to a
 * listener field on the screen; nothing happens when either the preset or the listener is null.
 * Network-style work such as private preset requests and ActionRunnable runs on newly started
 * threads, not the caller's.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.author.Preset;
import app.client.TaskRunnable;
import app.handler.PresetRequest;
import app.media.ShareHelper;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.AuthText;
import app.rotation.ValueFactory;
import app.util.AppUtils;
import kotlin.Unit;
import b6.j_2;
import o6.a_2;
import o6.l_2;
import o6.p_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ScreenTask implements a_2 {
    public final int opcode;
    public final HomeView screen;
    public final Card item;

    public ScreenTask(HomeView screen, Card item, int opcode) {
        this.opcode = opcode;
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final Object a() {
        int i = opcode;
        switch (i) {
            case 0:
                return this.screen.wrapItems(this.item);
            case 1:
                this.screen.handleItemTap(this.item);
                return Unit.INSTANCE;
            case 2:
                this.screen.dispatchItemClick(this.item);
                return Unit.INSTANCE;
            case 3:
                HomeView screen = this.screen;
                Card item = this.item;
                // Packs are shared as a link built from the pack id and PackUtils.getTitle. Every
                // other kind needs a matching Preset first.
                if (item.kind == ItemKind.PACK) {
                    ShareHelper shareHelper = ShareHelper.instance;
                    Context context = screen.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    shareHelper.shareLink(context, item.id, PackUtils.getTitle(item));
                } else {
                    Preset findCardForItem = screen.findCardForItem(item);
                    if (findCardForItem != null) {
                        // A private preset that the user owns goes through TaskRunnable on its own
                        // thread. It carries a PresetRequest (code 5) for that preset and a
                        // Handler on the main looper, instead of going to the onCardMove listener.
                        if (item.own && item.isPrivate) {
                            String presetId = findCardForItem.presetId;
                            final PresetRequest presetRequest2 = new PresetRequest(screen, 5, findCardForItem);

                            Intrinsics.checkNotNullParameter(presetId, "id");
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            TaskRunnable presetRequest = new TaskRunnable(presetId, mainHandler, presetRequest2, 11);
                            new Thread(presetRequest).start();
                        } else {
                            l_2 callback = screen.onCardMove;
                            if (callback != null) {
                                callback.d(findCardForItem);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                HomeView screen2 = this.screen;
                Preset findCardForItem2 = screen2.findCardForItem(this.item);
                if (findCardForItem2 != null) {
                    l_2 callback2 = screen2.onCardSelected;
                    if (callback2 != null) {
                        callback2.d(findCardForItem2);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                this.screen.selectItem(this.item);
                return Unit.INSTANCE;
            case 6:
                this.screen.showCardMenu(this.item);
                return Unit.INSTANCE;
            case 7:
                HomeView screen3 = this.screen;
                Card item2 = this.item;
                // Renaming is offered only for unlocked packs that isOwnedOrMine accepts.
                if (!screen3.isLocked && item2.kind == ItemKind.PACK && item2.isOwnedOrMine()) {
                    ActionSink backHandler = screen3.backHandler;
                    Context context2 = screen3.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    String name = item2.name;

                    withReturn block = new withReturn(screen3, item2, 1);
                    LinearLayout layout = AppUtils.createRenameDialog(context2, name, block);
                    backHandler.getClass();
                    View actionsView = backHandler.actionsView;
                    View titleView = backHandler.titleView;
                    ViewGroup bodyContainer = backHandler.bodyContainer;

                    // Swap whatever custom content is shown for the rename form.
                    LinearLayout currentLayout = backHandler.currentLayout;
                    // Removing the old layout before adding the new one keeps at most one custom
                    // form in bodyContainer. By the end, the title, message and actions views are
                    // GONE. The form is added at match-parent width and wrap-content height (-1,
                    // -2).
                    if (currentLayout != null) {
                        bodyContainer.removeView(currentLayout);
                    }
                    backHandler.currentLayout = null;
                    titleView.setVisibility(View.VISIBLE);
                    actionsView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    backHandler.messageView.setVisibility(View.GONE);
                    actionsView.setVisibility(View.GONE);
                    backHandler.currentLayout = layout;
                    bodyContainer.addView(layout, new LinearLayout.LayoutParams(-1, -2));
                }
                return Unit.INSTANCE;
            case 8:
                HomeView screen4 = this.screen;
                Card item3 = this.item;
                // Only folder cards offer this action. It gathers every non-folder DRAFT card from
                // getCards, and no dialog appears when there are none.
                if (!screen4.isLocked && item3.folder) {
                    ArrayList drafts = screen4.getCards();
                    ArrayList list2 = new ArrayList();
                    for (Object element : drafts) {
                        Card it = (Card) element;
                        if (it.kind == ItemKind.DRAFT && !it.folder) {
                            list2.add(element);
                        }
                    }
                    if (!list2.isEmpty()) {
                        Context context3 = screen4.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                        int size = list2.size();
                        ViewHelper createThumbnail = screen4.createThumbnail(item3);
                        SaveTask onConfirm = new SaveTask(list2, screen4);
                        ValueFactory valueFactory = new ValueFactory(7);
                        String localized = Strings.localized("Удалить все черновики?");
                        // English adds "s" for any count other than 1. Russian uses the singular
                        // sentence when the count ends in 1 but not 11, such as 1, 21 or 101. Any
                        // other count, such as 3, 11 or 111, takes pluralForm with a plural verb.
                        String desc = Strings.isEnglish
                                ? size + " draft" + (size == 1 ? "" : "s") + " will be deleted for good. You can’t undo this."
                                : (size % 10 != 1 || size % 100 == 11)
                                ? size + " " + AuthText.pluralForm(size, "черновик", "черновика", "черновиков") + " будут удалены насовсем. Отменить нельзя."
                                : size + " черновик будет удалён насовсем. Отменить нельзя.";
                        // Delete runs SaveTask over the gathered drafts. Cancel uses the same
                        // ValueFactory(7) instance that is also passed to AppBarState.
                        List items = j_2.R(new ActionItem[]{
                                new ActionItem(Strings.localized("Удалить"), ButtonStyle.DANGER, onConfirm, 28),
                                new ActionItem(Strings.localized("Отмена"), ButtonStyle.PRIMARY, valueFactory, 28)
                        });
                        new ModalDialog(context3, new AppBarState(localized, desc, createThumbnail, items, valueFactory, null, 992)).show();
                    }
                }
                return Unit.INSTANCE;
            case 9:
                HomeView screen5 = this.screen;
                Card item4 = this.item;

                screen5.getClass();
                // Only packs are favorited here; other kinds do nothing.
                if (item4.kind == ItemKind.PACK) {
                    screen5.setFavorite(item4.id, true, true);
                }
                return Unit.INSTANCE;
            case 10:
                this.screen.removeFromFavorites(this.item);
                return Unit.INSTANCE;
            case 11:
                return this.screen.wrapItems(this.item);
            case 12:
                HomeView screen6 = this.screen;
                Card item5 = this.item;
                // Cases 12 and 13 differ only in the boolean given to ActionRunnable, and each
                // starts a separate thread.
                ActionRunnable actionRunnable = new ActionRunnable(0, item5, screen6, true);
                new Thread(actionRunnable).start();
                return Unit.INSTANCE;
            case 13:
                HomeView screen7 = this.screen;
                Card item6 = this.item;

                ActionRunnable actionRunnable2 = new ActionRunnable(0, item6, screen7, false);
                new Thread(actionRunnable2).start();
                return Unit.INSTANCE;
            case 14:
                this.screen.removeFromFavorites(this.item);
                return Unit.INSTANCE;
            case 15:
                HomeView screen8 = this.screen;
                // Uses the same lookup as case 4 but hands the preset to deleteListener.
                Preset findCardForItem3 = screen8.findCardForItem(this.item);

                if (findCardForItem3 != null) {
                    l_2 callback3 = screen8.deleteListener;
                    if (callback3 != null) {
                        callback3.d(findCardForItem3);
                    }
                }
                return Unit.INSTANCE;
            case 16:
                this.screen.removeFromFavorites(this.item);
                return Unit.INSTANCE;
            case 17:
                HomeView screen9 = this.screen;
                Card item7 = this.item;

                // Drafts are deleted by id alone, with no Preset lookup.
                l_2 callback4 = screen9.deleteDraftListener;
                if (callback4 != null) {
                    callback4.d(item7.id);
                }
                return Unit.INSTANCE;
            case 18:
                HomeView screen10 = this.screen;
                Card item8 = this.item;

                // deleteLocalListener receives both the id and the display name.
                p_2 function = screen10.deleteLocalListener;
                if (function != null) {
                    function.f(item8.id, item8.name);
                }
                return Unit.INSTANCE;
            default:
                return this.screen.wrapItems(this.item);
        }
    }
}
