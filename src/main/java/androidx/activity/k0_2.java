/*
 * A system bar style: transparent in light and dark mode, following the system's night mode.
 */
package androidx.activity;

import android.graphics.Color;

public final class k0_2 {
    public final SystemBarStyle style = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT);
}
