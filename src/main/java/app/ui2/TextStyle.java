/*
 * Immutable text style value for ViewHelper.applyTextStyle: font family, size in sp, line height
 * in dp, weight and letter spacing in em. equals uses Float.compare, so NaN matches NaN while 0.0
 * and -0.0 differ.
 */
package app.ui2;

import androidx.activity.m_2;

public final class TextStyle {


    public final FontKind family;

    public final float sizeSp;

    public final float lineHeightDp;

    public final int weight;

    public final float letterSpacingEm;

    public TextStyle(FontKind family, float sizeSp, float lineHeightDp,
                     int weight, float letterSpacingEm) {
        this.family = family;
        this.sizeSp = sizeSp;
        this.lineHeightDp = lineHeightDp;
        this.weight = weight;
        this.letterSpacingEm = letterSpacingEm;
    }

    /**
     * Family and letter spacing always come from src; the weight is kept only when bit 8 of j is
     * set, otherwise it becomes 400, so a j of 0 copies a 700 weight as 400.
     */
    public static TextStyle copy$default(TextStyle src, float sizeSp, float lineHeightDp,
                                         int j) {
        FontKind family = src.family;
        int weight = (j & 8) != 0 ? src.weight : 400;
        float letterSpacingEm = src.letterSpacingEm;
        return new TextStyle(family, sizeSp, lineHeightDp, weight,
                letterSpacingEm);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyle)) {
            return false;
        }
        TextStyle that = (TextStyle) o;
        if (this.family != that.family) {
            return false;
        }
        if (Float.compare(sizeSp, that.sizeSp) != 0) {
            return false;
        }
        if (Float.compare(lineHeightDp, that.lineHeightDp) != 0) {
            return false;
        }
        if (weight != that.weight) {
            return false;
        }
        return Float.compare(letterSpacingEm, that.letterSpacingEm) == 0;
    }

    @Override
    public final int hashCode() {
        int h = this.family.hashCode();
        // All five fields are folded in with multiplier 31, consistent with equals.
        int h2 = m_2.b(this.sizeSp,
                h * 31, 31
        );
        return Float.hashCode(letterSpacingEm) +
                m_2.c(weight, m_2.b(lineHeightDp, h2,
                        31), 31);
    }

    @Override
    public final String toString() {
        return "TextStyle(family=" + this.family + ", sizeSp=" + this.sizeSp + ", lineHeightDp=" + this.lineHeightDp + ", weight=" + this.weight + ", letterSpacingEm=" + this.letterSpacingEm + ")";
    }
}
