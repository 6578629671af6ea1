/*
 * A step that holds a single float value, fixed at construction.
 */
package app.overlay;

public final class FloatStep extends CameraScreen {
	public final float value;

	public FloatStep(float value) {
		this.value = value;
	}
}
