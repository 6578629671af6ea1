/*
 * Immutable value of a name, a library id and a local id, with value equality and a hash that
 * treats null components as 0.
 */
package app.gallery;

public final class ShotEffect {
    public final String name;
    public final String libraryId;
    public final String localId;

    public ShotEffect(String name, String libraryId, String localId) {
        this.name = name;
        this.libraryId = libraryId;
        this.localId = localId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShotEffect e && java.util.Objects.equals(name, e.name)
                && java.util.Objects.equals(libraryId, e.libraryId) && java.util.Objects.equals(localId, e.localId);
    }

    @Override
    public int hashCode() {
        // Combines the three components with the usual 31 multiplier in declaration order, so
        // equal values always give equal hashes.
        int result = name == null ? 0 : name.hashCode();
        result = result * 31 + (libraryId == null ? 0 : libraryId.hashCode());
        return result * 31 + (localId == null ? 0 : localId.hashCode());
    }

    @Override
    public String toString() {
        return "ShotEffect(name=" + name + ", libraryId=" + libraryId + ", localId=" + localId + ")";
    }
}
