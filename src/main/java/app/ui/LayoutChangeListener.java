/*
 * Layout-change listener in which kind selects both the behavior and the type that layout is cast
 * to. Kinds 0, 1 and 3 post a MediaType task to the HomeView only when the width changes; kind 3
 * also requires a landscape-tablet DeviceType. Kind 2 reapplies the title shader and title
 * placement on every change, and posts a task only when the height changes. Any other kind refits
 * the ShotViewer caption when the width changes. Posting runs the follow-up work later on the UI
 * thread rather than inside this layout callback.
 */
package app.ui;

import android.graphics.BitmapShader;
import android.view.View;
import android.widget.FrameLayout;

import app.gallery.ShotViewer;
import app.rotation.DeviceType;
import app.ui2.LeadingTextView;

import androidx.activity.m_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final FrameLayout layout;

    public LayoutChangeListener(FrameLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // Only sizes are compared, so a view that moves without resizing triggers nothing.
                if ((right - left) != (oldRight - oldLeft)) {
                    this.layout.post(new MediaType((HomeView) this.layout, 9));
                    return;
                }
                return;
            case 1:
                if ((right - left) != (oldRight - oldLeft)) {
                    this.layout.post(new MediaType((HomeView) this.layout, 10));
                    return;
                }
                return;
            case 2:
                HomeView screen = (HomeView) this.layout;
                PaletteShader cardFactory = screen.cardFactory;
                // The cached shader is prepared again through fitShader, set on the title's
                // paint, and then invalidate redraws the text. This is skipped when there is no
                // factory or no shader.
                if (cardFactory != null) {
                    LeadingTextView titleView = cardFactory.view;
                    BitmapShader shader = cardFactory.shader;
                    if (shader != null) {
                        cardFactory.fitShader(shader);
                        titleView.getPaint().setShader(shader);
                        titleView.invalidate();
                    }
                }
                ((HomeView) this.layout).updateOffsets();
                if ((bottom - top) != (oldBottom - oldTop)) {
                    this.layout.post(new MediaType((HomeView) this.layout, 11));
                    return;
                }
                return;
            case 3:
                HomeView screen2 = (HomeView) this.layout;
                if ((right - left) == (oldRight - oldLeft)) {
                    return;
                }
                // The DeviceType comes from m_2.f for this screen; only TABLET_LAND posts task 13.
                DeviceType kind = m_2.f(screen2, "getContext(...)");
                if (kind == DeviceType.TABLET_LAND) {
                    this.layout.post(new MediaType(screen2, 13));
                    return;
                }
                return;
            default:
                if ((right - left) != (oldRight - oldLeft)) {
                    ((ShotViewer) this.layout).fitCaption();
                }
        }
    }
}
