/*
 * A step that carries an integer index. getLayoutMode returns that index, and equals and hashCode
 * compare only the index, so two StepItem objects with the same index are equal and hash alike.
 */
package app.overlay;

public final class StepItem extends CameraScreen {
	public final int index;

	public StepItem(int index) {
		this.index = index;
	}

	@Override
	public final int getLayoutMode() {
		return this.index;
	}

	@Override
	public final String toString() {
		return androidx.activity.m_2.j("Step(index=", this.index, ")");
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.index);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof StepItem)) {
			return false;
		}
		StepItem stepItem = (StepItem) other;
		return this.index == stepItem.index;
	}
}
