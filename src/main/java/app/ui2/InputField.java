/*
 * Builds a labelled single-line text field: an optional label on top, a rounded container holding
 * the EditText, and a help line underneath that stays hidden until setHelp supplies text. Secure
 * fields also get a 48dp show/hide toggle at the container's end. Focus changes go to a
 * FocusChangeHandler and text changes to a TextChangeWatcher, both built around this field.
 * updateBackground reads error and the EditText's focus each time it runs, so it must run again
 * after either changes. After flipping passwordVisible, updateInputType and updateToggleIcon both
 * need calling to keep the mask and the icon in step.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppSettings;
import app.gallery.ClickDispatcher;
import app.ui.TextChangeWatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class InputField extends LinearLayout {
   public final EditText edit;
   public final FrameLayout container;
   public final TextView helpText;
   /**
    * Stays null unless the field is secure; updateToggleIcon checks for that.
    */
   public ImageView toggleView;
   /**
    * Fixed at construction; bit 4 of defaults forces it to false whatever the caller passed.
    */
   public final boolean secure;
   /**
    * Read only by updateInputType, and only when the field is not secure.
    */
   public final int inputType;
   public Function0 onFixed;
   public Function1 onFocus;
   /**
    * Read by updateBackground; changing it has no visible effect until that method runs again.
    */
   public boolean error;
   /**
    * Starts false, so a secure field opens with its text masked.
    */
   public boolean passwordVisible;

   public InputField(Context context, String label, boolean secure, int inputType, String contentDescription, int defaults) {
      super(context);
      // Example: secure true with defaults 4 gives a plain field with no toggle, 20dp end padding
      // and the caller's inputType.
      if ((defaults & 4) != 0) {
         secure = false;
      }
      // with bit 0x10 set the label doubles as the content description
      String description = label;
      if ((defaults & 0x10) == 0) {
         description = contentDescription;
      }
      this.secure = secure;
      this.edit = new EditText(context);
      this.container = new FrameLayout(context);
      this.helpText = new TextView(context);
      this.inputType = inputType;
      this.setOrientation(LinearLayout.VERTICAL);
      if (label != null) {
         LeadingTextView labelView = new LeadingTextView(context);
         labelView.setText(label);
         ViewHelper.applyTextStyle(labelView, DesignTokens.VALUE_TYPE, ThemeColors.hintColor);
         LayoutParams params = new LayoutParams(-2, -2);
         params.bottomMargin = ViewStyles.viewDpToPx(this, 8.0F);
         params.setMarginStart(ViewStyles.viewDpToPx(this, 4.0F));
         this.addView(labelView, params);
      }
      this.edit.setBackground(null);
      this.edit.setTextColor(ThemeColors.whiteColor);
      this.edit.setHintTextColor(ThemeColors.dividerColor);
      this.edit.setTextSize(16.0F);
      this.edit.setSingleLine(true);
      this.edit.setMaxLines(1);
      this.edit.setGravity(16);
      this.edit.setHighlightColor(Color.parseColor("#55FFFFFF"));
      this.edit
         .setPadding(
            ViewStyles.viewDpToPx(this.edit, 20.0F),
            ViewStyles.viewDpToPx(this.edit, 17.0F),
            ViewStyles.viewDpToPx(this.edit, !secure ? 20.0F : 52.0F),
            ViewStyles.viewDpToPx(this.edit, 17.0F)
         );
      if (description != null) {
         this.edit.setContentDescription(description);
      }

      // setTextCursorDrawable exists only from API 29, so older devices keep the default cursor.
      if (Build.VERSION.SDK_INT >= 29) {
         GradientDrawable cursorDrawable = new GradientDrawable();
         cursorDrawable.setColor(ThemeColors.whiteColor);
         cursorDrawable.setSize(ViewStyles.viewDpToPx(this.edit, 2.0F), ViewStyles.viewDpToPx(this.edit, 22.0F));
         this.edit.setTextCursorDrawable(cursorDrawable);
      }

      this.updateInputType();
      if (secure) {
         // Turning off state saving keeps a secure field's text out of the saved instance state,
         // so it is not restored after the view is recreated.
         this.edit.setSaveEnabled(false);
      }

      this.container.setMinimumHeight(ViewStyles.viewDpToPx(this, 56.0F));
      this.container.addView(this.edit, new android.widget.FrameLayout.LayoutParams(-1, -2, 16));
      if (secure) {
         ImageView iv = new ImageView(context);
         iv.setScaleType(ImageView.ScaleType.CENTER);
         iv.setClickable(true);
         iv.setFocusable(false);
         iv.setBackground(
            new RippleDrawable(ColorStateList.valueOf(587202559), null, null)
         );
         iv.setOnClickListener(new ClickDispatcher(6, this));
         this.toggleView = iv;
         android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
            ViewStyles.viewDpToPx(this, 48.0F), ViewStyles.viewDpToPx(this, 48.0F), 8388629
         );
         params.setMarginEnd(ViewStyles.viewDpToPx(this, 4.0F));
         this.container.addView(this.toggleView, params);
         // Must follow the assignment of toggleView, since updateToggleIcon does nothing while it
         // is null.
         this.updateToggleIcon();
      }

      this.addView(this.container, new LayoutParams(-1, -2));
      this.helpText.setTextColor(ThemeColors.disabledColor);
      this.helpText.setTextSize(13.0F);
      this.helpText.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 400));
      this.helpText.setLineSpacing(0.0F, 1.15F);
      this.helpText.setPadding(ViewStyles.viewDpToPx(this.helpText, 4.0F), ViewStyles.viewDpToPx(this.helpText, 8.0F), 0, 0);
      this.helpText.setVisibility(GONE);
      this.addView(this.helpText, new LayoutParams(-1, -2));
      this.edit.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
      this.edit.addTextChangedListener(new TextChangeWatcher(this, 3));
      this.updateBackground();
   }

   public final void updateInputType() {
      // Secure fields ignore the stored inputType: hidden gives 128|1 = 129, visible gives 144|1 =
      // 145.
      int type = this.secure ? (this.passwordVisible ? 144 : 128) | 1 : this.inputType;
      this.edit.setInputType(type);
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      // The typeface is set again after every type change because setInputType can switch password
      // types to a different family.
      this.edit.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 400));
   }

   /**
    * Takes the InputField from app.ui3, not this class; replaces any listener and IME options set
    * earlier, including those from setDoneAction.
    */
   public final void setNextAction(app.ui3.InputField next) {
      this.edit.setImeOptions(268435461);
      this.edit.setOnEditorActionListener(new EditorActionListener(5, new ActionRunner(2, next)));
   }

   public final void setDoneAction(Function0 action) {
      this.edit.setImeOptions(268435462);
      this.edit.setOnEditorActionListener(new EditorActionListener(6, action));
   }

   public final void updateBackground() {
      float radius = ViewHelper.dpToPxFloat(this, 16.0F);
      int fill = ThemeColors.overlayColor;
      // The pair carries the stroke colour first and a width in dp second, chosen from the error
      // flag and current focus.
      kotlin.Pair strokeStyle = ThemeColors.strokeStyle(this.error, this.edit.hasFocus());
      int stroke = ((Number) strokeStyle.getFirst()).intValue();
      float strokeWidth = ((Number) strokeStyle.getSecond()).floatValue();
      RoundedShapeDrawable bg = new RoundedShapeDrawable(fill, stroke, ViewHelper.dpToPxFloat(this, strokeWidth), new float[]{radius, radius, radius, radius}, 0.0F, 232);
      this.container.setBackground(bg);
   }

   public final void updateToggleIcon() {
      ImageView iv = this.toggleView;
      if (iv != null) {
         // Icon and description flip with passwordVisible, switching between the hide and show
         // labels passed through Strings.localized.
         iv.setImageResource(this.passwordVisible ? com.qualaza.app.R.drawable.ic_visibility_off : com.qualaza.app.R.drawable.ic_visibility);
         iv.setColorFilter(-2130706433, PorterDuff.Mode.SRC_IN);
         iv.setContentDescription(Strings.localized(this.passwordVisible ? "Скрыть пароль" : "Показать пароль"));
      }
   }

   public final EditText getEdit() {
      return this.edit;
   }

   public final Function0 getOnFixed() {
      return this.onFixed;
   }

   public final Function1 getOnFocus() {
      return this.onFocus;
   }

   /**
    * Never null: a missing Editable yields the empty string.
    */
   public final String getValue() {
      Editable text = this.edit.getText();
      if (text != null) {
         String value = text.toString();
         if (value != null) {
            return value;
         }
      }

      return "";
   }

   public final void setHelp(String text) {
      String shown = text != null ? text : "";
      this.helpText.setText(shown);
      // Null and empty text both clear and hide the line; any other text shows it.
      AppSettings.setVisible(this.helpText, !(text == null || text.length() == 0));
   }

   public final void setOnFixed(Function0 onFixed) {
      this.onFixed = onFixed;
   }

   public final void setOnFocus(Function1 onFocus) {
      this.onFocus = onFocus;
   }

   public final void setValue(String v) {
      Intrinsics.checkNotNullParameter(v, "v");
      EditText field = this.edit;
      field.setText(v);
      CharSequence current = field.getText();
      // Places the cursor after the new text, e.g. setValue("abc") leaves the selection at 3; a
      // null Editable falls back to 0.
      field.setSelection(current != null ? current.length() : 0);
   }
}
