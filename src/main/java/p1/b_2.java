/*
 * Reads and writes a Parcel as a sequence of fields between start and end. Each field begins with
 * a size int and then an id int. Writing with h backfills the previous field's size by seeking
 * back to its recorded start, then writes a placeholder header. Reading with e scans forward from
 * cursor j, skipping whole fields by their size, until it finds the requested id or passes it. a
 * creates a nested instance over the same parcel, starting at the current position.
 */
package p1;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.activity.m_2;

public final class b_2 extends a_2 {
   public final int g;
   public int k;
   public int i;
   public final SparseIntArray d;
   public final Parcel e;
   public int j;
   public final int f;
   public final String h;

   public b_2(Parcel parcel, int start, int end, String prefix, u0.a_2 firstCache, u0.a_2 secondCache, u0.a_2 thirdCache) {
      super(firstCache, secondCache, thirdCache);
      this.d = new SparseIntArray();
      // -1 means no field has been written (i) or no header read (k) yet.
      this.i = -1;
      this.k = -1;
      this.e = parcel;
      this.f = start;
      this.g = end;
      this.j = start;
      this.h = prefix;
   }

   public b_2(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new u0.a_2(), new u0.a_2(), new u0.a_2());
   }

   @Override
   public final b_2 a() {
      Parcel parcel = this.e;
      int dataPosition = parcel.dataPosition();
      int end = this.j;
      // If nothing has been read, the child runs to this instance's end. Otherwise it ends at j,
      // which is the end of the current field.
      if(end == this.f) {
         end = this.g;
      }

      StringBuilder builder = new StringBuilder();
      return new b_2(parcel, dataPosition, end, m_2.o(this.h, "  ", builder), this.a, this.b, this.c);
   }

   @Override
   public final boolean e(int fieldId) {
      while(true) {
         if(this.j < this.g) {
            int nextId = this.k;
            if(nextId == fieldId) {
               return true;
            }

            // Field ids are compared in their decimal string form
            if(String.valueOf(nextId).compareTo(String.valueOf(fieldId)) > 0) {
               return false;
            }

            int position = this.j;
            Parcel parcel = this.e;
            parcel.setDataPosition(position);
            // The size includes the 8 header bytes, so j += size lands on the next field's header.
            int size = parcel.readInt();
            this.k = parcel.readInt();
            this.j += size;
            continue;
         }

         // At the end of the range, only the last header read can still match.
         if(this.k == fieldId) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void h(int fieldId) {
      int current = this.i;
      SparseIntArray offsets = this.d;
      Parcel parcel = this.e;
      if(current >= 0) {
         // Go back and write the size of the previous field
         int start = offsets.get(current);
         // For example, a header at 100 with data ending at 140 writes 40. The position is then
         // restored so writing resumes at 140.
         int dataPosition = parcel.dataPosition();
         parcel.setDataPosition(start);
         parcel.writeInt(dataPosition - start);
         parcel.setDataPosition(dataPosition);
      }

      this.i = fieldId;
      offsets.put(fieldId, parcel.dataPosition());
      // Placeholder size, filled in when the next field starts.
      parcel.writeInt(0);
      parcel.writeInt(fieldId);
   }
}
