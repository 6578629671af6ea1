/*
 * Serves two one-argument callbacks chosen by kind. Kind 0 hands a node graph to the renderer to
 * allocate its buffers. Any other kind checks whether a cached program is linked as seen from the
 * calling thread and returns that as a Boolean. A failed check flips the shared flags on the
 * renderer's GlContext.
 */
package app.render;

import android.opengl.GLES20;
import android.util.Log;

import effects.NodeGraph;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramLinkCheck implements Function1 {
   public final int kind;
   public final QualaZaRenderer owner;


   public ProgramLinkCheck(QualaZaRenderer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      switch (kind) {
         case 0:
            QualaZaRenderer owner = this.owner;
            Intrinsics.checkNotNullParameter((NodeGraph)value, "it");
            owner.allocateGraphBuffers((NodeGraph)value);
            return Unit.INSTANCE;
         default:
            UniformCache shader = (UniformCache)value;
            Intrinsics.checkNotNullParameter(shader, "it");
            GlContext builder = this.owner.liveStats;
            int program = shader.program;
            // Le thread GL doit voir le programme comme lié ; sinon la construction passe une fois pour toutes sur lui.
            boolean linked;
            // glIsProgram is asked first, so a zero or unknown name is reported as not linked
            // instead of being queried for its status.
            if (program != 0 && GLES20.glIsProgram(program)) {
               int[] status = new int[1];
               GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
               linked = status[0] != 0;
            } else {
               linked = false;
            }
            // warned makes the switch and the log happen at most once; later failures still return
            // false but change nothing.
            if (!linked && !builder.warned) {
               builder.warned = true;
               builder.linkCheckOk = false;
               builder.buildOnGlThread = true;
               Log.w("QualaZa",
                     "program builder: the GL thread does not see program " + program
                     + " as linked, building on the GL thread from now on");
            }
            return linked;
      }
   }
}
