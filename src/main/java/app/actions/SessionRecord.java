/*
 * Holds one session's host check (source: whether a host is trusted), a mutable name and label,
 * and its start and end times.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

/**
 * The time fields are plain longs with no unit enforced here, so readers and writers must agree on
 * a unit.
 */
public final class SessionRecord {
    public final Function1 source;
    public String name;
    public String label;
    public long startTime;
    public long endTime;

    public SessionRecord(Function1 author) {
        this.source = author;
    }
}
