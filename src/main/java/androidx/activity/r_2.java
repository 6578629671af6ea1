/*
 * Edge to edge below API 26 (the app's minimum is 26, so only the subclasses run); each subclass
 * hands on to the served implementation for its API level. The static o and d are API 33 calls
 * that were merged into this class: the shared stream Uri of an intent, and the vibration
 * attributes of accessibility feedback.
 */
package androidx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.VibrationAttributes;
import android.view.View;
import android.view.Window;

import compat.CompatBase;

public class r_2 extends CompatBase {
    final EdgeToEdgeImpl impl;

    public r_2() {
        this(new EdgeToEdgeApi23());
    }

    r_2(EdgeToEdgeImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void setUp(k0_2 statusBarStyle, k0_2 navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        impl.setUp(statusBarStyle.style, navigationBarStyle.style, window, view, statusBarIsDark, navigationBarIsDark);
    }

    @Override
    public final void adjustLayout(Window window) {
        impl.adjustLayoutInDisplayCutoutMode(window);
    }

    public static Object o(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    public static VibrationAttributes d() {
        return VibrationAttributes.createForUsage(VibrationAttributes.USAGE_ACCESSIBILITY);
    }
}
