/*
 * A resource that SwitchRunnable 23 closes.
 */
package store;

public interface CloseableResource {
    void close();
}
