/*
 * androidx.core's AccessibilityDelegateCompat under its short name: subclasses override b
 * (onInitializeAccessibilityNodeInfo) and c (performAccessibilityAction); a is the platform's
 * default delegate.
 */
package n1;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class b_2 extends AccessibilityDelegateCompat {
    public static final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    public void b(View host, o1.e_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    public boolean c(View host, int action, Bundle arguments) {
        return super.performAccessibilityAction(host, action, arguments);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        b(host, new o1.e_2(info.unwrap()));
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        return c(host, action, arguments);
    }
}
