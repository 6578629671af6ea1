/*
 * An Action whose kind picks one operation on a preset within a PackEditorView. The choices are
 * opening the card editor, starting selection, confirming removal, sharing, fetching a thumbnail,
 * updating the pack's effects, or removing the item. Kinds 0 and 5 work as a pair: kind 0 sends a
 * kind 5 copy through runInBackground, and kind 5 performs the pack update. Every kind except 5
 * returns Unit.INSTANCE.
 */
package app.pack;

import kotlin.Unit;

import app.author.Preset;
import app.author.PresetRepository;
import app.capture.LambdaDispatch;
import app.function.Action;
import app.gallery.ListFilterFunction;
import app.media.ActivityHelpers;
import app.overlay.EditorTabs;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PageEffectAction implements Action {

    public final int kind;

    public final PackEditorView editor;
    public final Preset request;

    public PageEffectAction(PackEditorView packEditorView, Preset effectCard, int kind) {
        this.kind = kind;
        this.editor = packEditorView;
        this.request = effectCard;
    }

    @Override
    public final Object run() {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        Preset effect = request;
        PackEditorView editor = this.editor;
        switch (kind) {
            case 0:
                PackEditorView packEditorView = editor;
                Preset effectCard = effect;
                // The kind 5 copy is the background work; it is passed with a LambdaDispatch(6)
                // and an EffectCallback of kind 1.
                PageEffectAction backgroundAction = new PageEffectAction(editor, effect, 5);
                EffectCallback callback = new EffectCallback(packEditorView, effectCard, 1);
                packEditorView.runInBackground(backgroundAction, new LambdaDispatch(6), callback);
                return unit;
            case 1:
                PackEditorView packEditorView2 = editor;
                Preset effectCard2 = effect;
                PresetRepository presetRepository = PresetRepository.INSTANCE;
                EffectCallback effectThumbToUrl = new EffectCallback(packEditorView2, effectCard2, 0);
                // Starts a thumbnail thread for the preset id, passing an EffectCallback of kind
                // 0.
                PresetRepository.startThumbnailThread(effect.presetId, effectThumbToUrl);
                return unit;
            case 2:
                // Kinds 2 and 3 differ only in the boolean given to launchCardEditor.
                editor.launchCardEditor(effect, true);
                return unit;
            case 3:
                editor.launchCardEditor(effect, false);
                return unit;
            case 4:
                PackEditorView editor2 = editor;
                Preset card = effect;
                PackEditorView.startSelection(editor2, card);
                return unit;
            case 5:
                PackClient packClient = editor.helper;
                String str = editor.packId;
                String str2 = effect.presetId;
                Intrinsics.checkNotNullParameter(str, "id");
                Intrinsics.checkNotNullParameter(str2, "effect");
                // Updates the pack named by editor.packId using a ListFilterFunction built from
                // the preset id. The update's result is returned instead of Unit.INSTANCE, so the caller
                // of run receives it.
                return packClient.updateEffectsWith(str, new ListFilterFunction(str2, 5));
            case 6:
                editor.confirmRemoveCard(effect);
                return unit;
            case 7:
                ActivityHelpers.shareItem(editor.getA(), effect);
                return unit;
            default:
                // Any kind not listed above, including 8, removes the item by id and name and then
                // queues a PackActionRunnable of kind 0 on the UI thread.
                EditorTabs.removeItemById(editor.getA(), effect.presetId, effect.name);
                MainActivity activity = editor.getA();
                activity.runOnUiThread(new PackActionRunnable(editor, 0));
                return unit;
        }
    }
}
