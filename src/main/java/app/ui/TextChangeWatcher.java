/*
 * One TextWatcher shared by several input widgets, with mode selecting both the behaviour and the
 * cast of view. Mode 0 switches an EditText's typeface depending on whether it is empty, and mode
 * 1 refreshes a SlideLayout. Mode 2 updates a SearchView, and mode 3 finishes a pending InputField
 * update after an edit. Any other value drives a six-character CodeInputView. Each mode must be
 * paired with its own view type, or the cast throws.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import app.ui2.InputField;
import app.ui2.TypefaceCache;
import app.ui3.CodeInputView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextChangeWatcher implements TextWatcher {
    public final int mode;
    public final View view;

    public TextChangeWatcher(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    /**
     * Every mode ignores this callback.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                EditText editText = (EditText) this.view;
                Context context = editText.getContext();
                // Passes 300 to getInterTypeface while the text is null or empty and 400 once it
                // has content, so empty and filled fields use different faces.
                editText.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, (s == null || s.length() == 0) ? 300 : 400));
                break;
            case 1:
                // While ignoreTextChanges is set, edits do not trigger refresh(false).
                if (!((HomeView) this.view).ignoreTextChanges) {
                    ((HomeView) this.view).refresh(false);
                }
                break;
            case 2:
                SearchView searchView = (SearchView) this.view;
                // Stores the field's current text into M0 and tests it for emptiness; the inverted
                // result goes to t.
                boolean isEmpty = TextUtils.isEmpty(searchView.M0 = searchView.g0.getText());
                searchView.t(!isEmpty);
                // 8 is View.GONE and 0 is View.VISIBLE: n0 becomes visible, and l0 is hidden, only
                // when L0 is set, E0 is not and the text is empty.
                int visibility = 8;
                if (searchView.L0 && !searchView.E0 && isEmpty) {
                    searchView.l0.setVisibility(8);
                    visibility = 0;
                }
                searchView.n0.setVisibility(visibility);
                searchView.p();
                searchView.s();
                s.toString();
                break;
            case 3:
            default:
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                InputField inputField = (InputField) this.view;
                // error is cleared before the callbacks run, so one edit fires
                // updateBackground and onFixed once, and later edits skip them while the flag
                // stays false.
                if (inputField.error) {
                    inputField.error = false;
                    inputField.updateBackground();
                    Function0 onFixed = inputField.getOnFixed();
                    if (onFixed != null) {
                        onFixed.invoke();
                    }
                }
                break;
            default:
                CodeInputView codeInput = (CodeInputView) this.view;
                String code = codeInput.getCode();
                // Any non-empty code clears a shown error, so typing after an error hides it.
                if (codeInput.errorShown && code.length() > 0) {
                    codeInput.errorShown = false;
                }
                codeInput.updateCells();
                // Keeps the cursor at the end so input always appends.
                if (codeInput.getEdit().getSelectionStart() != code.length()) {
                    codeInput.getEdit().setSelection(code.length());
                }
                // Fire the completion callback once, when the sixth digit is entered
                boolean completed = code.length() == 6 && codeInput.lastLength < 6;
                // lastLength is updated only after the comparison above. Going from 5 to 6
                // characters fires onComplete, editing while at 6 does not, and deleting to 5 then
                // retyping fires it again.
                codeInput.lastLength = code.length();
                if (completed) {
                    Function1 onComplete = codeInput.getOnComplete();
                    if (onComplete != null) {
                        // onComplete receives the full code string.
                        onComplete.invoke(code);
                    }
                }
                break;
        }
    }

    private final void onTextPreviewed(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextReverted(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextCommitted(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextSegmentChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextDeleted(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextInserted(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextReplaced(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEditableCleared(Editable editable) {
    }

    private final void onEditableSettled(Editable editable) {
    }

    private final void onEditableUpdated(Editable editable) {
    }
}
