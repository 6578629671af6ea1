/*
 * A six-box code entry. One transparent EditText over a row of six TextView cells takes the input,
 * and updateCells copies each character into its cell and redraws the cell outlines. The input
 * filters allow only digits and at most six characters. The text watcher and focus listener
 * registered in the constructor connect edits and focus changes to this view.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class VerificationCodeView extends FrameLayout {
    public int maxLength;
    /**
     * When set, every cell outline uses the error color.
     */
    public boolean error;
    public Function1 completeListener;
    public Function1 focusListener;
    public final EditText editText;
    public final ArrayList<TextView> cells;

    public VerificationCodeView(Context context) {
        super(context);
        this.editText = new EditText(context);
        this.cells = new ArrayList<>();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        int i = 0;
        // Builds exactly six cells, which matches the length filter of 6 and the cap of 5 in
        // updateCells.
        do {
            Typeface typeface = GpuProbe.primary.getMediumTypeface(context);
            TextView cell = ViewUtils.createTextView(context, "", 24.0f, AppColors.white, typeface, 0.0f);
            cell.setGravity(17);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the cells are hidden from accessibility, and
            // the EditText's content description speaks for the code.
            cell.setImportantForAccessibility(2);
            this.cells.add(cell);
            // Width 0 with weight 1 splits the row evenly, and cells after the first get an 8 dp
            // start margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0f);
            if (i > 0) {
                params.setMarginStart(ViewUtils.dpToPx(this, 8.0f));
            }
            row.addView(cell, params);
            i++;
        } while (i < 6);
        addView(row, new FrameLayout.LayoutParams(-1, -1));
        // Invisible field that receives the typed digits; the cells only display them
        EditText edit = this.editText;
        edit.setBackground(null);
        // Color 0 is fully transparent, so the field still takes taps and focus across the whole
        // view while only the cells show digits.
        edit.setTextColor(0);
        edit.setHighlightColor(0);
        edit.setCursorVisible(false);
        edit.setInputType(2);
        edit.setImeOptions(268435462);
        edit.setSingleLine(true);
        edit.setContentDescription(Translations.translate("Код из письма"));
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        // Filters run in array order: non-digits are stripped first, then the 6-character cap
        // applies to what remains.
        edit.setFilters(new InputFilter[]{DigitsOnlyFilter.INSTANCE, lengthFilter});
        if (Build.VERSION.SDK_INT >= 26) {
            // Autofill hints need API 26, so older devices skip them.
            edit.setAutofillHints(new String[]{"emailOTPCode"});
        }
        addView(this.editText, new FrameLayout.LayoutParams(-1, -1));
        this.editText.addTextChangedListener(new FieldTextWatcher(this, 1));
        this.editText.setOnFocusChangeListener(new FocusListener(this, 1));
        // Runs once so the empty cells get their backgrounds before any input arrives.
        updateCells();
    }

    public final EditText getEdit() {
        return this.editText;
    }

    public final Function1 getOnFocus() {
        return this.focusListener;
    }

    public final void setOnFocus(Function1 listener) {
        this.focusListener = listener;
    }

    public final Function1 getOnComplete() {
        return this.completeListener;
    }

    public final void setOnComplete(Function1 listener) {
        this.completeListener = listener;
    }

    public final void updateCells() {
        String str = getCode();
        boolean hasFocus = this.editText.hasFocus();
        float radius = LayoutUtils.dpToPx(this, 12.0f);
        ArrayList<TextView> arrayList = this.cells;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = arrayList.get(i);
            Character ch;
            // Each cell shows the code character at its index, or blank past the end.
            if (i >= 0 && i < str.length()) {
                ch = str.charAt(i);
            } else {
                ch = null;
            }
            String text;
            if (ch == null || (text = String.valueOf(ch.charValue())) == null) {
                text = "";
            }
            textView.setText(text);
            // The highlighted cell is the next empty one, capped at the last. With 3 digits cell 3
            // is highlighted, and with 6 digits cell 5 is.
            boolean focused = hasFocus && i == Math.min(str.length(), 5);
            int stroke;
            // Error takes priority over focus. Otherwise only the focused cell gets a visible
            // outline, and the rest get stroke color 0.
            if (this.error) {
                stroke = ThemeColors.colorError;
            } else {
                stroke = focused ? ThemeColors.colorOverlay : 0;
            }
            // A new drawable is made for each cell on every update, using the surface color, the
            // chosen stroke color, 1.5 dp and four 12 dp radii.
            arrayList.get(i).setBackground(new RoundedRectDrawable(ThemeColors.colorSurface, stroke, LayoutUtils.dpToPx(this, 1.5f), new float[]{radius, radius, radius, radius}, 104));
        }
    }

    public final String getCode() {
        String text;
        Editable editable = this.editText.getText();
        // A null Editable yields an empty string, so callers never get null.
        return (editable == null || (text = editable.toString()) == null) ? "" : text;
    }
}
