/*
 * Groups an image view, its key and a loader callback, checking key and view for null before
 * storing them.
 */
package app.ui;

import android.widget.ImageView;
import app.rotation.ValueFactory;
import kotlin.jvm.functions.Function2;

public final class ImageTarget {
    public final ImageView view;
    public final String key;
    public final Function2 loader;

    public ImageTarget(String key, ImageView view, Function2 loader, ValueFactory valueFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        this.key = key;
        this.view = view;
        this.loader = loader;
    }
}
