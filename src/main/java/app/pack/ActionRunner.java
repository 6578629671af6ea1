/*
 * Performs one action chosen by index from fields of the l0_2 held in owner.Q, then returns
 * kotlin.Unit.INSTANCE. Index 0 runs O and 1 runs P as PackPageAction; 2 and 3 both run R, and any other index
 * runs Q, as PanelAction. A field holding another type makes the cast throw ClassCastException.
 */
package app.pack;

public final class ActionRunner implements o6.a_2 {
    public final int index;
    public final androidx.fragment.app.u_2 owner;

    public ActionRunner(androidx.fragment.app.u_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                ((PackPageAction) ((androidx.fragment.app.l0_2) owner.Q).O).perform();
                break;
            case 1:
                ((PackPageAction) ((androidx.fragment.app.l0_2) owner.Q).P).perform();
                break;
            case 2:
                ((PanelAction) ((androidx.fragment.app.l0_2) owner.Q).R).perform();
                break;
            case 3:
                ((PanelAction) ((androidx.fragment.app.l0_2) owner.Q).R).perform();
                break;
            default:
                ((PanelAction) ((androidx.fragment.app.l0_2) owner.Q).Q).perform();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
