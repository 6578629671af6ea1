/*
 * Immutable description of a named encoding target with width, height and bit rate. Value equality
 * covers all four fields, while describe gives a short label that leaves out the bit rate.
 */
package app.media4;

import kotlin.jvm.internal.Intrinsics;

public final class EncodingPlan {

    public final String name;
    public final int width;
    public final int height;
    public final int bitRate;

    public EncodingPlan(int width, int height, int bitRate, String name) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }


    public final String describe() {
        // Example: name "HD" with 1280 by 720 gives "HD 1280x720".
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append(" ");
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);

        return sb.toString();
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EncodingPlan)) {
            return false;
        }

        EncodingPlan plan = (EncodingPlan) other;

        if (!Intrinsics.areEqual(this.name, plan.name)) {
            return false;
        } else if (this.width != plan.width) {
            return false;
        } else if (this.height != plan.height) {
            return false;
        }

        return (this.bitRate == plan.bitRate);
    }

    @Override
    public int hashCode() {
        // name.hashCode() is called directly, so hashing expects a non-null name, even though
        // equals compares names through Intrinsics.areEqual.
        int result = this.name.hashCode() * 31 + this.width;
        result = this.height + result * 31;

        return this.bitRate + result * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Plan(name=");
        sb.append(this.name);
        sb.append(", w=");
        sb.append(this.width);
        sb.append(", h=");
        sb.append(this.height);
        sb.append(", bitRate=");
        sb.append(this.bitRate);
        sb.append(")");

        return sb.toString();
    }
}
