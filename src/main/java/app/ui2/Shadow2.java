/*
 * Immutable value holding a shadow's alpha, blur and vertical offset, with DEFAULT as the shared
 * preset (0.45, 3.0, 1.0) and field-by-field value equality.
 */
package app.ui2;

import androidx.activity.m_2;

public final class Shadow2 {
    public static final Shadow2 DEFAULT;
    public final float alpha;
    public final float blur;
    public final float y;

    static {
        DEFAULT = new Shadow2(0.45f, 3.0f, 1.0f);
    }

    public Shadow2(float alpha, float blur, float y) {
        this.alpha = alpha;
        this.blur = blur;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Shadow2)) {
            return false;
        }
        Shadow2 other = (Shadow2) o;
        // Float.compare is used instead of ==, so two NaN fields count as equal and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode.
        if (Float.compare(alpha, other.alpha) != 0) {
            return false;
        }
        if (Float.compare(blur, other.blur) != 0) {
            return false;
        }
        return Float.compare(y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        int h = Float.hashCode(alpha) * 31;
        int blurHash = m_2.b(this.blur, h, 31);
        return Float.hashCode(y) + blurHash;
    }

    @Override
    public final String toString() {
        return "BareShadow(alpha=" + alpha + ", blur=" + blur + ", y=" + y + ")";
    }
}
