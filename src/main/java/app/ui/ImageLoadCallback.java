/*
 * Receives a loaded BitmapResult for one preview ImageView. It keeps the owner's previewCache
 * entry for key in step with whether the result is mirrored.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadCallback implements Function1 {
    public final boolean cacheEnabled;
    public final HomeView owner;
    public final String key;
    public final ImageView target;
    public final kotlin.jvm.functions.Function1 listener;
    public final kotlin.jvm.functions.Function0 callback;

    public ImageLoadCallback(boolean cacheEnabled, HomeView owner, String key, ImageView target, kotlin.jvm.functions.Function1 listener, kotlin.jvm.functions.Function0 callback) {
        this.cacheEnabled = cacheEnabled;
        this.owner = owner;
        this.key = key;
        this.target = target;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        BitmapResult pic = (BitmapResult) value;
        Intrinsics.checkNotNullParameter(pic, "pic");
        boolean mirrored = pic.mirrored;
        // When caching is on and the result is mirrored, nothing is shown or stored. Otherwise a
        // non-null bitmap is shown and callback runs. A mirrored result, possible here only with
        // caching off, stores a PreviewBinding under key, and any other result removes the key.
        if (!cacheEnabled || !mirrored) {
            Bitmap bmp = pic.bitmap;
            kotlin.jvm.functions.Function0 callback = this.callback;
            ImageView iv = this.target;
            if (bmp != null) {
                iv.setImageBitmap(bmp);
                callback.invoke();
            }
            if (mirrored) {
                owner.previewCache.put(key, new PreviewBinding(iv, listener, callback));
            } else {
                owner.previewCache.remove(key);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
