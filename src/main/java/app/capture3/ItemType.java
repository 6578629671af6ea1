/*
 * Base of the camera screen's gestures: taps, holds and shows; each kind defines its own
 * equality.
 */
package app.capture3;

public abstract class ItemType implements GestureAction {
}
