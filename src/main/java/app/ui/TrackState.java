/*
 * Mutable record of a name, a tag and two times, tied to one RequestFilter host.
 */
package app.ui;

public final class TrackState {
    public String name;
    public long startedAt;
    public String tag;
    public long lastSeenAt;
    public final RequestFilter host;
    public TrackState(RequestFilter host) {
        super();
        this.host = host;
    }
}
