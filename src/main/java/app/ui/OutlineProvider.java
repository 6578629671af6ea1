package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The rounded outline a view is clipped to: its bounds with corners of radius. Kind 4 takes the
 * radius in dp (ViewStyles.clipToRoundedOutline); the other kinds are given pixels.
 */
public final class OutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final float radius;

    public OutlineProvider(int kind, float radius) {
        this.kind = kind;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        float r = kind == 4 ? radius * view.getResources().getDisplayMetrics().density : radius;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
    }
}
