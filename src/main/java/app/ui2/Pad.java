/*
 * Immutable set of four float insets with value equality, a matching hash and a readable toString.
 */
package app.ui2;

// Rect insets.
public final class Pad {
  public final float left;
  public final float top;
  public final float right;
  public final float bottom;

  public Pad(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Pad)) {
      return false;
    }
    Pad rhs = (Pad) other;
    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
    // consistent with Float.hashCode.
    if (Float.compare(left, rhs.left) != 0) {
      return false;
    }
    if (Float.compare(top, rhs.top) != 0) {
      return false;
    }
    if (Float.compare(right, rhs.right) != 0) {
      return false;
    }
    if (Float.compare(bottom, rhs.bottom) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // left's hash is scaled by 31, top and right are folded in through androidx.activity.m_2.b,
    // and bottom's hash is added last, so field order affects the result.
    int result = Float.hashCode(left) * 31;
    result = androidx.activity.m_2.b(top, result, 31);
    result = androidx.activity.m_2.b(right, result, 31);
    result = Float.hashCode(bottom) + result;
    return result;
  }

  @Override
  public final String toString() {
    return "Pad(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
  }
}
