/*
 * Mutable state of one ask: its stage, index, count, start and end times.
 */
package app.rotation;

public final class AskRecord {
    public AskState state;
    public int index;
    public int count;
    public long startTime;
    public long endTime;
}
