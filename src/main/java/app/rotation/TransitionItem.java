/*
 * One view that a screen turn moves: it starts offset by (offsetX, offsetY, scaleRotation) from
 * its resting translation and rotation (baseX, baseY, baseRotation) and glides back as the turn
 * runs; fadeEnabled items also fade in up to alphaScale. targetX and targetY are the view's centre
 * in window coordinates, kept so a re-layout mid-turn can re-base the offsets.
 */
package app.rotation;

import android.view.View;

public final class TransitionItem {
    public final View view;
    public float offsetX;
    public float offsetY;
    public final float scaleRotation;
    public final float baseX;
    public final float baseY;
    public final float baseRotation;
    public final float alphaScale;
    public final boolean fadeEnabled;
    public float targetX;
    public float targetY;

    public TransitionItem(View view, float offsetX, float offsetY, float scaleRotation, float baseX, float baseY,
            float baseRotation, float alphaScale, boolean fadeEnabled, float targetX, float targetY) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleRotation = scaleRotation;
        this.baseX = baseX;
        this.baseY = baseY;
        this.baseRotation = baseRotation;
        this.alphaScale = alphaScale;
        this.fadeEnabled = fadeEnabled;
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
