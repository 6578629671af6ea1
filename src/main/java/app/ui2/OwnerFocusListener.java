/*
 * Relays focus changes to an owner view. Kind 0 treats the owner as an InputField and refreshes
 * its background; any other kind treats it as a CodeInputView and refreshes its cells. Either way,
 * the owner's optional onFocus callback then receives the new focus state.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import app.ui3.CodeInputView;

public final class OwnerFocusListener implements View.OnFocusChangeListener {
	public final int kind;
	public final ViewGroup owner;

	public OwnerFocusListener(ViewGroup viewGroup, int i) {
		this.kind = i;
		this.owner = viewGroup;
	}

	@Override
	public final void onFocusChange(View view, boolean z10) {
		// The kind must match the owner's real class, otherwise the cast throws
		// ClassCastException.
		switch (this.kind) {
			case 0:
				InputField inputField = (InputField) this.owner;
				inputField.updateBackground();
				kotlin.jvm.functions.Function1 valueCallback2 = inputField.onFocus;
				if (valueCallback2 != null) {
					valueCallback2.invoke(Boolean.valueOf(z10));
				}
				break;
			default:
				CodeInputView codeInputView = (CodeInputView) this.owner;
				codeInputView.updateCells();
				kotlin.jvm.functions.Function1 valueCallback22 = codeInputView.getOnFocus();
				if (valueCallback22 != null) {
					valueCallback22.invoke(Boolean.valueOf(z10));
				}
				break;
		}
	}
}
