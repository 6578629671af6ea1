/*
 * Builds a vertical banner with two rows: a tappable row holding a title and a ToggleSwitch, and a
 * shorter row holding a drawn check box with a label. Both rows send taps to ToggleClickListener,
 * passing this banner and a row code (0 for the switch row, 1 for the check row). The never and
 * switchOn fields hold the choices, and callers read them through getNever and getSwitchOn.
 * updateCheckState redraws the box from never, so it has to be called whenever never changes.
 */
package app.gallery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui2.DesignTokens;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.ButtonFactory;
import app.ui2.Strings;
import app.ui2.TextStyle;
import app.ui2.ToggleSwitch;
import app.ui2.ViewHelper;
import com.qualaza.app.R;

public final class AutoSaveBanner extends LinearLayout {
   /**
    * Shared title style, created once in the static block at the end of the class.
    */
   public static final TextStyle textStyle;
   /**
    * Check box state; it starts false, so the box is first drawn empty.
    */
   public boolean never;
   /**
    * Starts true to agree with the switch, which the constructor checks at creation.
    */
   public boolean switchOn = true;
   public final ToggleSwitch switchView;
   public final FrameLayout checkFrame;
   public final ImageView checkIcon;

   public AutoSaveBanner(Context ctx) {
      super(ctx);
      this.switchView = new ToggleSwitch(ctx, true);
      this.checkFrame = new FrameLayout(ctx);
      this.checkIcon = new ImageView(ctx);
      // 1 is LinearLayout.VERTICAL, which stacks the switch row above the check row.
      this.setOrientation(1);

      // Row with the auto-save switch
      LinearLayout switchRow = new LinearLayout(ctx);
      // 0 is horizontal, and gravity 16 (CENTER_VERTICAL) centres the children in the 56dp row
      // height.
      switchRow.setOrientation(0);
      switchRow.setGravity(16);
      int switchRowPadding = (int) ViewHelper.contextDpToPx(ctx, 16.0F);
      switchRow.setPadding(switchRowPadding, 0, switchRowPadding, 0);
      switchRow.setBackground(ButtonFactory.createRippleDrawable(ctx, 16.0F, 1107296256, null));
      switchRow.setClickable(true);
      switchRow.setContentDescription(Strings.localize("Автосохранение на устройство"));
      // Row code 0 tells the shared listener that this is the switch row.
      switchRow.setOnClickListener(new ToggleClickListener(this, 0));
      TextView title = new LeadingTextView(ctx);
      ViewHelper.applyTextStyle(title, textStyle, -1);
      title.setText(Strings.localize("Автосохранение на устройство"));
      title.setGravity(8388627);
      // Width 0 with weight 1 gives the title all space the switch leaves, which pushes the switch
      // to the row's end.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      titleParams.rightMargin = (int) ViewHelper.contextDpToPx(ctx, 12.0F);
      switchRow.addView(title, titleParams);
      // Checked here so the switch matches switchOn's initial true.
      this.switchView.setChecked(true, false);
      switchRow.addView(this.switchView);
      this.addView(switchRow, new LinearLayout.LayoutParams(-1, (int) ViewHelper.contextDpToPx(ctx, 56.0F)));

      // Row with the "don't ask again" check box
      LinearLayout neverRow = new LinearLayout(ctx);
      neverRow.setOrientation(0);
      neverRow.setGravity(16);
      int neverRowPadding = (int) ViewHelper.contextDpToPx(ctx, 16.0F);
      neverRow.setPadding(neverRowPadding, 0, neverRowPadding, 0);
      neverRow.setClickable(true);
      // Row code 1 tells the shared listener that this is the check row.
      neverRow.setOnClickListener(new ToggleClickListener(this, 1));
      LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams((int) ViewHelper.contextDpToPx(ctx, 22.0F),
              (int) ViewHelper.contextDpToPx(ctx, 22.0F));
      checkParams.rightMargin = (int) ViewHelper.contextDpToPx(ctx, 12.0F);
      neverRow.addView(this.checkFrame, checkParams);
      this.checkIcon.setImageResource(R.drawable.ds_ic_done);
      this.checkIcon.setImageTintList(ColorStateList.valueOf(-15197924));
      this.checkIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // 17 is Gravity.CENTER, which places the 16dp tick in the middle of the 22dp frame.
      this.checkFrame.addView(this.checkIcon, new FrameLayout.LayoutParams((int) ViewHelper.contextDpToPx(ctx, 16.0F), (int) ViewHelper.contextDpToPx(ctx, 16.0F), 17));
      TextView neverLabel = new LeadingTextView(ctx);
      ViewHelper.applyTextStyle(neverLabel, DesignTokens.LABEL_TYPE, -855638017);
      neverLabel.setText(Strings.localize("Больше не спрашивать"));
      neverRow.addView(neverLabel);
      // Gives the frame its first background; never is still false here, so the box is drawn
      // empty.
      this.updateCheckState();
      LinearLayout.LayoutParams neverRowParams = new LinearLayout.LayoutParams(-1, (int) ViewHelper.contextDpToPx(ctx, 40.0F));
      neverRowParams.topMargin = (int) ViewHelper.contextDpToPx(ctx, 8.0F);
      this.addView(neverRow, neverRowParams);
   }

   /**
    * Builds a new rounded 7dp drawable on each call. When never is true, the shape is filled and
    * the tick is shown. Otherwise the fill is transparent, a 2dp outline is drawn and the tick is
    * hidden.
    */
   public final void updateCheckState() {
      GradientDrawable gd = new GradientDrawable();
      Context context = this.getContext();
      gd.setCornerRadius(ViewHelper.contextDpToPx(context, 7.0F));
      if (this.never) {
         gd.setColor(-4538648);
      } else {
         gd.setColor(0);
         Context strokeContext = this.getContext();
         gd.setStroke((int) ViewHelper.contextDpToPx(strokeContext, 2.0F), -2130706433);
      }

      this.checkFrame.setBackground(gd);
      // 8 is GONE and 0 is VISIBLE, so the tick appears only while never is true.
      this.checkIcon.setVisibility(!this.never ? 8 : 0);
      this.checkFrame.setContentDescription(null);
   }

   public final boolean getNever() {
      return this.never;
   }

   public final boolean getSwitchOn() {
      return this.switchOn;
   }

   static {
      textStyle = new TextStyle(FontKind.UI, 15.0F, 20.0F, 500, 0.0F);
   }
}
