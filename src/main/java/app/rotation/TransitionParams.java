/*
 * Mutable holder for a transition's delay, step count, duration and direction.
 */
package app.rotation;

public final class TransitionParams {
    public int delayMs;
    public int steps;
    public int durationMs;
    public boolean reverse;
}
