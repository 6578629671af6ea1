/*
 * Formats a key as "key" plus the yesNo text for its value in VibrationTestScreen state. Kind 0
 * reads enabledMap and any other kind reads overrideMap. A key missing from the map passes null to
 * yesNo, and a null key throws before the lookup.
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultFormatter implements Function1<Object, Object> {
    public final int kind;
    public final VibrationTestScreen owner;

    public SearchResultFormatter(VibrationTestScreen vibrationTestScreen, int i) {
        this.kind = i;
        this.owner = vibrationTestScreen;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                String k = (String) value;
                Intrinsics.checkNotNullParameter(k, "it");
                return androidx.activity.m_2.m(k, " ", this.owner.yesNo((Boolean) this.owner.state.enabledMap.get(k)));
            default:
                String k2 = (String) value;
                Intrinsics.checkNotNullParameter(k2, "it");
                return androidx.activity.m_2.m(k2, " ", this.owner.yesNo((Boolean) this.owner.state.overrideMap.get(k2)));
        }
    }
}
