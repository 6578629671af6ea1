// The SDK-extension check of androidx.activity's photo picker: a() is the R extension version.
package d;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class c_2 {
    private c_2() {
    }

    public static int a() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
