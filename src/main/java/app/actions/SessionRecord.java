/*
 * Holds one session's host check (source: whether a host is trusted), a mutable name and label,
 * and its start and end times.
 */
package app.actions;

/**
 * The time fields are plain longs with no unit enforced here, so readers and writers must agree on
 * a unit.
 */
public final class SessionRecord {
    public final o6.l_2 source;
    public String name;
    public String label;
    public long startTime;
    public long endTime;

    public SessionRecord(o6.l_2 author) {
        this.source = author;
    }
}
