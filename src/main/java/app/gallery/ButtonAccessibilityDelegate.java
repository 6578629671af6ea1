/*
 * Sets what accessibility services learn about a view. Kind 0 copies the view's selected state
 * into the node info; any other kind reports the view as a plain button, so screen readers
 * announce it that way. In each case the superclass fills the node first and only then is the one
 * field overwritten, so the default label, actions and bounds stay intact. Kind 1 and every other
 * value behave the same.
 */
package app.gallery;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Accessibility delegate: kind 0 reports the view's selected state, the other kinds
 * announce the view as an {@code android.widget.Button}.
 */
public final class ButtonAccessibilityDelegate
        extends View.AccessibilityDelegate {

    /** Selects which node info is reported. */
    public final int kind;

    public ButtonAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(info, "info");
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The selected state is read when the node info is built, so a change to it shows
                // up the next time the node is queried.
                info.setSelected(host.isSelected());
                break;
            case 1:
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(info, "info");
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
                break;
            default:
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(info, "info");
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
                break;
        }
    }
}
