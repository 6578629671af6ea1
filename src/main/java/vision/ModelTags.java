/*
 * Reads and rewrites plain text of colon-separated records whose first piece is
 * "tasks-vision-1.0.0-gl" and whose second piece is a cache id. Lines come from x6.h_2.z0, each
 * passes through x6.h_2.N0, and pieces come from x6.h_2.H0 given ':' and 6; null text counts as no
 * lines. parseVersionTag and parseTagMap read a record's third piece, and replaceTagEntry writes
 * one record per id.
 */
package vision;

import app.camera.DialogInfo;
import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModelTags {
   /**
    * The two options differ only in label and last flag and share one empty set.
    */
   public static final DialogInfo AUTO_OPTION;
   public static final DialogInfo CPU_OPTION;

   static {
      Set emptyEntries = kotlin.collections.SetsKt.emptySet();
      AUTO_OPTION = new DialogInfo("auto", emptyEntries, false);
      CPU_OPTION = new DialogInfo("cpu", emptyEntries, true);
   }

   public static int parseVersionTag(String contents, String cacheId) {
      if (contents != null) {
         String trimmed = x6.h_2.N0(contents).toString();
         if (trimmed != null) {
            List parts = x6.h_2.H0(trimmed, new char[]{':'}, 6);
            // Example: the line "tasks-vision-1.0.0-gl:face:7" with cacheId "face" gives 7;
            // another prefix or id, or a third piece that is not an integer, falls through to 0.
            if (parts.size() >= 3 && Intrinsics.areEqual(parts.get(0), "tasks-vision-1.0.0-gl") && Intrinsics.areEqual(parts.get(1), cacheId)) {
               String versionText = (String)parts.get(2);
               Integer version = kotlin.text.StringsKt.toIntOrNull(versionText);
               if (version != null) {
                  return version;
               }
            }
         }
      }

      return 0;
   }

   /** Returns the trimmed, non-empty lines of the given text. */
   public static List parseTags(String contents) {
      Iterable sequence = (contents != null) ? x6.h_2.z0(contents) : EmptyList.INSTANCE;
      ArrayList trimmedLines = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sequence, 10));
      Iterator iterator = sequence.iterator();

      while(iterator.hasNext()) {
         String line = (String)iterator.next();
         trimmedLines.add(x6.h_2.N0(line).toString());
      }

      ArrayList nonEmpty = new ArrayList();
      iterator = trimmedLines.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         String it = (String)element;
         if (it.length() > 0) {
            nonEmpty.add(element);
         }
      }

      return b6.l_2.H0(nonEmpty);
   }

   public static LinkedHashMap parseTagMap(String contents) {
      LinkedHashMap tags = new LinkedHashMap();
      Iterable sequence = (contents != null) ? x6.h_2.z0(contents) : EmptyList.INSTANCE;
      Iterator iterator = sequence.iterator();

      while(iterator.hasNext()) {
         String line = (String)iterator.next();
         String trimmed = x6.h_2.N0(line).toString();
         List parts = x6.h_2.H0(trimmed, new char[]{':'}, 6);
         // Lines with fewer than three pieces or an empty id are skipped; a repeated id overwrites
         // its earlier value but keeps its first position.
         if (parts.size() >= 3 && Intrinsics.areEqual(parts.get(0), "tasks-vision-1.0.0-gl") && ((CharSequence)parts.get(1)).length() != 0) {
            // True only when the third piece is empty, as replaceTagEntry writes when forceReload
            // is true.
            tags.put(parts.get(1), Intrinsics.areEqual(parts.get(2), ""));
         }
      }

      return tags;
   }

   /** Drops any existing line for cacheId and appends a fresh entry for it. */
   public static String replaceTagEntry(String contents, String cacheId, boolean forceReload, String why, String times) {
      Intrinsics.checkNotNullParameter(why, "why");
      Intrinsics.checkNotNullParameter(times, "times");
      Iterable sequence = (contents != null) ? x6.h_2.z0(contents) : EmptyList.INSTANCE;
      ArrayList trimmedLines = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sequence, 10));
      Iterator iterator = sequence.iterator();

      while(iterator.hasNext()) {
         String line = (String)iterator.next();
         trimmedLines.add(x6.h_2.N0(line).toString());
      }

      ArrayList kept = new ArrayList();
      iterator = trimmedLines.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         String it = (String)element;
         if (it.length() > 0) {
            List parts = x6.h_2.H0(it, new char[]{':'}, 6);
            // Lines with fewer than two pieces or another prefix or id are kept, so only this id's
            // records go; empty lines are dropped.
            if (parts.size() < 2 || !Intrinsics.areEqual(parts.get(0), "tasks-vision-1.0.0-gl") || !Intrinsics.areEqual(parts.get(1), cacheId)) {
               kept.add(element);
            }
         }
      }

      // Example: id "face", forceReload false, empty why and times "3" build
      // "tasks-vision-1.0.0-gl:face:no:3"; with forceReload true why is ignored and empty times
      // build "tasks-vision-1.0.0-gl:face:".
      String entry = (new StringBuilder()).append("tasks-vision-1.0.0-gl:").append(cacheId).append(":").append(forceReload ? "" : (new StringBuilder()).append("no").append((why.length() == 0) ? "" : (":" + why)).toString()).append((times.length() != 0) ? (":" + times) : "").toString();
      return b6.l_2.R0(b6.l_2.W0(kept, entry), "\n", null, null, null, 62);
   }
}
