// androidx.core's TypefaceCompatUtil under its short name: v is getTempFile, l and k are copyToFile from a stream or a resource.
package l0;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.graphics.TypefaceCompatUtil;

import java.io.File;
import java.io.InputStream;

public final class e_2 {
    private e_2() {
    }

    public static File v(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean l(InputStream in, File file) {
        return TypefaceCompatUtil.copyToFile(file, in);
    }

    public static boolean k(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }
}
