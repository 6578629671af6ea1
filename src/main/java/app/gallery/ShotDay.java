/*
 * Value holder for a day's start time, a DayGroup rel and that day's shots, with equals,
 * hashCode and toString over all three.
 */
package app.gallery;

import java.util.ArrayList;

/// The shots of one day.
public final class ShotDay {
    public final long startMs;
    public final DayGroup rel;
    public final ArrayList shots;

    public ShotDay(long startMs, DayGroup rel, ArrayList shots) {
        this.startMs = startMs;
        this.rel = rel;
        this.shots = shots;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShotDay) {
                ShotDay data = (ShotDay) other;
                // rel is compared by reference and shots with equals.
                if (startMs == data.startMs && rel == data.rel && shots.equals(data.shots)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(startMs);
        // This combines the same three fields; rel must be non-null, or hashCode throws.
        return shots.hashCode() + (31 * (31 * result + rel.hashCode()));
    }

    @Override
    public String toString() {
         return "ShotDay(startMs=" + startMs + ", rel=" + rel + ", shots=" + shots + ')';
    }
}
