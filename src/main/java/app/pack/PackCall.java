/*
 * The answer of a pack switch (ActionRunnable kind 0): the pack's result as PackClient gives it.
 */
package app.pack;

public final class PackCall {
    public final PackResult result;

    public PackCall(PackResult result) {
        this.result = result;
    }
}
