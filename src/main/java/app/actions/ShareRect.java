/*
 * Immutable value holding a rectangle's x, y, width and height as floats, with value equality,
 * hashing and a readable string form.
 */
package app.actions;

import androidx.activity.ValueHelpersKt;

public final class ShareRect {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public ShareRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ShareRect)) {
            return false;
        }
        ShareRect shareRect = (ShareRect) object;
        // Float.compare is used instead of == so NaN equals NaN and 0.0f differs from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.x, shareRect.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, shareRect.y) != 0) {
            return false;
        }
        if (Float.compare(this.width, shareRect.width) != 0) {
            return false;
        }
        if (Float.compare(this.height, shareRect.height) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds x, y, width and height in that order with multiplier 31, so rectangles that are
        // equal under equals produce the same hash.
        return Float.hashCode(this.height) + ValueHelpersKt.combineFloatHash(this.width, ValueHelpersKt.combineFloatHash(this.y, Float.hashCode(this.x) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "ShareRect(x=" + this.x + ", y=" + this.y + ", w=" + this.width + ", h=" + this.height + ")";
    }
}
