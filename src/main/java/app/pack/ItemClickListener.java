package app.pack;

import android.view.View;

/**
 * Handles clicks on a card, where position picks which card callback gets the card's item: 0 is
 * edit, 1 is remove, 2 is more and any other value is tap.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;

    public final NodeCardView item;

    public ItemClickListener(NodeCardView card, int i) {
        this.position = i;
        this.item = card;
    }

    @Override
    public final void onClick(View view) {
    	NodeCardView card;
        // While the card is in sort mode, edit, more and tap clicks are dropped; remove is
        // forwarded whether or not the card is sorting.
        switch (this.position) {
            case 0:
            	card = this.item;
                if (!card.sort) {
                    card.onEdit.invoke(card.item);
                    break;
                }
                break;
            case 1:
            	card = this.item;
                card.onLongPress.invoke(card.item);
                break;
            case 2:
            	card = this.item;
                if (!card.sort) {
                    card.onMore.invoke(card.item);
                    break;
                }
                break;
            default:
            	card = this.item;
                if (!card.sort) {
                    card.onTap.invoke(card.item);
                    break;
                }
                break;
        }
    }
}
