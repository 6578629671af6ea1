/*
 * Walks the items list one index at a time and hands each item to source.f with an
 * ActionHandler that carries this loader and the index. The done flag makes the walk finish only
 * once: either through complete, which reports index and total to finishCallback, or by running
 * past the end, which calls endCallback.
 */
package app.gallery;

import app.author.ActionHandler;
import app.camera.TaskDispatcher;
import java.util.List;

public final class ItemLoader {
   public int total;
   public int index;
   public boolean done;
   public final List<Object> items;
   public final CallbackAdapter source;
   public final TaskDispatcher canContinue;
   public final ToastProgressUpdater sink;
   public final ThreeArgAction endCallback;
   public final TwoArgFunction finishCallback;
   public final TaskDispatcher stopCondition;

   public ItemLoader(List<Object> items, CallbackAdapter source, TaskDispatcher canContinue, ToastProgressUpdater sink, ThreeArgAction endCallback, TwoArgFunction finishCallback, TaskDispatcher stopCondition) {
      super();
      this.items = items;
      this.source = source;
      this.canContinue = canContinue;
      this.sink = sink;
      this.endCallback = endCallback;
      this.finishCallback = finishCallback;
      this.stopCondition = stopCondition;
   }

   /**
    * The done guard makes finishCallback fire at most once, even if complete is called again.
    */
   public final void complete() {
      if (!this.done) {
         this.done = true;
         this.finishCallback.invoke(this.index, this.total);
      }
   }

   public final void loadItem(int idx) {
      if (!this.done) {
         this.index = idx;
         // When canContinue returns true, the walk stops early through complete instead of loading
         // idx.
         if ((Boolean)this.canContinue.invoke()) {
            this.complete();
         } else {
            // For example, with three items loadItem(3) ends the walk with endCallback(total,
            // FALSE, 3).
            if (idx >= this.items.size()) {
               this.done = true;
               this.endCallback.invoke(this.total, Boolean.FALSE, idx);
            } else {
               Object item = this.items.get(idx);
               ActionHandler handler = new ActionHandler(this, idx, 2);
               this.source.invoke(item, handler);
            }

         }
      }
   }
}
