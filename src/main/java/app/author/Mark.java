/*
 * Immutable record of one id's state in a mark list: when it was set, whether it is a deletion,
 * and the owning account id, which may be null. Value equality over all three fields lets whole
 * maps of marks be compared, as MarkSync does with merge results.
 */
package app.author;

public final class Mark {
   public final long at;
   public final boolean deleted;
   public final String owner;

   public Mark(String owner, long at, boolean deleted) {
      this.at = at;
      this.deleted = deleted;
      this.owner = owner;
   }

   /**
    * Copies the timestamp and deletion flag, replacing only the owner.
    */
   public static Mark withOwner(Mark mark, String owner) {
      return new Mark(owner, mark.at, mark.deleted);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof Mark)) {
            return false;
         }

         Mark mark = (Mark) other;
         if (this.at != mark.at) {
            return false;
         }

         if (this.deleted != mark.deleted) {
            return false;
         }

         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.owner, mark.owner)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int atHash = Long.hashCode(this.at);
      int combined = androidx.activity.m_2.d(atHash * 31, 31, this.deleted);
      String owner = this.owner;
      int ownerHash;
      // A null owner adds 0 to the hash.
      if (owner == null) {
         ownerHash = 0;
      } else {
         ownerHash = owner.hashCode();
      }

      return combined + ownerHash;
   }

   public String toString() {
      return "Mark(at=" + this.at + ", deleted=" + this.deleted + ", owner=" + this.owner + ")";
   }
}
