/*
 * The display values cached for the camera (such as its rotation); any display change clears
 * both under lock, so the next read computes them again.
 */
package app.capture2;

public final class DisplayState {
    public final Object lock = new Object();
    public Object cachedValue;
    public Object cachedExtra;
}
