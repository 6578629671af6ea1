/*
 * Immutable record of the action, MIME type and package that GalleryPicker settled on, compared
 * field by field.
 */
package app.loading;

import java.util.Objects;

public final class GalleryChoice {
    public final String action;
    public final String type;
    public final String pkg;

    public GalleryChoice(String action, String type, String pkg) {
        this.action = action;
        this.type = type;
        this.pkg = pkg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryChoice)) {
            return false;
        }
        GalleryChoice galleryChoice = (GalleryChoice) obj;
        // Objects.equals lets two null fields compare equal instead of throwing.
        if (!Objects.equals(this.action, galleryChoice.action) || !Objects.equals(this.type, galleryChoice.type) || !Objects.equals(this.pkg, galleryChoice.pkg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (action*31 + type)*31 + pkg, so all three must be non-null here;
        // field hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = this.action.hashCode() * 31;
        result = (this.type.hashCode() + result) * 31;
        return this.pkg.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "GalleryChoice(action=" + this.action + ", type=" + this.type + ", pkg=" + this.pkg + ")";
    }
}
