/*
 * Receives a downward pull: start once, drag per move, then release with offset and velocity.
 */
package app.ui;

public interface SwipeHandler {
    void drag(float f);

    void release(float f, float f2);

    void start();
}
