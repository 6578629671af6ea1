/* androidx.core's AccessibilityNodeInfoCompat under its short name: a is the node, a(...) adds an action. */
package o1;

import android.view.accessibility.AccessibilityNodeInfo;

public final class e_2 {
    public final AccessibilityNodeInfo a;

    public e_2(AccessibilityNodeInfo node) {
        this.a = node;
    }

    public final void a(d_2 action) {
        a.addAction(action.a);
    }
}
