/*
 * Holds one session's source author, a mutable name and label, and its start and end times.
 */
package app.actions;

import app.author.Author;

/**
 * The time fields are plain longs with no unit enforced here, so readers and writers must agree on
 * a unit.
 */
public final class SessionRecord {
    public final Author source;
    public String name;
    public String label;
    public long startTime;
    public long endTime;

    public SessionRecord(Author author) {
        this.source = author;
    }
}
