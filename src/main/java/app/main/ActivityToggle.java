/*
 * Runnable that applies one boolean to the activity according to kind. Kind 0 pauses or resumes
 * media players, 1 locks rotation, 2 shows the nav strip, and any other value sets the renderer's
 * passThrough flag and Vision mirroring.
 */
package app.main;

import com.qualaza.app.MainActivity;

import app.rotation.ScreenRotation;

import app.ui.Vision;

public final class ActivityToggle implements Runnable {
    public final int kind;
    public final WebBridge host;
    public final boolean enabled;

    public ActivityToggle(WebBridge host, boolean enabled, int kind) {
        this.kind = kind;
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebBridge bridge = this.host;
                boolean enabled = this.enabled;
                bridge.activity.setPlayersPaused(enabled);
                break;
            }
            case 1: {
                WebBridge bridge = this.host;
                boolean enabled = this.enabled;
                MainActivity activity = bridge.activity;
                // Orientation is reapplied only when the lock state actually changes.
                if (activity.rotationLocked != enabled) {
                    activity.rotationLocked = enabled;
                    ScreenRotation.applyOrientation(activity);
                }
                break;
            }
            case 2: {
                WebBridge bridge = this.host;
                boolean enabled = this.enabled;
                MainActivity activity = bridge.activity;
                // The nav strip is rebuilt only on a real change of navVisible.
                if (activity.navVisible != enabled) {
                    activity.navVisible = enabled;
                    activity.updateEditorNavStrip();
                }
                break;
            }
            default: {
                WebBridge bridge = this.host;
                boolean enabled = this.enabled;
                MainActivity activity = bridge.activity;
                activity.getRenderer().passThrough = enabled;
                // Mirroring is on only when the editor is open and the flag is false. For example,
                // editorMode true with enabled false gives mirrored true, and a closed editor
                // always gives false.
                Vision.mirrored = activity.editorMode && !enabled;
                break;
            }
        }
    }
}
