/*
 * Shows a loaded thumbnail in its view.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class AppSettings {
    private AppSettings() {
    }

    public static void applyBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
