/*
 * A piece of work that SwitchRunnable 12 completes.
 */
package work;

public interface WorkItem {
    void complete();
}
