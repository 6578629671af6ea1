/*
 * Looks up uniform locations for a single program through GLES20 and memoises them in a map keyed
 * by name.
 */
package app.render;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Un programme GL et les emplacements de ses uniformes, cherchés une fois par nom puis gardés.
 */
public final class UniformCache {

   public final int program;
   public final HashMap locations;

   public UniformCache(int program) {
      this.program = program;
      this.locations = new HashMap();
   }

   public final int uniformLocation(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      Map<String, Integer> loc = locations;
      Integer cached = loc.get(name);
      Integer location = cached;
      // A name the program lacks is stored too, with whatever GL returned, so it is never queried
      // again; the GL call needs a context current on this thread.
      if (cached == null) {
         location = GLES20.glGetUniformLocation(program, name);
         loc.put(name, location);
      }

      return location;
   }
}
