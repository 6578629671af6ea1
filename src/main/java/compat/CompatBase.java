/*
 * One way of laying the window out edge to edge, chosen by MainActivity for the device's API
 * level: setUp draws behind the system bars in the given styles, adjustLayout decides how the
 * window meets a display cutout.
 */
package compat;

import android.view.View;
import android.view.Window;

import androidx.activity.k0_2;

public abstract class CompatBase {
    public abstract void setUp(k0_2 statusBarStyle, k0_2 navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark);

    public abstract void adjustLayout(Window window);
}
