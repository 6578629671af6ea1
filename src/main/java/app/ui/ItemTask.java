/*
 * Deferred action that binds the stored Card onto the stored PackCardView through
 * HomeView.bindCard. Both opcode branches make the same call, so the opcode does not change the
 * outcome, and a() always returns Unit.INSTANCE.
 */
package app.ui;

import kotlin.Unit;
import o6.a_2;

public final class ItemTask implements a_2 {
    public final int opcode;
    public final HomeView screen;
    public final PackCardView source;
    public final Card item;

    public ItemTask(HomeView screen, PackCardView source, Card item, int opcode) {
        this.opcode = opcode;
        this.screen = screen;
        this.source = source;
        this.item = item;
    }

    @Override
    public final Object a() {
        int i = opcode;
        switch (i) {
            case 0:
                HomeView screen = this.screen;
                PackCardView source = this.source;
                Card item = this.item;

                screen.bindCard(source, item);
                return Unit.INSTANCE;
            default:
                PackCardView source2 = this.source;
                Card item2 = this.item;

                this.screen.bindCard(source2, item2);
                return Unit.INSTANCE;
        }
    }
}
