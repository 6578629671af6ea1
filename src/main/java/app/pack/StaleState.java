/*
 * A PackResult for an edit that the server refused as stale: the pack changed elsewhere and the
 * list was refreshed, so the edit may be tried once more.
 */
package app.pack;

public final class StaleState extends PackResult {
    public final String message;

    public StaleState(String message) {
        this.message = message;
    }
}
