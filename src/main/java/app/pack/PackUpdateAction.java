/*
 * Updates the effects of the pack open in the editor through the editor's PackClient and returns
 * the PackResult from updateEffectsWith. Kind 0 maps the Preset items to their ids and sends them
 * in a KeyFilter with argument 1. Any other kind sends the list unchanged in a PendingFilter.
 */
package app.pack;

import app.actions.KeyFilter;
import app.author.Preset;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Updates the effect list of the pack open in the editor. */
public final class PackUpdateAction implements Function0 {

    /** Selects which of the two updates runs. */
    public final int kind;

    /** The editor this action was made in. */
    public final PackEditorView pack;

    /** Effects the update works on. */
    public final List effectIds;

    public PackUpdateAction(PackEditorView editor, List effectIds, int kind) {
        this.kind = kind;
        this.pack = editor;
        this.effectIds = effectIds;
    }

    @Override
    public final Object invoke() {
        // The editor's pack id and client are read when the action runs, not when it is built, so
        // it acts on whatever pack is open at that moment.
        switch (this.kind) {
            case 0: {
                PackClient packClient = pack.helper;
                String str = pack.packId;
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(effectIds, 10));
                for (Object item : effectIds) {
                    // Kind 0 needs every item to be a Preset; any other element fails the cast.
                    ids.add(((Preset) item).presetId);
                }
                Intrinsics.checkNotNullParameter(str, "id");
                return packClient.updateEffectsWith(str, new KeyFilter(1, ids));
            }
            default: {
                PackClient packClient2 = pack.helper;
                String str2 = pack.packId;
                Intrinsics.checkNotNullParameter(str2, "id");
                return packClient2.updateEffectsWith(str2, new PendingFilter(effectIds, 0));
            }
        }
    }
}
