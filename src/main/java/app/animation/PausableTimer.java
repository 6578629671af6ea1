/*
 * Counts duration down against the value from clock, pausing whenever the timer is disabled,
 * suspended or stopped. Callers set those flags and then call updateRunning, which either starts
 * timing from the current clock value or folds the elapsed time into duration. remaining reads the
 * clock only while running.
 */
package app.animation;

import app.capture2.ValueFactory;

public final class PausableTimer {
    public final ValueFactory clock;
    public boolean enabled;
    public boolean suspended;
    public boolean running;
    public long startTime;
    public boolean stopped;
    public long duration;

    public PausableTimer(ValueFactory clock) {
        this.clock = clock;
    }

    // Time still left; while running, the time since startTime is taken off, never going below zero.
    public final long remaining(){
        long result;
        long left;
        if(running){
            left = this.duration-(((Number) this.clock.invoke()).longValue()-this.startTime);
            if (left < 0L){
                result=0L;
            }
            else result=left;
        } else {
            result=this.duration;
        }
        return result;
    }

    public final void updateRunning(){
        boolean shouldRun = enabled && !suspended && !stopped;
        if(shouldRun && !running){
            long now = ((Number) this.clock.invoke()).longValue();
            this.startTime = now;
            this.running = true;
        } else if(!shouldRun && running){
            // Storing the clamped remainder lets a later restart resume from it; e.g. a duration
            // of 2600 with 1000 elapsed leaves duration 1600.
            this.duration = remaining();
            this.running = false;
        }
    }

}
