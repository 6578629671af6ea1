/*
 * Text input configured from a FieldKind. Password kinds are flagged as password fields with plain
 * text input, and email and name get matching input types. On API 26 and later, autofill hints are
 * set per kind.
 */
package app.ui3;

import android.content.Context;
import android.os.Build;
import android.text.InputType;

import app.ui2.ViewHelpers;
import kotlin.NoWhenBranchMatchedException;

/**
 * Поле ввода: обычное/password, inputType и autofill-hints по виду поля.
 */
public final class InputField extends app.ui2.InputField {

	public InputField(Context context, String placeholder, FieldKind kind) {
		super(
			context,
			placeholder,
			isPasswordKind(kind),
			inputType(kind),
			null,
			16);

		// Autofill hints exist only from API 26, so older systems get just the input type.
		if (Build.VERSION.SDK_INT >= 26) {
			switch (kind) {
				case EMAIL:
					getEdit().setAutofillHints("emailAddress", "username");
					break;
				case PASSWORD:
					getEdit().setAutofillHints("password");
					break;
				case NEW_PASSWORD:
					getEdit().setAutofillHints("newPassword");
					break;
				case NAME:
					// Имя не предлагается и не сохраняется автозаполнением.
					ViewHelpers.disableAutofill(getEdit());
					break;
				default:
					throw new NoWhenBranchMatchedException();
			}
		}
	}

	/**
	 * PASSWORD and NEW_PASSWORD are the only kinds passed to the parent as password fields.
	 */
	private static boolean isPasswordKind(FieldKind kind) {
		return kind == FieldKind.PASSWORD || kind == FieldKind.NEW_PASSWORD;
	}

	private static int inputType(FieldKind kind) {
		switch (kind) {
			case EMAIL:
				return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
			case PASSWORD:
			case NEW_PASSWORD:
				// Password kinds take only the plain text class; the separate password flag given
				// to the parent is what sets them apart.
				return InputType.TYPE_CLASS_TEXT;
			case NAME:
				return InputType.TYPE_TEXT_VARIATION_PERSON_NAME
					| InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		}
		// Reached only if no case matches. A null kind fails earlier, since switching on a null
		// enum throws NullPointerException.
		throw new NoWhenBranchMatchedException();
	}
}
