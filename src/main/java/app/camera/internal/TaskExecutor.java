/*
 * Builds the executor's scope from a parent scope, wraps the background executor in i0.i_2, and
 * attaches a TaskListener through an r3.s0_2 handler.
 */
package app.camera.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor {
   public final w3.c_2 parentScope;
   public final i0.i_2 dispatcher;
   public final ThreadLocal threadLocal;
   public final TaskListener listener;
   public final w3.c_2 scope;

   public TaskExecutor(w3.c_2 parentScope, Executor backgroundExecutor, r3.s0_2 errorHandler) {
      this.parentScope = parentScope;
      new Handler(Looper.getMainLooper());
      this.dispatcher = new i0.i_2(backgroundExecutor);
      this.threadLocal = new ThreadLocal<>();
      // The listener is created before the handler because the handler is built around it. The
      // scope then combines parentScope.c with a new r3.r1 and that handler.
      this.listener = new TaskListener(this);
      r3.s0_2 handler = new r3.s0_2(this.listener);
      this.scope = r3.y_2.b(parentScope.c.l(new r3.r1(null)).l(handler));
   }
}
