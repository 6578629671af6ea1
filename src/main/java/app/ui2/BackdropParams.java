/*
 * Value holder for blur and saturate with value equality. Float.compare treats NaN as equal to NaN
 * and 0.0 as different from -0.0. hashCode follows the same rule, combining blur times 31 with
 * saturate.
 */
package app.ui2;

public final class BackdropParams {
	public final float blur;
	public final float saturate;

	public BackdropParams(float blur, float saturate) {
		this.blur = blur;
		this.saturate = saturate;
	}

	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof BackdropParams)) return false;
		BackdropParams rhs = (BackdropParams) obj;
		if (Float.compare(this.blur, rhs.blur) != 0) return false;
		if (Float.compare(this.saturate, rhs.saturate) != 0) return false;
		return true;
	}

	public final int hashCode() {
		return Float.hashCode(saturate) + Integer.hashCode(Float.hashCode(blur) * 31);
	}

	public final String toString() {
		return "Backdrop(blur=" + blur + ", saturate=" + saturate + ")";
	}
}
