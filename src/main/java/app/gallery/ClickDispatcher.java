/*
 * A single click listener that routes each click to one of eleven behaviours, chosen by kind, and
 * casts target to the type that behaviour needs. Each case reads state from its target and calls
 * back into it, so kind and target must be paired consistently when the listener is built. A
 * mismatched pair fails with ClassCastException on the first click. Kinds 0 to 9 have their own
 * cases, and any other value runs the EffectTabsView branch.
 */
package app.gallery;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Set;

import app.author.Preset;
import app.capture.ClickNoOp;
import app.main.AccessState;
import app.media.ActivityHelpers;
import app.media.CameraRequest;
import app.media.OverlayView;
import app.overlay.CameraScreen;
import app.overlay.CameraSettingsSheet;
import app.overlay.EffectTabsView;
import app.pack.PackSheetView;
import app.pack.SelectableItemView;
import app.ui2.InputField;
import app.ui2.SnackbarItem;
import app.ui2.TopBar;
import app.ui3.CheckBoxView;
import b6.l_2;
import o6.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ClickDispatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        GalleryScreen screen = (GalleryScreen) this.target;
        Set picked = screen.selectedIds;
        Iterable shots = screen.getFilteredShots();
        // keys holds one sourceKey per visible shot, in visible order, so it uses the same
        // identity strings that the picked set holds.
        ArrayList keys = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(shots, 10));
        for (Shot shot : (Iterable<Shot>) shots) {
          keys.add(shot.sourceKey());
        }
        Intrinsics.checkNotNullParameter(picked, "picked");
        // Toggles between picking every visible shot and picking none.
        screen.selectedIds = ShotUtils.allPicked(picked, keys) ? kotlin.collections.SetsKt.emptySet() : l_2.l1(keys);
        // The set is replaced rather than edited, so refreshSelectionUi runs after the assignment
        // and sees the new selection.
        screen.refreshSelectionUi();
        return;
      }
      case 1: {
        CameraRequest openCamera = CameraRequest.OPEN_CAMERA;
        OverlayView overlay = (OverlayView) this.target;
        boolean busy = overlay.busy;
        // A busy overlay maps to NONE, which never equals OPEN_CAMERA, so the camera opens only
        // when the overlay is idle.
        if ((busy ? CameraRequest.NONE : openCamera) == openCamera) {
          Preset preset = overlay.item;
          // A null preset makes the click do nothing.
          if (preset != null) {
            if (busy) {
              OverlayView.collapse(overlay);
            }
            Intrinsics.checkNotNullParameter(overlay.getA(), "<this>");
            // pendingResult is cleared before CameraScreen.open is called for the host.
            ActivityHelpers.previewHandled = false;
            CameraScreen.open(overlay.getA(), preset, overlay);
          }
        }
        return;
      }
      case 2: {
        ((PackSheetView) this.target).dispatch(new ClickNoOp(8));
        return;
      }
      case 3: {
        SelectableItemView itemView = (SelectableItemView) this.target;
        itemView.listener.invoke(itemView.item);
        return;
      }
      case 4: {
        ((SnackbarItem) this.target).onAction.invoke();
        return;
      }
      case 5: {
        ((TopBar) this.target).onBack.invoke();
        return;
      }
      case 6: {
        InputField field = (InputField) this.target;
        EditText editText = field.edit;
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // Each click flips passwordVisible, and updateInputType then rebuilds the input type from
        // the new value.
        field.passwordVisible ^= true;
        field.updateInputType();
        // Changing the input type resets the cursor, so the old selection is restored.
        if (selectionStart >= 0 && selectionEnd >= 0) {
          editText.setSelection(selectionStart, selectionEnd);
        }
        // updateToggleIcon runs after the flip and the selection restore, so the toggle shows the
        // new passwordVisible state.
        field.updateToggleIcon();
        return;
      }
      case 7: {
        CheckBoxView checkBox = (CheckBoxView) this.target;
        // The box flips before the listener runs, so the listener receives the new checked value;
        // with a null listener the flip still happens.
        checkBox.setChecked(!checkBox.checked);
        kotlin.jvm.functions.Function1 listener = checkBox.onChange;
        if (listener != null) {
          listener.invoke(checkBox.checked);
        }
        return;
      }
      case 8: {
        ((AccessState) this.target).request();
        return;
      }
      case 9: {
        kotlin.jvm.functions.Function0 onDismiss = ((CameraSettingsSheet) this.target).onDismissed;
        // A null onDismissed makes the click do nothing.
        if (onDismiss != null) {
          onDismiss.invoke();
        }
        return;
      }
      default: {
        kotlin.jvm.functions.Function0 onMoreClick = ((EffectTabsView) this.target).createListener;
        // A null createListener makes the click do nothing.
        if (onMoreClick != null) {
          onMoreClick.invoke();
        }
        return;
      }
    }
  }
}
