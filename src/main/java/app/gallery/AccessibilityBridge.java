/*
 * Accessibility delegate whose behaviour is chosen by kind, with data holding the object it
 * serves. Kind 0 treats data as a ProgressSeekBar: it reports a 0 to 100 range plus elapsed and
 * total time, and turns set-progress actions into seeks. Kind 1 treats data as a ShotViewer: it
 * maps scroll forward and backward to stepping between shots, and offers each direction only when
 * a neighbouring shot exists. Any other kind treats data as an Action returning a Boolean and
 * presents the host as a selectable button.
 */
package app.gallery;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.ValueHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import app.functions.Action;

public final class AccessibilityBridge extends View.AccessibilityDelegate {
    /**
     * Both overrides cast data according to kind, so a kind paired with the wrong data type fails
     * with a ClassCastException.
     */
    public final int kind;

    public final Object data;

    public AccessibilityBridge(int kind, Object data) {
        super();
        this.kind = kind;
        this.data = data;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        int kind = this.kind;
        Object data = this.data;
        switch (kind) {
            case 0: {
                ProgressSeekBar bar = (ProgressSeekBar) data;
                Intrinsics.checkNotNullParameter(host, "host");
                boolean handled;
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.getId()) {
                    // The argument is a percentage. A missing bundle or key gives NaN, which
                    // leaves the action unhandled.
                    float newProgress = args != null ? args.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE", Float.NaN) : Float.NaN;
                    int durationMs = bar.getDurationMs();
                    // The action is also unhandled when the duration is 0, as it is for a
                    // non-video shot or no current shot.
                    handled = !Float.isNaN(newProgress) && durationMs > 0;
                    if (handled) {
                        // Dividing by 100 turns the percentage into a fraction: a request of 25
                        // seeks to 0.25 of the duration.
                        bar.seekTo(durationMs, newProgress / 100f);
                    }
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            }
            case 1: {
                ShotViewer viewer = (ShotViewer) data;
                Intrinsics.checkNotNullParameter(host, "host");
                boolean handled;
                if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                    if (action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                        handled = super.performAccessibilityAction(host, action, args);
                    } else {
                        // While zoomed, nothing moves, yet the method still returns true, so the
                        // action counts as consumed.
                        if (!viewer.zoom.isZoomed()) {
                            ShotViewer.stepShot(-1, viewer);
                        }
                        handled = true;
                    }
                } else {
                    if (!viewer.zoom.isZoomed()) {
                        ShotViewer.stepShot(1, viewer);
                    }
                    handled = true;
                }
                return handled;
            }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        int kind = this.kind;
        Object data = this.data;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        switch (kind) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                ProgressSeekBar bar = (ProgressSeekBar) data;
                int durationMs = bar.getDurationMs();
                info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(2, 0f, 100f, bar.progress * 100f));
                // The text reads elapsed, then " / ", then total; progress 0.5 of 60000 ms formats
                // 30000 ms against 60000 ms.
                String timeText = ValueHelpersKt.concat(ShotUtils.formatDuration((long) (bar.progress * durationMs)), " / ", ShotUtils.formatDuration(durationMs));
                // From API 30 the time goes into the state description; older versions append it
                // to the host's content description instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    info.setStateDescription(timeText);
                } else {
                    CharSequence base = host.getContentDescription();
                    info.setContentDescription(base != null ? "" + base + ", " + timeText : timeText);
                }
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS);
                break;
            }
            case 1: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                ShotViewer viewer = (ShotViewer) data;
                // Forward is offered unless the viewer is at the last shot, and backward unless at
                // the first, so a single shot gets neither.
                if (viewer.currentIndex < viewer.shots.size() - 1) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                }
                if (viewer.currentIndex > 0) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                }
                break;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                Action action = (Action) data;
                // The selected state is read by invoking the action each time node info is built.
                info.setClassName("android.widget.Button");
                info.setSelected(((Boolean) action.invoke()).booleanValue());
                break;
            }
        }
    }
}
