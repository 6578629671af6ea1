/*
 * Selects from a directory listing the regular files whose name passes x6.p_2.j0 with ".part";
 * directories and other entries are rejected.
 */
package vision;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;

/** Accepts regular files whose name ends with ".part". */
public final class PartFileFilter implements FileFilter {
   @Override
   public final boolean accept(File file) {
      if (file.isFile()) {
         String name = file.getName();
         Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
         if (x6.p_2.j0(name, ".part")) {
            return true;
         }
      }

      return false;
   }
}
