/*
 * A gesture that the camera screen reacts to.
 */
package app.capture3;

public interface GestureAction {
}
