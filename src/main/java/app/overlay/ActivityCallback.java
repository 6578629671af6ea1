/*
 * A function object that uses kind to route an incoming value into MainActivity state. Each kind
 * casts the argument to the type it expects, and all of them return kotlin.Unit.INSTANCE. Kind 0 ignores its
 * Anchor apart from the kotlin.jvm.internal.Intrinsics.checkNotNullParameter call and recomputes the bookmark icon. Kinds 1 and 3 pass the
 * value on to the cam pill or the effect name. Kind 2 feeds touch events to the scale detector.
 * Any other kind stores a PictureState on the renderer.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.author.UsageTracker;
import app.render.PictureState;
import app.rotation.Anchor;
import app.rotation.Turn;
import com.qualaza.app.MainActivity;

public final class ActivityCallback implements o6.l_2 {
  public final int kind;
  public final MainActivity activity;
  public ActivityCallback(int kind, MainActivity activity) {
    this.kind = kind;
    this.activity = activity;
  }
  @Override
  public final Object d(Object f) {
    final Object result;
    switch(this.kind) {
      case 0:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((Anchor)f), "it");
        String key = this.activity.getCarousel().getSelectedKey();
        // A null selected key, or a key with no entry in presetIds, leaves presetId null, so saved
        // is false.
        String presetId = (key == null)?null:(String)this.activity.presetIds.get(key);
        boolean saved = presetId != null && UsageTracker.isSaved(presetId);
        CameraScreen.applyBookmarkIcon(this.activity, saved, false);
        result = kotlin.Unit.INSTANCE;
        break;
      case 1:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((Anchor)f), "l");
        this.activity.getCamPill().setLook$app_siteRelease(((Anchor)f));
        result = kotlin.Unit.INSTANCE;
        break;
      case 2:
        // Touches reach the scale detector only while the GL view's visibility is 0. A null
        // scaleDetector is skipped.
        if(this.activity.getGlView().getVisibility() == 0) {
          ScaleGestureDetector scale = this.activity.scaleDetector;
          if(scale != null) {
            scale.onTouchEvent(((MotionEvent)f));
          }
        }
        result = kotlin.Unit.INSTANCE;
        break;
      case 3:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((Turn)f), "t");
        // Any Turn other than NONE counts as turned.
        this.activity.getEffectName().setTurned(((Turn)f) != Turn.NONE);
        result = kotlin.Unit.INSTANCE;
        break;
      default:
        this.activity.getRenderer().picture = ((PictureState)f);
        result = kotlin.Unit.INSTANCE;
    }
    return result;
  }
}
