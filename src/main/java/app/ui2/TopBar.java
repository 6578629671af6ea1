/*
 * Builds a header bar as a FrameLayout: a 48dp back button at the start, a single-line title that
 * ellipsizes at its end, and an optional 48dp action at the end that setAction swaps in and out.
 * Taps on the back button go to a ClickDispatcher built around this bar. onBack holds a callback
 * that starts as a ClickNoOp and can be replaced but never set to null. The title is marked as an
 * accessibility heading.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.accessibility.AccessibilityHelper;
import app.capture.ClickNoOp;
import app.gallery.ClickDispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TopBar extends FrameLayout {
   public static final TextStyle TITLE_STYLE = new TextStyle(FontKind.UI, 22.0F, 28.0F, 600, -0.01F);
   public final LeadingTextView titleView;
   public View actionView;
   public Function0 onBack = new ClickNoOp(29);

   public TopBar(Context context) {
      super(context);
      LeadingTextView title = new LeadingTextView(context);
      title.setText("");
      ViewHelper.applyTextStyle(title, TITLE_STYLE, -1);
      title.setMaxLines(1);
      title.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView = title;
      ImageView back = new ImageView(context);
      back.setImageResource(com.qualaza.app.R.drawable.ds_ic_keyboard_arrow_right);
      // Flipping horizontally turns the right-pointing arrow drawable into a back arrow.
      back.setScaleX(-1.0F);
      back.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
      back.setScaleType(ImageView.ScaleType.CENTER);
      back.setClickable(true);
      back.setContentDescription(Strings.localized("Назад"));
      ColorStateList cl = ColorStateList.valueOf(872415231);
      GradientDrawable mask = new GradientDrawable();
      mask.setShape(1);
      mask.setColor(-1);
      // The ripple is masked by a white GradientDrawable inset 4dp, so it stays 4dp inside the
      // 48dp button.
      InsetDrawable insetMask = new InsetDrawable(mask, ViewStyles.viewDpToPx(back, 4.0F));
      back.setBackground(new RippleDrawable(cl, null, insetMask));
      back.setOnClickListener(new ClickDispatcher(5, this));
      FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(this, 48.0F), ViewStyles.viewDpToPx(this, 48.0F), 8388627);
      backParams.setMarginStart(ViewStyles.viewDpToPx(this, 4.0F));
      this.addView(back, backParams);
      FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2, 8388627);
      // 52dp clears the back button: its 4dp start margin plus its 48dp width.
      titleParams.setMarginStart(ViewStyles.viewDpToPx(this, 52.0F));
      titleParams.setMarginEnd(ViewStyles.viewDpToPx(this, 16.0F));
      this.addView(title, titleParams);
      AccessibilityHelper.markHeading(title);
   }

   public final Function0 getOnBack() {
      return this.onBack;
   }

   public final TextView getTitleView() {
      return this.titleView;
   }

   public final void setAction(View view) {
      // Only one action view is kept: the previous one is removed before the new one is stored,
      // and passing null just clears it.
      View previous = this.actionView;
      if (previous != null) {
         this.removeView(previous);
      }

      this.actionView = view;
      if (view != null) {
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(this, 48.0F), ViewStyles.viewDpToPx(this, 48.0F), 8388629);
         params.setMarginEnd(ViewStyles.viewDpToPx(this, 16.0F));
         this.addView(view, params);
      }

   }

   public final void setOnBack(Function0 onBack) {
      Intrinsics.checkNotNullParameter(onBack, "<set-?>");
      this.onBack = onBack;
   }

   public final void setTitle(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.titleView.setText(text);
   }
}
