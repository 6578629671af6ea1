/*
 * Selects model files from a directory listing: regular files whose name passes x6.p_2.j0 with
 * ".tflite" or with ".task" and whose name is not in excludedNames.
 */
package vision;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/** Accepts .tflite and .task files whose name is not in the excluded set. */
public final class ModelFileFilter implements FileFilter {
   public final Set excludedNames;

   public ModelFileFilter(Set excludedNames) {
      this.excludedNames = excludedNames;
   }

   @Override
   public final boolean accept(File file) {
      if (file.isFile()) {
         String name = file.getName();
         Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
         if (!x6.p_2.j0(name, ".tflite")) {
            name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            if (!x6.p_2.j0(name, ".task")) {
               return false;
            }
         }

         name = file.getName();
         // Matched against the bare file name, without its directory.
         if (!this.excludedNames.contains(name)) {
            return true;
         }
      }

      return false;
   }
}
