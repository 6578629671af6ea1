/*
 * A Runnable with two modes, chosen by which constructor is used. Mode 0 tries
 * PresetStore.loadCached and delivers any non-null result. Otherwise it submits a mode-1 task to
 * PresetStore's executor. Mode 1 renders through PresetStore.render and delivers the outcome. In
 * either mode, a throw first delivers a fallback BitmapResult(null, true) and then rethrows.
 */
package app.ui;

import java.util.concurrent.ExecutorService;

public final class RenderTask implements Runnable {
   public final int mode;
   public final String input;
   public final double scale;
   public final int width;
   public final int height;
   public final String target;
   public final g3.l_2 callback;
   public final String extra;

   public RenderTask(String input, double scale, int width, int height, String target, g3.l_2 callback, String extra) {
      this.mode = 0;
      this.input = input;
      this.scale = scale;
      this.width = width;
      this.height = height;
      this.target = target;
      this.callback = callback;
      this.extra = extra;
   }

   /**
    * This constructor sets mode 1, and its parameter order differs from the first constructor's.
    */
   public RenderTask(String input, String target, double scale, int width, int height, String extra, g3.l_2 callback) {
      this.mode = 1;
      this.input = input;
      this.target = target;
      this.scale = scale;
      this.width = width;
      this.height = height;
      this.extra = extra;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String input = this.input;
      switch(this.mode) {
      case 0: {
         String target = this.target;
         g3.l_2 callback = this.callback;
         BitmapResult fallback = new BitmapResult((String)null, true);
         BitmapResult result;
         // If the lookup throws, the callback still gets the fallback before the error propagates.
         try {
            result = PresetStore.loadCached(input, this.scale, this.width, this.height, target);
         } catch (Throwable error) {
            PresetStore.deliver(target, callback, fallback);
            throw error;
         }

         // A cached hit is delivered on whatever thread is running this task.
         if(result != null) {
            PresetStore.deliver(target, callback, result);
         }

         // The mode-1 constructor takes (input, target, …, extra). So this task's extra becomes
         // its input, input becomes its target, and target becomes its extra. It therefore
         // delivers under the same key as this task.
         if(result == null) {
            // Not available yet: render on the background executor
            Object executor = PresetStore.executor.getValue();
            ((ExecutorService)executor).execute(new RenderTask(this.extra, input, this.scale, this.width, this.height, target, callback));
         }
         break;
      }
      default: {
         String extra = this.extra;
         g3.l_2 callback = this.callback;
         BitmapResult fallback = new BitmapResult((String)null, true);
         BitmapResult result;
         try {
            result = PresetStore.render(input, this.target, this.scale, this.width, this.height, extra);
         } catch (Throwable error) {
            PresetStore.deliver(extra, callback, fallback);
            throw error;
         }

         PresetStore.deliver(extra, callback, result);
      }
      }
   }
}
