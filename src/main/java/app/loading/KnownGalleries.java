package app.loading;

import java.util.HashSet;
import java.util.Set;

/**
 * Pickers whose answers are known to be readable: the system document and photo pickers and media
 * providers (PickerPackages.fileManagerPackages) and the stock galleries. A pick answered by
 * another package is flagged as from an unknown gallery.
 */
public abstract class KnownGalleries {
    public static final Set packages;

    static {
        HashSet set = new HashSet(PickerPackages.fileManagerPackages);
        set.add("com.google.android.apps.photos");
        set.add("com.android.gallery3d");
        packages = set;
    }
}
