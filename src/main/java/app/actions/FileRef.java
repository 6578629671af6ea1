/*
 * Value-type EditorLauncher naming a file by ref, with an optional type and a limit in
 * milliseconds; equality, hashing and printing all use those three fields.
 */
package app.actions;

import app.main.MiscUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileRef extends EditorLauncher {
    public final String ref;
    public final String type;
    public final long limitMs;

    public FileRef(long limitMs, String ref, String type) {
        this.ref = ref;
        this.type = type;
        this.limitMs = limitMs;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FileRef)) {
            return false;
        }
        FileRef fileRef = (FileRef) object;
        if (!Intrinsics.areEqual(this.ref, fileRef.ref)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, fileRef.type)) {
            return false;
        }
        return this.limitMs == fileRef.limitMs;
    }

    @Override
    public final int hashCode() {
        int i = this.ref.hashCode() * 31;
        String type = this.type;
        // A null type contributes 0, matching equals, which treats two null types as equal; ref is
        // dereferenced directly, so hashCode throws if ref is null.
        return Long.hashCode(this.limitMs) + ((i + (type == null ? 0 : type.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return MiscUtilsKt.concat5("File(ref=", this.ref, ", type=", this.type, ", limitMs=").append(this.limitMs).append(")").toString();
    }
}
