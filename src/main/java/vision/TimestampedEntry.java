/*
 * Immutable record pairing a name and url with a createdAt time; the constructor takes the time
 * first.
 */
package vision;

public final class TimestampedEntry {
    public final String name;
    public final String url;
    public final long createdAt;

    public TimestampedEntry(long createdAt, String name, String url) {
        this.name = name;
        this.url = url;
        this.createdAt = createdAt;
    }

}
