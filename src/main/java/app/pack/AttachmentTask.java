/*
 * Runs a deferred action for one pack item on an editor screen, chosen by kind. Kind 0 asks
 * PackClient to update the item with retries and returns that call's result. Any other kind
 * removes the item's card from the editor's card grid and moves the remaining cards into new
 * slots. It then snapshots the editor's items, shows the empty-pack message if none are left,
 * refreshes the bottom button and returns Unit.
 */
package app.pack;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentTask implements Function0 {
    public final int kind;
    public final PackEditorView screen;
    public final String itemId;

    public AttachmentTask(PackEditorView screen, String itemId, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PackClient.updateRetrying(this.screen.helper, this.screen.packId, itemId, null, 4);
            default:
                PackEditorView editor = this.screen;
                final SortableCardGrid grid = editor.cardStack;
                String id = this.itemId;
                Intrinsics.checkNotNullParameter(id, "id");
                ArrayList<NodeCardView> list = grid.cards;
                int size = list.size();
                int index = 0;
                int i = 0;
                // Position of the card with this id, or -1 when there is none.
                while (true) {
                    if (i >= size) {
                        index = -1;
                        break;
                    }
                    NodeCardView card = list.get(i);
                    i++;
                    if (Intrinsics.areEqual(card.getItem().id, id)) {
                        break;
                    }
                    // index advances only past cards that do not match, so on a match it holds
                    // that card's position; a match on the third card leaves index 2.
                    index++;
                }
                if (index >= 0) {
                    View removed = list.remove(index);
                    Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
                    // The removed card's running animation is cancelled before it leaves the grid,
                    // so nothing keeps animating a detached view.
                    removed.animate().cancel();
                    grid.removeView(removed);
                    int slot = 0;
                    // Every remaining card animates to its new consecutive slot; cards after the
                    // removed one shift down by one, so the card that was in slot 3 goes to slot
                    // 2.
                    for (NodeCardView next : list) {
                        View cardView = next;
                        cardView.animate().cancel();
                        grid.animateToSlot(cardView, slot, false);
                        slot++;
                    }
                    grid.requestLayout();
                }
                // The snapshot copies items even when no card matched the id, so later changes to
                // items do not alter lastItems.
                editor.lastItems = new ArrayList<>(editor.items);
                // The empty state depends only on the editor's items list, not on whether a card
                // was found and removed.
                if (editor.items.isEmpty()) {
                    editor.showEmptyState(EffectStrings.emptyPackMessage(true));
                }
                editor.updateBottomButton();
                return Unit.INSTANCE;
        }
    }
}
