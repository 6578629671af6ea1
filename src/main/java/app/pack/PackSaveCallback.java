/*
 * Puts two pack-editor result handlers in one Function1, chosen by kind. Kind 0 takes the save
 * result: a ready pack goes to onPackChanged, and any other result puts the captured items back
 * before it is reported. Any other kind takes the picked target, locks selection and hands the
 * work to runInBackground.
 */
package app.pack;

import androidx.camera.lifecycle.c_2;
import app.capture.LambdaDispatch;
import app.gallery.TaskRunner2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the result of saving the pack, or the target picked for the effects.
 */
public final class PackSaveCallback implements Function1 {

    /** Selects which of the two handlers runs. */
    public final int kind;

    /** The editor this callback was made in. */
    public final PackEditorView pack;

    /** Items captured before the request. */
    public final ArrayList pending;

    public PackSaveCallback(PackEditorView editor, ArrayList pending, int kind) {
        this.kind = kind;
        this.pack = editor;
        this.pending = pending;
    }

    @Override
    public final Object invoke(Object r) {
        switch (this.kind) {
            case 0: {
                PackResult packResult = (PackResult) r;
                Intrinsics.checkNotNullParameter(packResult, "r");
                if (packResult instanceof ReadyState) {
                    pack.onPackChanged((EffectPack) ((ReadyState) packResult).value);
                } else {
                    // The captured items are restored before refreshCards so the cards redraw the
                    // list from before the request; onSaveFinished then receives the failed
                    // result.
                    pack.items = pending;
                    pack.refreshCards();
                    pack.onSaveFinished(packResult);
                }
                return Unit.INSTANCE;
            }
            default: {
                PackRef shaderProgram = (PackRef) r;
                Intrinsics.checkNotNullParameter(shaderProgram, "target");
                PackEditorView packEditorView = pack;
                packEditorView.selectionLocked = true;
                // Takes a snapshot of the ids of the packs that exist before the task runs and
                // passes that set, with the target, to the result handler.
                Iterable listPacks = packEditorView.helper.listPacks();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listPacks, 10));
                Iterator it = listPacks.iterator();
                while (it.hasNext()) {
                    arrayList.add(((EffectPack) it.next()).id);
                }
                Set set = CollectionsKt.toSet(arrayList);
                TaskRunner2 taskRunner2 = new TaskRunner2(pending, shaderProgram, packEditorView, 12);
                c_2 resultHandler = new c_2(packEditorView, shaderProgram, set, 3);
                packEditorView.runInBackground(taskRunner2, new LambdaDispatch(6), resultHandler);
                return Unit.INSTANCE;
            }
        }
    }
}
