/*
 * Immutable value record for a face with value equality. equals, hashCode and toString cover the
 * same five fields, so entries whose fields are all equal compare equal and hash alike.
 */
package app.ui;

/** A face record: kind, id, name, time and picture. */
public final class FaceEntry {
    public final char kind;
    public final String faceId;
    public final String faceName;
    public final double time;
    public final long picture;

    public FaceEntry(char kind, String faceId, String name, double time, long picture) {
        // name is checked before any field is set, so a null name fails construction with an
        // exception that names "name".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.kind = kind;
        this.faceId = faceId;
        this.faceName = name;
        this.time = time;
        this.picture = picture;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FaceEntry)) return false;
        FaceEntry other = (FaceEntry) obj;
        // Double.compare treats two NaN times as equal and treats 0.0 and -0.0 as different. This
        // matches Double.hashCode, so equal entries always give equal hashes.
        return this.kind == other.kind
                && this.faceId.equals(other.faceId)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.faceName, other.faceName)
                && Double.compare(this.time, other.time) == 0
                && this.picture == other.picture;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual multiplier of 31, so changing the
        // field order changes every hash value.
        int h = Character.hashCode(this.kind);
        h = h * 31 + this.faceId.hashCode();
        h = h * 31 + this.faceName.hashCode();
        h = h * 31 + Double.hashCode(this.time);
        return h * 31 + Long.hashCode(this.picture);
    }

    @Override
    public final String toString() {
        return "Face(kind=" + this.kind +
                ", id=" + this.faceId +
                ", name=" + this.faceName +
                ", time=" + this.time +
                ", picture=" + this.picture + ")";
    }
}
