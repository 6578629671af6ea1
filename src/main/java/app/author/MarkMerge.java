/*
 * Result of merging local and remote marks: the merged map to keep, the marks still to upload
 * keyed by id, and the id sets reported as added and removed. MarkSync saves marks, uploads each
 * entry of send, and passes added and removed to its listener. Equality and hash cover all four
 * fields, so none may be null.
 */
package app.author;

import java.util.LinkedHashMap;
import java.util.Set;

public final class MarkMerge {
   public final LinkedHashMap marks;
   public final LinkedHashMap send;
   public final Set added;
   public final Set removed;

   public MarkMerge(LinkedHashMap marks, LinkedHashMap send, Set added, Set removed) {
      this.marks = marks;
      this.send = send;
      this.added = added;
      this.removed = removed;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MarkMerge)) {
            return false;
         }

         MarkMerge merge = (MarkMerge) other;
         if (!this.marks.equals(merge.marks)) {
            return false;
         }

         if (!this.send.equals(merge.send)) {
            return false;
         }

         if (!this.added.equals(merge.added)) {
            return false;
         }

         if (!this.removed.equals(merge.removed)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return (((this.marks.hashCode() * 31 + this.send.hashCode()) * 31 + this.added.hashCode()) * 31) + this.removed.hashCode();
   }

   public String toString() {
      return "MarkMerge(marks=" + this.marks + ", send=" + this.send + ", added=" + this.added + ", removed=" + this.removed + ")";
   }
}
