/*
 * A step that holds a single float value, fixed at construction.
 */
package app.overlay;

public final class WeightStep extends CameraScreen {
	public final float value;

	public WeightStep(float value) {
		this.value = value;
	}
}
