/*
 * Routes clicks for many unrelated views through one listener class. kind picks the branch, and
 * owner and arg are cast to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException on click. Most branches guard their action with a state check (selection
 * mode, busy, shown, dismissing, animating) and drop the click when it fails. Branches 0 to 2
 * switch the gallery filter tab, toggle a day's picks, and open or toggle a single shot.
 */
package app.gallery;

import android.view.View;
import app.capture.ClickNoOp;
import app.dispatch.SwitchRunnable;
import app.overlay.TabStripView;
import app.overlay.TabStripView2;
import app.pack.PackSheetView;
import app.pack.PageStack;
import app.ui.FilterInfo;
import app.ui.HomeView;
import app.ui.ItemAction2;
import app.ui.LabelOptions;
import app.ui.NavPane;
import app.ui.SelectionBar;
import app.ui.TemplatePicker;
import app.ui2.ActionItem;
import app.ui2.ActionRunner;
import app.ui2.BusyButton;
import app.ui2.ModalDialog;
import app.ui3.GoogleSignInButton;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object arg;

   public DispatchClickListener(Object owner, int kind, Object arg) {
      this.kind = kind;
      this.owner = owner;
      this.arg = arg;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         GalleryScreen screen = (GalleryScreen)this.owner;
         MediaFilter filter = (MediaFilter)this.arg;
         // Tabs are selected by MediaFilter ordinal, so the swipe pages must list its tabs in enum
         // declaration order; taps during selection mode or on the current filter do nothing.
         if (!screen.selectMode && screen.filter != filter) {
            screen.swipeDetector.animateToPage(filter.ordinal());
         }
         return;
      }
      case 1: {
         GalleryScreen screen = (GalleryScreen)this.owner;
         DayHeaderView header = (DayHeaderView)this.arg;
         Set picked = screen.selectedIds;
         ArrayList keys = header.items;
         Set updated;
         if (!keys.isEmpty()) {
            boolean allPicked = true;
            // allPicked stays true only if every key is already in picked, and the scan stops at
            // the first missing one.
            for (int i = 0; i < keys.size(); i++) {
               if (!picked.contains((String)keys.get(i))) {
                  allPicked = false;
                  break;
               }
            }

            // A day whose keys are all picked gets unpicked, otherwise its missing keys are added.
            updated = allPicked ? b6.d0_2.g1(picked, b6.l_2.l1(keys)) : b6.d0_2.h1(picked, keys);
         } else {
            updated = b6.d0_2.h1(picked, keys);
         }

         // The new set is assigned before refreshSelectionUi, so that method reads the updated picks.
         screen.selectedIds = updated;
         screen.refreshSelectionUi();
         return;
      }
      case 2: {
         GalleryScreen screen = (GalleryScreen)this.owner;
         Shot shot = ((ThumbnailView)this.arg).item;
         if (!screen.selectMode) {
            List shots = screen.getFilteredShots();
            int index = 0;
            Iterator iterator = shots.iterator();
            // Linear search by key for the tapped shot in the current filtered list; a shot no
            // longer there leaves index at -1 and the tap is ignored.
            while (true) {
               if (!iterator.hasNext()) {
                  index = -1;
                  break;
               }

               if (kotlin.jvm.internal.Intrinsics.areEqual(((Shot)iterator.next()).sourceKey(), shot.sourceKey())) {
                  break;
               }

               index++;
            }

            if (index < 0) {
               return;
            }

            // The viewer is built from the same filtered list the index was found in, so index and
            // list agree.
            PageStack.pushDefault(screen.getPages(), new ShotViewer(screen.getPages(), shots, index), 6);
            return;
         }

         Set picked = screen.selectedIds;
         String key = shot.sourceKey();
         screen.selectedIds = picked.contains(key) ? b6.d0_2.f1(picked, key) : b6.d0_2.i1(picked, key);
         screen.refreshSelectionUi();
         return;
      }
      case 3: {
         TemplatePicker picker = (TemplatePicker)this.owner;
         FilterInfo item = (FilterInfo)this.arg;
         // clickLocked drops repeat taps, so only the first tap reaches onPick; the SwitchRunnable
         // posted 800 ms later is the only follow-up scheduled here.
         if (!picker.clickLocked) {
            picker.clickLocked = true;
            Function1 listener = picker.onPick;
            if (listener != null) {
               listener.invoke(item);
            }

            picker.postDelayed(new SwitchRunnable(9, picker), 800L);
         }
         return;
      }
      case 4: {
         SelectionBar bar = (SelectionBar)this.owner;
         ItemAction2 action = (ItemAction2)this.arg;
         if (((LinkedHashSet)bar.selection.items).size() > 0) {
            bar.actionSource.onAction(action);
         }
         return;
      }
      case 5: {
         NavPane pane = (NavPane)this.owner;
         LabelOptions tab = (LabelOptions)this.arg;
         if (pane.isOpen()) {
            tab.onClick.invoke();
         }
         return;
      }
      case 6:
         HomeView.onOptionsClick((HomeView)this.owner, (LabelOptions)this.arg);
         return;
      case 7: {
         PackSheetView sheet = (PackSheetView)this.owner;
         Function0 action = (Function0)this.arg;
         if (sheet.presence.state.shown) {
            action.invoke();
         }
         return;
      }
      case 8: {
         ActionItem item = (ActionItem)this.owner;
         ModalDialog dialog = (ModalDialog)this.arg;
         // The dialog is dismissed first, with an ActionRunner that runs the item's onClick.
         dialog.dismiss(new ActionRunner(0, item));
         return;
      }
      case 9: {
         BusyButton button = (BusyButton)this.owner;
         Function0 action = (Function0)this.arg;
         if (!button.getBusy()) {
            action.invoke();
         }
         return;
      }
      case 10: {
         GoogleSignInButton button = (GoogleSignInButton)this.owner;
         Function0 action = (Function0)this.arg;
         if (!button.getBusy()) {
            action.invoke();
         }
         return;
      }
      case 11: {
         TabStripView strip = (TabStripView)this.owner;
         String tab = (String)this.arg;
         kotlin.jvm.functions.Function1 listener = strip.getOnSelect();
         if (listener != null) {
            listener.invoke(tab);
         }
         return;
      }
      default: {
         TabStripView2 strip = (TabStripView2)this.owner;
         String tab = (String)this.arg;
         // Taps are ignored while the strip is frozen or for a tab not in tabKeys. With more than
         // three tabs animateToIndex handles the tap, and with three or fewer the listener gets the tab
         // directly.
         if (!strip.frozen) {
            int index = ((List)strip.tabKeys).indexOf(tab);
            if (index >= 0) {
               if (((List)strip.tabKeys).size() > 3) {
                  strip.animateToIndex(index, true, true);
               } else {
                  Function1 listener = strip.onSelect;
                  if (listener != null) {
                     listener.invoke(tab);
                  }
               }
            }
         }
         return;
      }
      }
   }
}
