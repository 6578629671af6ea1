/*
 * Holds render-time counters that NoiseSurfaceView updates while holding this object's lock.
 */
package app.noise;

/**
 * Время работы рендера. accumulatedNanos — накопленное время; resumedAtNanos — момент
 * последнего снятия с паузы (-1, если на паузе).
 */
public final class RenderTimer {

    public long accumulatedNanos;
    public long resumedAtNanos;

}
