/*
 * Holds an effect's name, icon resource and description; the int argument acts as flags: bit 1
 * nulls the name, and bit 2 gives icon 0 instead of ic_cam_off.
 */
package app.overlay;

import com.qualaza.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class EffectItem {
    public final String name;
    public final int iconRes;
    public final String description;

    public EffectItem(String str, int i, String str2) {
        Intrinsics.checkNotNullParameter(str2, "description");
        str = (i & 1) != 0 ? null : str;
        i = (i & 2) != 0 ? 0 : R.drawable.ic_cam_off;
        this.name = str;
        this.iconRes = i;
        this.description = str2;
    }
}
