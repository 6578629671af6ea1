/*
 * Builds a labeled single-line input whose input type, autofill hints and optional show/hide
 * toggle depend on its CredentialField kind. The constructor stacks a label, a 52dp frame holding
 * the EditText (plus a 48dp toggle icon for the two secret kinds), and a help line that stays
 * hidden until setHelp gets text. passwordVisible and invalid are the state that updateInputType,
 * updateVisibilityIcon and updateBorder read, so a change to either needs the matching update call
 * afterwards. Focus and text changes are wired to FocusListener and FieldTextWatcher, and
 * configureNext or configureSubmit decides what the keyboard action key does.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.app.R;

import app.camera.FocusNextAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PasswordField extends LinearLayout {

	/**
	 * Fixed at construction; it decides whether the field is secret, which input type it gets and
	 * which autofill hints it gets.
	 */
	public final CredentialField kind;
	public final EditText edit;

	/**
	 * Read by updateInputType and updateVisibilityIcon; both must run again after this changes for
	 * the text and the icon to match.
	 */
	public boolean passwordVisible;

	public final FrameLayout frame;
	public ImageView toggleIcon;
	public final TextView helpView;

	/**
	 * When true, updateBorder draws the error stroke whether or not the field has focus.
	 */
	public boolean invalid;

	public Function0 fixedListener;
	public Function1 focusListener;

	/**
	 * True for PASSWORD and NEW_PASSWORD, the two kinds that get the toggle, the extra end padding
	 * and disabled state saving.
	 */
	private boolean getSecret() {
		return (kind == CredentialField.PASSWORD || kind == CredentialField.NEW_PASSWORD);
	}

	public void updateInputType() {
		int inputType;
		// The cases follow CredentialField's declaration order, as does the autofill switch in the
		// constructor. Reordering the enum changes which input type and hints each kind gets.
		switch (kind.ordinal()) {
			case 0:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				break;
			case 1:
			case 2:
				// Secret kinds switch between the visible and hidden password variations, so
				// running this again after a toggle changes how the typed text is shown.
				inputType = InputType.TYPE_CLASS_TEXT
						| (passwordVisible
						? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case 3:
				inputType = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PERSON_NAME
						| InputType.TYPE_TEXT_FLAG_CAP_WORDS;
				break;
			default:
				// Any kind outside the four handled ordinals throws h0.g_2.
				throw new h0.g_2();
		}

		EditText editView = this.edit;
		editView.setInputType(inputType);
		GpuProbe probe = GpuProbe.primary;
		Context context = this.getContext();
		// The typeface is set again because setInputType with a password variation can switch the
		// EditText to a monospace face.
		editView.setTypeface(probe.getRegularTypeface(context));
	}

	/**
	 * Sets the action key to Next and sends it through an ImeActionListener with code 5 to a
	 * FocusNextAction for the given field. The no-extract flag stops the full-screen landscape
	 * editor from appearing.
	 */
	public void configureNext(PasswordField field) {
		EditText editView = this.edit;
		editView.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		FocusNextAction focusNextAction = new FocusNextAction(7, field);
		editView.setOnEditorActionListener(new ImeActionListener(5, focusNextAction));
	}

	/**
	 * Sets the action key to Done and passes submit to an ImeActionListener with code 6. This and
	 * configureNext replace each other's listener, so the later call wins.
	 */
	public void configureSubmit(kotlin.jvm.functions.Function0 submit) {
		EditText editView = this.edit;
		editView.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editView.setOnEditorActionListener(new ImeActionListener(6, submit));
	}

	/**
	 * Stroke priority is the error color when invalid, otherwise the overlay color while the
	 * EditText has focus, otherwise 0 (transparent), which shows no outline. A new drawable is
	 * built on each call.
	 */
	public void updateBorder() {
		float radius = LayoutUtils.dpToPx(this, 14f);
		int strokeColor = invalid ? ThemeColors.colorError
				: (this.edit.hasFocus() ? ThemeColors.colorOverlay : 0);
		RoundedRectDrawable field = new RoundedRectDrawable(
				ThemeColors.colorSurface,
				strokeColor,
				LayoutUtils.dpToPx(this, 1.5f),
				new float[]{radius, radius, radius, radius},
				104
		);
		frame.setBackground(field);
	}

	/**
	 * Does nothing for non-secret kinds, which have no icon. The icon shows what the next tap
	 * does: visibility-off and a hide label while the password is shown.
	 */
	public void updateVisibilityIcon() {
		ImageView icon = this.toggleIcon;
		if (icon == null) return;

		icon.setImageResource(
				this.passwordVisible ? R.drawable.ic_visibility_off : R.drawable.ic_visibility
		);
		icon.setColorFilter(AppColors.white65, PorterDuff.Mode.SRC_IN);
		icon.setContentDescription(Translations.translate(
				this.passwordVisible ? "Скрыть пароль" : "Показать пароль"
		));
	}

	public EditText getEdit() {
		return this.edit;
	}

	public Function0 getOnFixed() {
		return this.fixedListener;
	}

	public Function1 getOnFocus() {
		return this.focusListener;
	}

	/**
	 * Never returns null: a missing Editable or string gives the empty string.
	 */
	public String getValue() {
		Editable editable = this.edit.getText();
		if (editable == null) {
			return "";
		} else {
			String string = editable.toString();
			return string == null ? "" : string;
		}
	}

	/**
	 * Null and empty text both hide the help line with GONE, so it takes no layout space.
	 */
	public void setHelp(String text) {
		String value = (text == null) ? "" : text;
		TextView helpView = this.helpView;
		helpView.setText(value);
		helpView.setVisibility((text == null || text.length() == 0) ? View.GONE : View.VISIBLE);
	}

	public void setOnFixed(Function0 callback) {
		this.fixedListener = callback;
	}

	public void setOnFocus(Function1 callback) {
		this.focusListener = callback;
	}

	/**
	 * Moves the cursor to the end of the new text; a null Editable puts it at 0.
	 */
	public void setValue(String value) {
		EditText editText = this.edit;
		editText.setText(value);
		CharSequence charSequence = editText.getText();
		int length = charSequence != null ? charSequence.length() : 0;
		editText.setSelection(length);
	}

	public PasswordField(Context context, String label, CredentialField fieldType) {
		super(context);

		this.kind = fieldType;
		this.edit = new EditText(context);
		this.frame = new FrameLayout(context);
		this.helpView = new TextView(context);

		setOrientation(LinearLayout.VERTICAL);

		GpuProbe fonts = GpuProbe.primary;
		TextView labelView;
		labelView = ViewUtils.createTextView(context, label, 13f, AppColors.white65,
				fonts.getMediumTypeface(context), 0f);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);

		labelParams.bottomMargin = ViewUtils.dpToPx(this, 8f);
		labelParams.setMarginStart(ViewUtils.dpToPx(this, 2f));
		this.addView(labelView, labelParams);

		this.edit.setBackground(null);
		this.edit.setTextColor(AppColors.white);
		this.edit.setHintTextColor(AppColors.white40);
		this.edit.setTextSize(16f);
		this.edit.setSingleLine(true);
		this.edit.setMaxLines(1);
		this.edit.setGravity(Gravity.CENTER_VERTICAL);
		this.edit.setHighlightColor(Color.parseColor("#55FFFFFF"));
		// End padding is 52dp for secret kinds, which keeps text clear of the 48dp toggle plus its
		// 4dp end margin (48 + 4 = 52); other kinds get 16dp.
		this.edit.setPadding(
				ViewUtils.dpToPx(this.edit, 16f), 0,
				ViewUtils.dpToPx(this.edit, this.getSecret() ? 52f : 16f), 0
		);
		this.edit.setContentDescription(label);

		// setTextCursorDrawable exists only from API 29, so older devices keep the default caret.
		if (Build.VERSION.SDK_INT >= 29) {
			GradientDrawable caretShape = new GradientDrawable();
			caretShape.setColor(AppColors.white);
			caretShape.setSize(
					ViewUtils.dpToPx(this.edit, 2f),
					ViewUtils.dpToPx(this.edit, 22f)
			);
			this.edit.setTextCursorDrawable(caretShape);
		}

		// Runs while passwordVisible is still false, so secret kinds start with their text hidden.
		this.updateInputType();

		if (this.getSecret()) {
			// With state saving off, the typed password is kept out of saved instance state and is
			// not restored after the view is recreated.
			this.edit.setSaveEnabled(false);
		}

		// Autofill hints need API 26, and these cases follow the same ordinal order as
		// updateInputType.
		if (Build.VERSION.SDK_INT >= 26) {
			switch (this.kind.ordinal()) {
				case 0:
					this.edit.setAutofillHints("emailAddress", "username");
					break;
				case 1:
					this.edit.setAutofillHints("password");
					break;
				case 2:
					this.edit.setAutofillHints("newPassword");
					break;
				case 3:
					com.google.mediapipe.tasks.core.logging.a_2.n(this.edit);
					break;
				default:
					throw new h0.g_2();
			}
		}

		this.frame.addView(this.edit, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		));

		if (this.getSecret()) {
			ImageView toggle = new ImageView(context);
			toggle.setScaleType(ImageView.ScaleType.CENTER);
			toggle.setClickable(true);
			// The toggle is not focusable, so keyboard focus stays on the EditText; its clicks go
			// to a ClickDispatcher built with code 1 and this field.
			toggle.setFocusable(false);
			RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(0x22FFFFFF), null, null);
			toggle.setBackground(ripple);
			toggle.setOnClickListener(new ClickDispatcher(1, this));
			this.toggleIcon = toggle;
			FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(
					ViewUtils.dpToPx(this, 48f), ViewUtils.dpToPx(this, 48f),
					Gravity.CENTER_VERTICAL | Gravity.END
			);
			toggleParams.setMarginEnd(ViewUtils.dpToPx(this, 4f));
			this.frame.addView(this.toggleIcon, toggleParams);
			this.updateVisibilityIcon();
		}

		this.addView(this.frame, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, 52f)
		));

		this.helpView.setTextColor(AppColors.white40);
		this.helpView.setTextSize(13f);
		this.helpView.setTypeface(fonts.getRegularTypeface(context));
		this.helpView.setPadding(
				ViewUtils.dpToPx(this.helpView, 2f), ViewUtils.dpToPx(this.helpView, 8f), 0, 0
		);
		this.helpView.setVisibility(View.GONE);
		this.addView(this.helpView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		));

		this.edit.setOnFocusChangeListener(new FocusListener(this, 0));
		this.edit.addTextChangedListener(new FieldTextWatcher(this, 0));
		// Draws the starting border: invalid is false, so the stroke is the focus color only if
		// the EditText already has focus, and transparent otherwise.
		this.updateBorder();
	}
}
