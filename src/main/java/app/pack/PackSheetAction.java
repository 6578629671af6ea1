/*
 * One class serves both sheet actions, chosen by the kind fixed at construction, and invoke always
 * returns Unit.
 */
package app.pack;

import app.capture.ClickNoOp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Either dismisses the sheet, or sets {@code creatingNewPack = true} and rebuilds it. */
public final class PackSheetAction implements Function0 {

    /** Selects which of the two actions runs. */
    public final int kind;

    /** The sheet this action was made in. */
    public final PackSheetView holder;

    public PackSheetAction(PackSheetView sheet, int kind) {
        this.kind = kind;
        this.holder = sheet;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ClickNoOp clickNoOp = new ClickNoOp(8);
                holder.dismiss(clickNoOp);
                break;
            }
            default: {
                // The flag is set before rebuildContent so the rebuilt content already sees
                // creation mode.
                holder.creatingNewPack = true;
                holder.rebuildContent();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
