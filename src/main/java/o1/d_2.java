/* androidx.core's AccessibilityActionCompat under its short name: an action id with its label. */
package o1;

import android.view.accessibility.AccessibilityNodeInfo;

public final class d_2 {
    public final AccessibilityNodeInfo.AccessibilityAction a;

    public d_2(int id, CharSequence label) {
        this.a = new AccessibilityNodeInfo.AccessibilityAction(id, label);
    }
}
