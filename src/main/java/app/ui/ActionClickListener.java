/*
 * Routes a tap on a card to a HomeView action chosen by the opcode fixed at construction. Opcode 2
 * binds the summary and opcode 3 opens the card menu, but only while screen.isLocked is false.
 * Every other value, including unknown ones, falls through to onCardClick.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int opcode;
    public final HomeView screen;
    public final Card item;

    public ActionClickListener(HomeView screen, Card item, int opcode) {
        this.opcode = opcode;
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0:
                screen.onCardClick(item);
                break;
            case 1:
                screen.onCardClick(item);
                break;
            case 2:
                if (!screen.isLocked) {
                    screen.bindSummary(item);
                }
                break;
            case 3:
                if (!screen.isLocked) {
                    screen.showCardMenu(item);
                }
                break;
            case 4:
                screen.onCardClick(item);
                break;
            default:
                screen.onCardClick(item);
        }
    }
}
