/*
 * Groups an image view, its key and a loader callback, checking key and view for null before
 * storing them.
 */
package app.ui;

import android.widget.ImageView;
import app.rotation.ValueFactory;

public final class ImageTarget {
    public final ImageView view;
    public final String key;
    public final o6.p_2 loader;

    public ImageTarget(String key, ImageView view, o6.p_2 loader, ValueFactory valueFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.key = key;
        this.view = view;
        this.loader = loader;
    }
}
