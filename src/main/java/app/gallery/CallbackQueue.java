/*
 * Keeps a callbacks list and a source, and delivers values through a synchronized dispatch, so
 * concurrent dispatch calls on one queue run one at a time.
 */
package app.gallery;

import app.rotation.ValueFactory;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class CallbackQueue {
   public final ArrayList callbacks;
   public final Function0 source;
   public SelectionHandler loader;
   public SelectionSummary listener;
   public Object cached;
   public long timestamp;

   public CallbackQueue(ValueFactory source) {
      this.source = source;
      this.callbacks = new ArrayList();
   }

   public final synchronized void dispatch(Object value) {
      b6.r_2.D0(this.callbacks, new androidx.camera.lifecycle.b_2(2, value));
   }
}
