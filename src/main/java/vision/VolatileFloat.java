/*
 * Holds a single float whose volatile field makes writes visible across threads.
 */
package vision;

public final class VolatileFloat {
    public volatile float value;

    public VolatileFloat(float value) {
        this.value = value;
    }
}
