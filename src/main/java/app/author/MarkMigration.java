/*
 * Outcome of reading a list's stored state: the marks to use, whether they must be written under
 * the current key, and whether the legacy key can be removed. MarkList.load acts on both flags.
 * marks is typed Object but always set from a Map, and equals and hashCode call it, so it must not
 * be null.
 */
package app.author;

import java.util.Map;

public final class MarkMigration {
   public final Object marks;
   public final boolean write;
   public final boolean dropOld;

   public MarkMigration(Map marks, boolean write, boolean dropOld) {
      this.marks = marks;
      this.write = write;
      this.dropOld = dropOld;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MarkMigration)) {
            return false;
         }

         MarkMigration migration = (MarkMigration) other;
         if (!this.marks.equals(migration.marks)) {
            return false;
         }

         if (this.write != migration.write) {
            return false;
         }

         if (this.dropOld != migration.dropOld) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int marksHash = this.marks.hashCode();
      int combined = androidx.activity.m_2.d(marksHash * 31, 31, this.write);
      return combined + Boolean.hashCode(this.dropOld);
   }

   public String toString() {
      return "MarkMigration(marks=" + this.marks + ", write=" + this.write + ", dropOld=" + this.dropOld + ")";
   }
}
