/*
 * A holder that SwitchRunnable 24 marks done and then tells to finish.
 */
package store;

public abstract class ServiceHolder {
    public boolean done;

    public abstract void finish();
}
