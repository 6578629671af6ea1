/*
 * Polls a readiness check once per animation frame of the home view and runs the completion action
 * when the check passes or the time budget runs out. Each poll reposts this same instance, so
 * generation and startTime stay fixed for the whole chain, and a generation change ends the chain
 * with no callback.
 */
package app.main;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;


/**
 * Runs {@code onReady} once {@code readyCheck} reports true, polling on the
 * home view's animation frames. The 800 ms budget is a safety net in case the
 * check never turns true.
 *
 * <p>Gated on the activity's transition generation: if it has changed since
 * this waiter was created, the waiter does nothing.</p>
 */
public final class AnimationWaiter implements Runnable {

    /** The transition generation this waiter was registered under. */
    public final int generation;
    public final MainActivity activity;
    /**
     * Must return a non-null Boolean, because the cast and unboxing in run throw otherwise.
     */
    public final Function0 readyCheck;
    /** Uptime origin for the safety-net budget. */
    public final long startTime;
    public final Function0 onReady;

    public AnimationWaiter(final int generation,
                           final MainActivity activity,
                           final Function0 readyCheck,
                           final long startTime,
                           final Function0 onReady) {
        this.generation = generation;
        this.activity = activity;
        this.readyCheck = readyCheck;
        this.startTime = startTime;
        this.onReady = onReady;
    }

    @Override
    public void run() {
        // A later transition has started since this callback was registered.
        if (generation != activity.transitionGeneration) {
            return;
        }
        // The check is always evaluated before the clock, even once the budget is spent. With
        // startTime 1000 and uptime 1805, 805 is not under 800, so onReady runs whatever the check
        // returned.
        if (!(Boolean) readyCheck.invoke() && SystemClock.uptimeMillis() - startTime < 800) {
            activity.getHome().postOnAnimation(this);
            return;
        }
        onReady.invoke();
    }
}
