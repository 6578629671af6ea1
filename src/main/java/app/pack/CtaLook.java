/*
 * Immutable holder of eight float sizes in dp: height, text, icon, gap, start and end padding, and
 * bottom and right offsets. It provides field-by-field value equality, a hash built from the same
 * fields, and a toString listing each one.
 */
package app.pack;

public final class CtaLook {
    public final float bottomDp;
    public final float gapDp;
    public final float heightDp;
    public final float iconDp;
    public final float padEndDp;
    public final float padStartDp;
    public final float rightDp;
    public final float textDp;

    /**
     * Parameter order differs from field declaration order, so callers must pass height, text,
     * icon, gap, padStart, padEnd, bottom, right.
     */
    public CtaLook(float heightDp, float textDp, float iconDp, float gapDp, float padStartDp, float padEndDp, float bottomDp, float rightDp) {
        this.heightDp = heightDp;
        this.textDp = textDp;
        this.iconDp = iconDp;
        this.gapDp = gapDp;
        this.padStartDp = padStartDp;
        this.padEndDp = padEndDp;
        this.bottomDp = bottomDp;
        this.rightDp = rightDp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CtaLook)) {
            return false;
        }
        CtaLook ctaLook = (CtaLook) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.heightDp, ctaLook.heightDp) != 0) {
            return false;
        }
        if (Float.compare(this.textDp, ctaLook.textDp) != 0) {
            return false;
        }
        if (Float.compare(this.iconDp, ctaLook.iconDp) != 0) {
            return false;
        }
        if (Float.compare(this.gapDp, ctaLook.gapDp) != 0) {
            return false;
        }
        if (Float.compare(this.padStartDp, ctaLook.padStartDp) != 0) {
            return false;
        }
        if (Float.compare(this.padEndDp, ctaLook.padEndDp) != 0) {
            return false;
        }
        if (Float.compare(this.bottomDp, ctaLook.bottomDp) != 0) {
            return false;
        }
        return Float.compare(this.rightDp, ctaLook.rightDp) == 0;
    }

    public final int hashCode() {
        // Starts from heightDp's hash times 31, chains each later field through
        // androidx.activity.m_2.b, and adds rightDp's hash last. Equal objects hash alike because
        // the same eight fields feed both methods.
        return Float.hashCode(this.rightDp) + androidx.activity.m_2.b(this.bottomDp, androidx.activity.m_2.b(this.padEndDp, androidx.activity.m_2.b(this.padStartDp, androidx.activity.m_2.b(this.gapDp, androidx.activity.m_2.b(this.iconDp, androidx.activity.m_2.b(this.textDp, Float.hashCode(this.heightDp) * 31, 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        return "CtaLook(heightDp=" + this.heightDp + ", textDp=" + this.textDp + ", iconDp=" + this.iconDp + ", gapDp=" + this.gapDp + ", padStartDp=" + this.padStartDp + ", padEndDp=" + this.padEndDp + ", bottomDp=" + this.bottomDp + ", rightDp=" + this.rightDp + ")";
    }
}
