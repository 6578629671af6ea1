/*
 * Holds three two-argument callbacks chosen by kind: kind 0 forwards a build time to the compile
 * timer, kind 1 queues a build job on the builder thread's handler, and any other kind stores a
 * scale and a band array on the renderer.
 */
package app.render;

import android.os.Handler;

import app.ui.VisionRenderer;

import app.actions.BackgroundTask;

import app.holder.CameraEvent;

import app.main.ShaderBuildReporter;

import kotlin.Unit;
import app.functions.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BuilderCallbacks implements Function2 {
   public final int kind;
   public final VisionRenderer owner;


   public BuilderCallbacks(VisionRenderer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      VisionRenderer owner;
      switch (kind) {
         case 0:
            Unit unit = Unit.INSTANCE;
            owner = this.owner;
            String key = (String)arg1;
            long ms = ((Long)arg2).longValue();
            Intrinsics.checkNotNullParameter(key, "key");
            ShaderBuildReporter reporter = owner.compileTimer;
            // With no timer set, the timing is dropped silently.
            if (reporter != null) {
               reporter.invoke(key, ms, CameraEvent.deviceKey, "builder thread");
            }
            return unit;
         case 1:
            LazyValue job = (LazyValue)arg1;
            Action make = (Action)arg2;
            Intrinsics.checkNotNullParameter(job, "job");
            Intrinsics.checkNotNullParameter(make, "make");
            GlContext builder = this.owner.liveStats;
            // The generation is read before the handler and is passed into the task together with
            // the builder, the job and its factory.
            int generation = builder.generation;
            Handler handler = builder.handler;
            if (handler == null) {
               // Plus de fil de construction : le travail est rendu vide et marqué périmé.
               job.value = null;
               job.failure = "stale";
               // Counting the latch down releases whoever waits on the job, who would otherwise
               // block forever since no task will ever run it.
               job.ready.countDown();
            } else {
               handler.post(new BackgroundTask(generation, builder, job, make));
            }
            return Unit.INSTANCE;
         default:
            Unit done = Unit.INSTANCE;
            VisionRenderer renderer = this.owner;
            float scale = (Float)arg1;
            float[] bands = (float[])arg2;
            Intrinsics.checkNotNullParameter(bands, "bands");
            renderer.timeScale = scale;
            // The array is stored as given, not copied, so later changes by the caller show
            // through renderer.transformMatrix.
            renderer.transformMatrix = bands;
            return done;
      }
   }
}
