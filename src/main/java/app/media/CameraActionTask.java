/*
 * Runs one of several actions for a PackCoverView, chosen by kind, and returns a result for the
 * caller. Kind 1 returns a Boolean; every other kind returns kotlin.Unit.INSTANCE. The save toggle keeps
 * SavedPacks, the view's bookmark state and the home list in step. Kind 3 tears down the overlay
 * and passes the host to a background thread. Any kind from 4 up starts or undoes the camera-scan
 * cover.
 */
package app.media;

import app.author.MarkList;
import app.author.Preset;
import app.author.SavedPacks;
import app.gallery.CaptureResult2;
import app.pack.PackData;
import app.ui.DialogLayout;
import app.ui.HomeView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CameraActionTask implements Function0 {
    public final int kind;
    public final PackCoverView owner;

    public CameraActionTask(int i, PackCoverView packCoverView) {
        this.kind = i;
        this.owner = packCoverView;
    }

    @Override
    public final Object invoke() {
        PackData packData;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        PackCoverView packCoverView = this.owner;
        // The default branch also catches any kind of 4 or more, not only 4.
        switch (i) {
            case 0:
                packCoverView.getA().getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 1:
                return Boolean.valueOf(packCoverView.isCoverShown);
            case 2:
                MarkList packs = SavedPacks.SAVED_PACKS;
                String packId = packCoverView.packId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packId, "id");
                // Toggles the saved state, then reads it back instead of negating it, so the view
                // shows whatever SavedPacks actually holds.
                if (SavedPacks.isSaved(packId)) {
                    SavedPacks.markUnsaved(packId);
                } else {
                    SavedPacks.markSaved(packId);
                }
                boolean zIsSaved = SavedPacks.isSaved(packId);
                packCoverView.setBookmarked(zIsSaved);
                HomeView home = packCoverView.getA().getHome();
                if (zIsSaved) {
                    packData = packCoverView.linkedPack;
                } else {
                    packData = null;
                }
                // linkedPack is put into the home list only when the pack has just become saved;
                // unsaving changes only the bookmark and refreshes the list.
                if (packData != null) {
                    CaptureResult2 capture2 = home.adapterHolder;
                    capture2.getClass();
                    List listSingletonList2 = kotlin.collections.CollectionsKt.listOf(packData);
                    List list = (List) capture2.items;
                    Iterable<PackData> iterable = list;
                    ArrayList arrayList = new ArrayList();
                    // Entries that share the pack's id are filtered out before the one-element
                    // list is combined with them through b6.l_2.V0, so the pack is not listed
                    // twice under its id.
                    for (PackData packData2 : iterable) {
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(packData2.id, packData.id)) {
                            arrayList.add(packData2);
                        }
                    }
                    capture2.items = b6.l_2.V0(arrayList, listSingletonList2);
                    capture2.dirty = true;
                }
                // The home view is refreshed in both cases; updateList runs only after an
                // insert.
                home.refresh(false);
                if (packData != null) {
                    home.updateList();
                }
                return unit;
            case 3:
                DialogLayout dialogLayout = packCoverView.overlayView;
                if (dialogLayout != null) {
                    packCoverView.removeView(dialogLayout);
                }
                packCoverView.overlayView = null;
                // The host is taken and the field cleared before the thread starts, so the view no
                // longer refers to it while the thread holds it.
                androidx.fragment.app.s_2 s_2VarHost = packCoverView.host;
                packCoverView.host = null;
                new Thread(new androidx.activity.p_2(s_2VarHost, 29, packCoverView)).start();
                return unit;
            default:
                // Uses the preset at currentIndex; when the null check fails, nothing happens.
                Preset preset = (Preset) b6.l_2.O0((List) packCoverView.packs, packCoverView.currentIndex);
                if (preset != null) {
                    if (packCoverView.isCoverShown) {
                        PackCoverView.hideCover(packCoverView);
                    } else {
                        ActivityHelpers.openPreset(packCoverView.getA(), preset, new androidx.camera.lifecycle.b_2(11, packCoverView));
                    }
                }
                break;
        }
        return unit;
    }
}
