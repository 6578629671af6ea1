/*
 * Handles the replies for one effect on a pack editor, with kind picking the reply type. Kind 0
 * takes a confirmation Boolean, and other kinds take a PackResult from a save.
 */
package app.pack;

import app.author.Preset;

public final class EffectCallback implements o6.l_2 {
    public final int kind;
    public final PackEditorView presenter;
    public final Preset effect;

    public EffectCallback(PackEditorView packPagePresenter, Preset preset, int kind) {
        this.kind = kind;
        this.presenter = packPagePresenter;
        this.effect = preset;
    }

    @Override
    public final Object d(Object obj) {
        switch (this.kind) {
            case 0:
                boolean confirmed = ((Boolean) obj).booleanValue();
                PackEditorView packPagePresenter = this.presenter;
                Preset preset = this.effect;
                // Only a confirmed choice posts the page action to the UI thread. The CallbackTask
                // below runs in both cases and is told which answer was given.
                if (confirmed) {
                    PageEffectAction action = new PageEffectAction(packPagePresenter, preset, 8);
                    packPagePresenter.getActivity().runOnUiThread(new app.media2.TaskRunnable(packPagePresenter, 7, action));
                }
                packPagePresenter.runTask(new app.actions.CallbackTask(confirmed, packPagePresenter, preset));
                return kotlin.Unit.INSTANCE;
            default:
                PackResult packResult = (PackResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packResult, "r");
                PackEditorView view = this.presenter;
                // Here a ReadyState carries an EffectPack, not PackData. The card is removed by
                // presetId before the view takes the updated pack, and any other result goes to
                // onSaveFinished.
                if (packResult instanceof ReadyState) {
                    view.removeCard(this.effect.presetId);
                    view.onPackChanged((EffectPack) ((ReadyState) packResult).value);
                } else {
                    view.onSaveFinished(packResult);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
