/*
 * Prepares a text paint and two tinted icons from the GalleryScreen context, for drawing over
 * gallery content.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.qualaza.app.R;

import app.ui2.DesignTokens;
import app.ui2.TypefaceCache;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayIcons {
  public final Paint textPaint;
  public final Drawable playIcon;
  public final Drawable doneIcon;

  public OverlayIcons(GalleryScreen galleryScreenPage) {
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    Paint paint = new Paint(1);

    int defaultTextColor = DesignTokens.INK_COLOR;

    paint.setColor(-1);
    Context context = galleryScreenPage.context;
    // The size is 11 scaled by display density, so a density of 3 gives 33 px.
    paint.setTextSize(context.getResources().getDisplayMetrics().density * 11.0f);
    Intrinsics.checkNotNullExpressionValue(context, "access$getCtx$p(...)");
    paint.setTypeface(TypefaceCache.INSTANCE.getMonoTypeface(context, 500));
    this.textPaint = paint;

    Drawable iconDrawable = context.getDrawable(R.drawable.ds_ic_play_arrow);

    if (iconDrawable != null) {
      // Mutating before setTint keeps the tint from changing other users of the same drawable
      // resource.
      iconDrawable = iconDrawable.mutate();
    }

    if (iconDrawable != null) {
      iconDrawable.setTint(-1);
    }

    this.playIcon = iconDrawable;

    Drawable iconDrawable2 = context.getDrawable(R.drawable.ds_ic_done);
    // Like the play icon, the done icon is mutated before tinting, and a null drawable leaves
    // doneIcon null.
    if (iconDrawable2 != null) {
      iconDrawable2 = iconDrawable2.mutate();
    }
    if (iconDrawable2 != null) {
      iconDrawable2.setTint(-15198184);
    }
    this.doneIcon = iconDrawable2;
  }
}
