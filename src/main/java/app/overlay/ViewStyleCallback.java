/*
 * A single-argument callback with two behaviors chosen by mode. In mode 0 it takes an Anchor.
 * Glass anchors get a ripple background and a glass tracker sized in pixels. Other anchors get an
 * opaque rounded shape, and any tracker left on the button is removed. Both kinds get a state
 * ripple foreground and padding that centers the icon. Any other mode takes a view and returns an
 * alpha.
 */
package app.overlay;

import android.view.View;
import android.widget.ImageButton;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import kotlin.Unit;
import app.rotation.Anchor;
import app.ui2.ButtonFactory;
import app.ui2.GlassTracker;
import app.ui2.GlassTrackerHelper;
import app.ui2.RoundedShapeDrawable;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import kotlin.jvm.functions.Function1;

/** Mode 0 restyles the button for a layout change; otherwise returns a view's alpha. */
public final class ViewStyleCallback implements Function1 {
  public final MainActivity activity;
  public final ImageButton button;
  public final int mode;

  public ViewStyleCallback(ImageButton button, MainActivity activity, int mode) {
    this.mode = mode;
    this.button = button;
    this.activity = activity;

  }

  @Override
  public Object invoke(Object arg) {
    return switch (mode) {
      case 0 -> {
        Anchor l = (Anchor) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(l, "l");
        float r = l.cornerRadius;
        // Only glass anchors pass their radius on, and null selects the opaque style.
        Float translucent = l.glass ? r : null;
        if (translucent != null) {
          button.setBackground(ButtonFactory.createDefaultRipple(
              translucent, 12, activity));
          GlassTrackerHelper.attach(button,
              translucent * activity.getResources().getDisplayMetrics().density);
        } else {
          // All four entries hold the same corner radius converted from dp to pixels.
          float[] radii = new float[4];
          for (int i = 0; i < 4; i++) {
            radii[i] = ViewHelper.dpToPxFloat(activity, r);
          }
          button.setBackground(new RoundedShapeDrawable(
              -14079446, 0, 0.0f, radii, 0.0f, 238));
          // detach a glass tracker left from the translucent style
          Object trackerTag = button.getTag(R.id.glass_tracker);
          GlassTracker tracker = trackerTag instanceof GlassTracker ? (GlassTracker) trackerTag : null;
          if (tracker != null) {
            button.setTag(R.id.glass_tracker, null);
            button.removeOnAttachStateChangeListener(tracker);
            // Removing the listener does not fire its callbacks, so the detach callback is called
            // directly.
            tracker.onViewDetachedFromWindow(button);
          }
        }
        button.setForeground(ButtonFactory.createStateRipple(
            r, activity, false));
        // The padding is half of size minus icon size, in dp. For example, size 48 and icon 24
        // give 12 dp per side.
        int pad = ViewStyles.dpToPx(activity,
                (l.size - l.iconSize) / 2.0f);
        button.setPadding(pad, pad, pad, pad);
        yield Unit.INSTANCE;
      }
      default -> {
        View v = (View) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Only this same button is dimmed to 0.4, and only while the sidebar is inactive. Every
        // other view gets 1.0.
        yield v == button && !activity.sidebarActive ? 0.4f : 1.0f;
      }
    };
  }
}
