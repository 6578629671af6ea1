/*
 * A listener of a CpuSampler in task mode: told once the task has completed.
 */
package app.cpu;

public interface PackInfo {
    void onComplete(CpuSampler task);
}
