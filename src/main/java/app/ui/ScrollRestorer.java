/*
 * One-shot global layout listener that restores a saved scroll position once content has been laid
 * out. Kind 0 works on a HomeView and any other kind on a PackEditorView. Both ask ScrollPositions
 * for the offset matching the saved KeyedFloat among the view's anchor views, then scroll
 * vertically to it.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.pack.PackEditorView;

public final class ScrollRestorer implements ViewTreeObserver.OnGlobalLayoutListener {
   public final int kind;
   public final FrameLayout layout;
   public final KeyedFloat position;

   public ScrollRestorer(FrameLayout layout, KeyedFloat position, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.position = position;
   }

   @Override
   public final void onGlobalLayout() {
      int kind = this.kind;
      KeyedFloat position = this.position;
      FrameLayout layout = this.layout;
      switch (kind) {
         case 0: {
            HomeView editor = (HomeView) layout;
            View scrollView = editor.scrollView;
            // Unregistered first so later layouts do not scroll again; isAlive is checked because
            // removing from a dead observer throws.
            if (scrollView.getViewTreeObserver().isAlive()) {
               scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            Number offset = ScrollPositions.offsetFor(position, editor.anchorViews());
            // A null offset leaves the scroll position unchanged.
            if (offset != null) {
               scrollView.scrollTo(0, offset.intValue());
            }
            return;
         }
         default: {
            PackEditorView packEditor = (PackEditorView) layout;
            ScrollView scrollView = packEditor.scrollView;
            if (scrollView.getViewTreeObserver().isAlive()) {
               scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            Number offset = ScrollPositions.offsetFor(position, packEditor.board.anchorViews());
            if (offset != null) {
               scrollView.scrollTo(0, offset.intValue());
            }
            return;
         }
      }
   }
}
