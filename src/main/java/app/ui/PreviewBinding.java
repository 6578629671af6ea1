package app.ui;

import android.widget.ImageView;

public final class PreviewBinding {
    public final ImageView view;
    public final g3.l_2 source;

    public final g3.a_2 loader;

    /**
     * Only the view is required to be non-null; source and loader may be null.
     */
    public PreviewBinding(ImageView imageView, g3.l_2 supplier, g3.a_2 supplier2) {
        h3.h_2.e(imageView, "view");
        this.view = imageView;
        this.source = supplier;
        this.loader = supplier2;
    }
}
