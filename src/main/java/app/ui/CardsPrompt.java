/*
 * Value object pairing a ListTab with a list of cards, with equality and hashing over both.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardsPrompt extends ItemUtils {
    public final ListTab tab;
    public final Object cards;

    public CardsPrompt(ListTab listTab, List list) {
        // Only tab is checked; cards must be non-null too, since equals and hashCode call its
        // methods.
        Intrinsics.checkNotNullParameter(listTab, "tab");
        this.tab = listTab;
        this.cards = list;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CardsPrompt) {
                CardsPrompt cardsPrompt = (CardsPrompt) obj;
                // The tabs must be the same instance, while the card lists need only be equal.
                if (this.tab == cardsPrompt.tab && this.cards.equals(cardsPrompt.cards)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.cards.hashCode() + (this.tab.hashCode() * 31);
    }

    public final String toString() {
        return "Cards(tab=" + this.tab + ", cards=" + this.cards + ")";
    }
}
