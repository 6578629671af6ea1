/*
 * Helpers that style views. createShadowDrawable renders a tinted icon over a blurred, offset copy
 * of its own alpha and caches the bitmap per input set. createTextView builds a text view with
 * letter spacing given as an absolute amount, and setTextShadow applies a text shadow.
 * createShadowDrawable and setTextShadow use the same blur-to-radius conversion, so icon and text
 * shadows match for the same inputs. The other helpers convert dp to pixels and clip a view to a
 * rounded outline.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.ui.OutlineProvider;

import java.util.HashMap;

public abstract class ViewStyles {

  // Cache is shared across threads; synchronized on HashMap.
  public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

  public static final BitmapDrawable createShadowDrawable(Context context, int drawableRes, float sizeDp, float alpha, float blurRadiusDp, float shadowOffsetYDp) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
    float scale = context.getResources().getDisplayMetrics().density;
    int tintColor = -1;
    // The key covers every input plus density, so different screens or scales never share a
    // bitmap.
    String cacheKey = drawableRes + "/" + sizeDp + "/" + tintColor + "/" + alpha + "/" + blurRadiusDp + "/" + shadowOffsetYDp + "/" + scale;
    synchronized (bitmapCache) {
      Bitmap cached = bitmapCache.get(cacheKey);
      if (cached != null) {
        return new BitmapDrawable(context.getResources(), cached);
      }
    }
    int pixelSize = m0.f_2.N(sizeDp * scale);
    int iconW = pixelSize;
    int iconH = pixelSize;
    float offsetPx = shadowOffsetYDp * scale;
    float sigma = blurRadiusDp * scale / 2.0F;
    // Padding leaves room for three sigma of blur plus the downward shift. Example: blur 8dp,
    // offset 2dp, density 2 give sigma 8, offset 4px and padding ceil(28)=28. A 24dp icon becomes
    // 48px, for a 104px bitmap.
    int padding = (int) (float) Math.ceil(3.0F * sigma + offsetPx);
    int totalW = padding * 2 + iconW;
    int totalH = padding * 2 + iconH;
    Drawable icon = context.getDrawable(drawableRes);
    kotlin.jvm.internal.Intrinsics.checkNotNull(icon);
    // mutate keeps the tint from leaking into other users of the same drawable resource.
    Drawable mutated = icon.mutate();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mutated, "mutate(...)");
    mutated.setBounds(padding /* left */, padding /* top */, iconW + padding /* right */, iconH + padding /* bottom */);
    Bitmap bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
    mutated.setTint(tintColor);
    mutated.draw(new Canvas(bitmap));
    Paint maskPaint = new Paint();
    // Converts sigma to a BlurMaskFilter radius as (sigma−0.5)/0.57735, or 0 when sigma is 0.5 or
    // less, then floors it at 0.01 because the filter needs a positive radius. For sigma 8 the
    // radius is about 12.99.
    float maskRadius = Math.max(sigma <= 0.5F ? 0.0F : (sigma - 0.5F) / 0.57735F, 0.01F);
    maskPaint.setMaskFilter(new BlurMaskFilter(maskRadius, BlurMaskFilter.Blur.NORMAL));
    int[] offset = new int[2];
    // extractAlpha fills offset with where the blurred mask must be drawn, since the blur can
    // extend past the source bounds.
    Bitmap shadowBitmap = bitmap.extractAlpha(maskPaint, offset);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shadowBitmap, "extractAlpha(...)");
    bitmap.recycle();
    Bitmap result = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
    Canvas resultCanvas = new Canvas(result);
    Paint shadowPaint = new Paint();
    int shadowAlpha = m0.f_2.N(alpha * 255.0F);
    shadowPaint.setColor(Color.argb(shadowAlpha, 0, 0, 0));
    // The shadow is painted as black at the given alpha, moved down by offsetPx; the icon is then
    // drawn on top at its original bounds.
    resultCanvas.drawBitmap(shadowBitmap, offset[0], offset[1] + offsetPx, shadowPaint);
    shadowBitmap.recycle();
    mutated.setTint(tintColor);
    mutated.draw(resultCanvas);
    // Stamping the display density keeps BitmapDrawable from rescaling the already pixel-sized
    // bitmap.
    result.setDensity(context.getResources().getDisplayMetrics().densityDpi);
    synchronized (bitmapCache) {
      bitmapCache.put(cacheKey, result);
    }
    return new BitmapDrawable(context.getResources(), result);
  }

  // Uses density to get a pixel value from a dp value
  public static final int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return m0.f_2.N(dp * density);
  }

  public static final TextView createTextView(Context context, CharSequence text, float textSize, int color, Typeface typeface, float letterSpacingPx) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
    TextView tv = new TextView(context);
    tv.setText(text);
    tv.setTextSize(textSize);
    tv.setTextColor(color);
    tv.setTypeface(typeface);
    // setLetterSpacing takes a multiple of the text size, so the given amount is divided by
    // textSize.
    tv.setLetterSpacing(letterSpacingPx / textSize);
    tv.setIncludeFontPadding(false);
    tv.getPaint().setSubpixelText(true);
    tv.getPaint().setLinearText(true);
    tv.getPaint().setHinting(0);
    if (letterSpacingPx == 0.0F) {
      return tv;
    }
    // Nonzero spacing also adds right padding equal to letterSpacingPx run through viewDpToPx.
    tv.setPadding(0, 0, viewDpToPx(tv, letterSpacingPx), 0);
    return tv;
  }

  // The same conversion under the name some callers use.
  public static final int dp(View view, float dp) {
    return viewDpToPx(view, dp);
  }

  // Converts a dp value to pixels using the view's context.
  public static final int viewDpToPx(View view, float dp) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
    Context context = view.getContext();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    return dpToPx(context, dp);
  }

  public static final void setTextShadow(TextView view, float blurRadiusDp, float shadowOffsetYDp, int shadowColor) {
    float scale = view.getResources().getDisplayMetrics().density;
    float sigma = blurRadiusDp * scale / 2.0F;
    // Same sigma-to-radius conversion as createShadowDrawable; the shadow shifts only vertically.
    float blurRadius = sigma > 0.5F ? (sigma - 0.5F) / 0.57735F : 0.0F;
    view.setShadowLayer(Math.max(blurRadius, 0.01F), 0.0F, shadowOffsetYDp * scale, shadowColor);
  }

  public static final void clipToRoundedOutline(View view, float cornerRadiusDp) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
    view.setClipToOutline(true);
    view.setOutlineProvider(new OutlineProvider(4, cornerRadiusDp));
  }
}
