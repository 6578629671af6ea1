/*
 * A step that ends a slider drag, carrying the release velocity, fixed at construction.
 */
package app.overlay;

public final class SliderRelease extends CameraScreen {
	public final float velocity;

	public SliderRelease(float velocity) {
		this.velocity = velocity;
	}
}
