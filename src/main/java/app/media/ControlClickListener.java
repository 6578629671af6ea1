/*
 * Handles clicks for several control views, with kind choosing the target type and index the item.
 * Kind 0 drives a PackCoverView: index 1 opens a preview, and any other index swipes. Kinds 1 and
 * 3 move a segmented control and notify its listener only when the selection really changes. Kind
 * 2 always selects an effect tab and reports its name.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

import app.author.Preset;
import app.overlay.EffectTabsView;
import app.pack.PackData;
import app.ui2.SegmentedControl;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ControlClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final ViewGroup target;

    /**
     * This constructor always uses kind 0, so its target must be a PackCoverView.
     */
    public ControlClickListener(int i, PackCoverView packCoverView) {
        this.kind = 0;
        this.index = i;
        this.target = packCoverView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CameraRequest openCamera = CameraRequest.OPEN_CAMERA;
                int i = this.index;
                PackCoverView packCoverView = (PackCoverView) this.target;
                int direction = 1;
                // Index 0 swipes with direction -1; any index other than 0 or 1 swipes with +1.
                if (i != 1) {
                    if (i == 0) {
                        direction = -1;
                    }
                    // With fewer than two packs there is nothing to swipe to, so animateSwipe(0,
                    // 0) only settles the card in place.
                    if (((List) packCoverView.packs).size() < 2) {
                        packCoverView.animateSwipe(0, 0.0f);
                    } else {
                        if (packCoverView.isCoverShown) {
                            PackCoverView.hideCover(packCoverView);
                        }
                        packCoverView.animateSwipe(direction, 0.0f);
                    }
                } else if ((packCoverView.isCoverShown ? CameraRequest.NONE : openCamera) == openCamera) {
                    PackData packData = packCoverView.linkedPack;
                    if (packData != null) {
                        Preset preset = (Preset) b6.l_2.O0((List) packCoverView.packs, packCoverView.currentIndex);
                        if (preset != null) {
                            if (packCoverView.isCoverShown) {
                                PackCoverView.hideCover(packCoverView);
                            }
                            ActivityHelpers.previewHandled = false;
                            ActivityHelpers.openPreset(packCoverView.getA(), preset, new androidx.camera.lifecycle.b_2(11, packCoverView));
                        }
                    }
                }
                break;
            case 1:
                SegmentedControl segmentedControl = (SegmentedControl) this.target;
                int i4 = this.index;
                // Clicking the item that is already selected neither reselects it nor fires
                // onSelect.
                if (i4 != segmentedControl.selectedIndex) {
                    segmentedControl.select(i4, true);
                    Function1 onSelect = segmentedControl.onSelect;
                    if (onSelect != null) {
                        onSelect.invoke(Integer.valueOf(i4));
                    }
                }
                break;
            case 2:
                EffectTabsView effectTabsView = (EffectTabsView) this.target;
                int i5 = this.index;
                // Unlike the other kinds, the tab view is updated and notified even when the index
                // is unchanged.
                effectTabsView.selectedIndex = i5;
                effectTabsView.refreshSelection();
                Function1 selectListener = effectTabsView.selectListener;
                if (selectListener != null) {
                    // Index 0 reports null; any other index maps to names one place lower, so
                    // index 3 reports names.get(2).
                    selectListener.invoke(i5 == 0 ? null : (String) effectTabsView.names.get(i5 - 1));
                }
                break;
            default:
                app.overlay.SegmentedControl segmentedControl2 = (app.overlay.SegmentedControl) this.target;
                int i6 = this.index;
                if (i6 != segmentedControl2.selected) {
                    segmentedControl2.selectIndex(i6, true);
                    Function1 onSelect2 = segmentedControl2.onSelect;
                    if (onSelect2 != null) {
                        onSelect2.invoke(Integer.valueOf(i6));
                    }
                }
                break;
        }
    }

    /**
     * The target must match kind: a SegmentedControl for 1, an EffectTabsView for 2, an
     * app.overlay.SegmentedControl for 3 or more, and a PackCoverView for 0.
     */
    public ControlClickListener(ViewGroup viewGroup, int i, int i2) {
        this.kind = i2;
        this.target = viewGroup;
        this.index = i;
    }
}
