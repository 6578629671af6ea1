/*
 * Value class for a placed rectangle (left, top, width, height) plus viewW and viewH, with
 * equality, hashing and text form all covering the same six fields.
 */
package app.ui;

import androidx.activity.m_2;
import app.main.MiscUtilsKt;

public final class PlaceRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int viewW;
    public final int viewH;

    public PlaceRect(int left, int top, int width, int height, int viewW, int viewH) {
       this.left = left;
       this.top = top;
       this.width = width;
       this.height = height;
       this.viewW = viewW;
       this.viewH = viewH;
    }

    @Override
    public final boolean equals(Object other) {
       // Equal only when all six ints match; any other type, including null, is unequal.
       if (this == other) {
          return true;
       } else if (!(other instanceof PlaceRect)) {
          return false;
       } else {
          PlaceRect place = (PlaceRect)other;
          if (this.left != place.left) {
             return false;
          } else if (this.top != place.top) {
             return false;
          } else if (this.width != place.width) {
             return false;
          } else if (this.height != place.height) {
             return false;
          } else if (this.viewW != place.viewW) {
             return false;
          } else {
             return this.viewH == place.viewH;
          }
       }
    }

    @Override
    public final int hashCode() {
        // Folds the fields into one int in declaration order, starting from left times 31 and
        // ending by adding viewH, so equal instances always hash alike.
        int hash = Integer.hashCode(this.left) * 31;
        hash = m_2.c(this.top, hash, 31);
        hash = m_2.c(this.width, hash, 31);
        hash = m_2.c(this.height, hash, 31);
        hash = m_2.c(this.viewW, hash, 31);
        return Integer.hashCode(this.viewH) + hash;
    }

    @Override
    public final String toString() {
        // Produces text such as Place(left=1, top=2, width=3, height=4, viewW=5, viewH=6),
        // appended piece by piece across helper calls.
        StringBuilder builder = m_2.s("Place(left=", this.left, ", top=", this.top, ", width=");
        MiscUtilsKt.appendMixed(builder, this.width, ", height=", this.height, ", viewW=");
        StringBuilder it = builder.append(this.viewW).append(", viewH=");
        return it.append(this.viewH).append(")").toString();
    }
}
