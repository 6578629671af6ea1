/*
 * Groups an ImageView with a one-argument function and a no-argument function; only the view is
 * null-checked, so a null view throws at construction.
 */
package app.ui;

import android.widget.ImageView;

public final class PreviewBinding {
    public final ImageView view;
    public final kotlin.jvm.functions.Function1 source;

    public final kotlin.jvm.functions.Function0 loader;

    public PreviewBinding(ImageView imageView, kotlin.jvm.functions.Function1 supplier, kotlin.jvm.functions.Function0 supplier2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "view");
        this.view = imageView;
        this.source = supplier;
        this.loader = supplier2;
    }
}
