/*
 * Makes a whole settings row read as a single switch to accessibility services. Its checked and
 * enabled state come live from the shared ToggleSwitch each time the node info is built.
 */
package app.overlay;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.ui2.Strings;
import app.ui2.ToggleSwitch;

/**
 * Описывает строку для служб доступности как переключатель с состоянием её ToggleSwitch;
 * у недоступного переключателя добавляется пометка "Недоступно".
 */
public final class SwitchAccessibilityDelegate extends View.AccessibilityDelegate {
    public final String label;
    public final ToggleSwitch toggle;

    public SwitchAccessibilityDelegate(ToggleSwitch toggle, String label) {
        super();
        this.toggle = toggle;
        this.label = label;
    }

    @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reporting the platform Switch class lets screen readers announce the switch role.
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        info.setChecked(toggle.getChecked());
        if (!toggle.isEnabled()) {
            String off = Strings.localize("Недоступно");
            // setStateDescription exists from API 30; older releases instead get the unavailable
            // note appended to the label in the content description.
            if (Build.VERSION.SDK_INT >= 30) {
                info.setStateDescription(off);
            } else {
                info.setContentDescription(label + ", " + off);
            }
        }
    }
}
