/*
 * A card of the home list that DragLiftController can lift: key names it, contentView is drawn
 * into the lift snapshot (mediaHeight px of it is the media area), quiet views are hidden while
 * the snapshot is drawn; a lifted card leaves its slot empty while the snapshot floats.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class PackCardView extends FrameLayout {
    public final String key;
    public View contentView;
    public View overlayView;
    public final ArrayList<View> quiet = new ArrayList<>();
    public int mediaHeight;

    public PackCardView(Context context, String key) {
        super(context);
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setLifted(boolean lifted) {
        setVisibility(lifted ? View.INVISIBLE : View.VISIBLE);
    }
}
