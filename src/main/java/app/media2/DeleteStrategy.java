/*
 * One sha directory of the movie cache as trimCache weighs it for deletion: its name (the sha), the
 * bytes of its files, its last change (the sort key: the oldest goes first), the scopes whose
 * prefs point into it, and whether it is a download (".dl" present) rather than a local copy.
 */
package app.media2;

import java.util.Set;

public final class DeleteStrategy {
    public final String name;
    public final long size;
    public final Long sortKey;
    public final Set scopes;
    public final boolean downloaded;

    public DeleteStrategy(String name, long size, long lastModified, Set scopes, boolean downloaded) {
        this.name = name;
        this.size = size;
        this.sortKey = lastModified;
        this.scopes = scopes;
        this.downloaded = downloaded;
    }
}
