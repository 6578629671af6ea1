/*
 * Scroll listener in which kind selects the owner that group is cast to. Kind 0 drives a
 * TemplatePicker's ruler and offset callback, kind 1 updates HomeView's scroll state, and kind 2
 * lets AuthorView load more. Any other kind fades in the ProfileView header. A group of the wrong
 * type fails at the first scroll event.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.u_2;
import app.author.AuthorView;
import app.camera.AppHelper;
import app.ui2.DesignTokens;
import app.ui2.ViewStyles;
import app.ui3.ProfileView;
import g1.a_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScrollHandler implements View.OnScrollChangeListener {
    public final int kind;
    public final ViewGroup group;

    public ScrollHandler(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 0:
                TemplatePicker picker = (TemplatePicker) group;
                IndicatorView rulerView = picker.rulerView;
                // The ruler mirrors horizontal scroll in pixels and redraws on each change.
                rulerView.scrollPx = (float) scrollX;
                rulerView.invalidate();
                Function1 listener = picker.offsetListener;
                if (listener != null) {
                    // Dividing by one dp in pixels converts scrollX to dp, so 300 px at density 3
                    // gives 100. The index of the nearest stop selects a value from stops.Q for
                    // the listener. None of this is computed when no listener is set.
                    float scrollPercent = (float) scrollX / picker.dpToPxF(1.0F);
                    u_2 stops = picker.stopPositions;
                    Intrinsics.checkNotNullParameter(stops, "s");
                    int index = ItemUtils.nearestValueIndex(scrollPercent, stops);
                    int offset = ((Number) ((List) stops.Q).get(index)).intValue();
                    listener.invoke(offset);
                }
                return;
            case 1:
                ((HomeView) group).updateScrollState();
                return;
            case 2:
                ((AuthorView) group).maybeLoadMore();
                return;
            default:
                ProfileView profileView = (ProfileView) group;
                // The header becomes opaque over the first 100dp of vertical scroll, with alpha =
                // clamp(scrollY / 100dp, 0, 1) × 255. For example, 50dp scrolled gives 127. That
                // alpha and a fixed color go to a_2.d, and its result becomes the background.
                float rawAlpha = (float) scrollY / ViewStyles.viewDpToPx(profileView, 100.0F);
                float clamped = AppHelper.coerceInFloat(rawAlpha, 0.0F, 1.0F);
                View header = profileView.getHeader();
                int inkColor = DesignTokens.INK_COLOR;
                int color = a_2.d(-15197924, (int) (clamped * 255.0F));
                header.setBackgroundColor(color);
        }
    }
}
