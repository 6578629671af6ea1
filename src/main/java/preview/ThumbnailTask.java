package preview;

import android.graphics.Bitmap;

import com.qualaza.app.MainActivity;

import app.ui.KeyValue2;

/** A loaded thumbnail given to the effect strip under its entry's key, on the strip's thread. */
public final class ThumbnailTask implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final KeyValue2 entry;
    public final Bitmap bitmap;

    public ThumbnailTask(MainActivity activity, int index, KeyValue2 entry, Bitmap bitmap) {
        this.activity = activity;
        this.index = index;
        this.entry = entry;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        activity.getEffectStrip().putPreview(entry.key, bitmap);
    }
}
