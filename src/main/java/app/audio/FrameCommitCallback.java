/*
 * What ContourUtils.resolveBlur decides: the blur kernel size in pixels (0 for none) and whether
 * that kernel came from the chosen blur level.
 */
package app.audio;

public final class FrameCommitCallback {
    public final int kernel;
    public final boolean active;

    public FrameCommitCallback(int kernel, boolean active) {
        this.kernel = kernel;
        this.active = active;
    }
}
