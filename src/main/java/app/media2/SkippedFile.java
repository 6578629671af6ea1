/*
 * A movie node left out of an upload, with the name shown for it and the reason ("too_large" or
 * "missing").
 */
package app.media2;

public final class SkippedFile {
    public final String node;
    public final String name;
    public final String reason;

    public SkippedFile(String node, String name, String reason) {
        this.node = node;
        this.name = name;
        this.reason = reason;
    }
}
