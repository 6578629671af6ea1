/*
 * A task SwitchRunnable 5 queues on a fragment's ExecutorQueue (kind 7 with the fragment's
 * l0_2). Nothing of this version builds that kind and nothing consumes what it does: it runs empty.
 */
package jobs;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
    }
}
