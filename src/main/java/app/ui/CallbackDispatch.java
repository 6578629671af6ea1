/*
 * Turns one EffectItem and one of several HomeView actions into a no-argument callback, so that a
 * click or menu handler can fire it later. The HomeView callback is read when invoke runs, not
 * when the object is built, so callbacks assigned after construction still take effect. Two modes
 * also clear HomeView.localMode before forwarding.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Passes value to one HomeView callback chosen by mode; an unset callback makes the call a
 * no-op.
 */
public final class CallbackDispatch implements Function0 {
    /**
     * Selects the route: 0 onPick, 1 onDelete, 2 onEditDetails, 3 and 6 onPublishCopy, 4
     * onEditDetails, 5 onOpenPublished, 7 onReport, 8 onHideAuthor, and any other value, negatives
     * included, onShowInfo.
     */
    public final int mode;
    public final HomeView model;
    public final EffectItem value;

    public CallbackDispatch(HomeView effectsPanel, EffectItem effect, int i) {
        this.mode = i;
        this.model = effectsPanel;
        this.value = effect;
    }

    @Override // Function0
    public final Object invoke() {
        // Every branch returns Unit, whether or not a callback was set.
        switch (mode) {
            case 0:
                kotlin.jvm.functions.Function1 consumer = this.model.onPick;
                if (consumer != null) {
                    consumer.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function1 consumer2 = this.model.onDelete;
                if (consumer2 != null) {
                    consumer2.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.functions.Function1 consumer3 = this.model.onEditDetails;
                if (consumer3 != null) {
                    consumer3.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.functions.Function1 consumer4 = this.model.onPublishCopy;
                if (consumer4 != null) {
                    consumer4.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            // localMode is cleared before the callback runs, so the callback already sees the
            // panel outside local mode; case 2 reaches the same callback without this reset.
            case 4:
                HomeView effectsPanel = this.model;
                effectsPanel.localMode = false;
                kotlin.jvm.functions.Function1 consumer5 = effectsPanel.onEditDetails;
                if (consumer5 != null) {
                    consumer5.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            // As in case 4, localMode is reset first, then onOpenPublished receives the item.
            case 5:
                HomeView effectsPanel2 = this.model;
                effectsPanel2.localMode = false;
                kotlin.jvm.functions.Function1 consumer6 = effectsPanel2.onOpenPublished;
                if (consumer6 != null) {
                    consumer6.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                kotlin.jvm.functions.Function1 consumer7 = this.model.onPublishCopy;
                if (consumer7 != null) {
                    consumer7.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                kotlin.jvm.functions.Function1 consumer8 = this.model.onReport;
                if (consumer8 != null) {
                    consumer8.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                kotlin.jvm.functions.Function1 consumer9 = this.model.onHideAuthor;
                if (consumer9 != null) {
                    consumer9.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            // Catches any mode outside 0–8.
            default:
                kotlin.jvm.functions.Function1 consumer10 = this.model.onShowInfo;
                if (consumer10 != null) {
                    consumer10.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
