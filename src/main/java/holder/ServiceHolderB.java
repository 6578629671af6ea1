/*
 * A holder that SwitchRunnable's default branch marks done and then tells to finish.
 */
package holder;

public abstract class ServiceHolderB {
    public boolean done;

    public abstract void finish();
}
