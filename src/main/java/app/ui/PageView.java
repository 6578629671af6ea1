/*
 * Builds authentication-style pages inside a PageHost. The constructor lays out a back bar that
 * pops the page, a weighted ScrollView around the column col, and a hidden error line. Subclasses
 * append headings, text, fields and buttons to col, and addPrimaryButton places the error line and
 * the main LoadingButton last. Focus changes, inset changes and errors all lead to
 * scrollFocusLater, which scrolls so the focused field and the primary button are seen together.
 * submitRequest sends one POST at a time through ApiClient, and setAlive signals deactivation
 * through onDeactivate.
 */
package app.ui;

import static app.ui.ViewUtils.dpToPx;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui2.TypefaceCache;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

// Page scaffold: top bar with a back arrow, a scrollable column, an error line and a
// primary button. Subclasses fill `col` through the helpers below.
public abstract class PageView extends LinearLayout {
    public final PageHost pages;
    public final AuthScreen kind;
    public final boolean wantsKeyboard;
    /**
     * requestInFlight guards submitRequest; alive starts true and, once false, stops
     * scrollFocusLater from moving the scroll.
     */
    public boolean requestInFlight, alive = true;
    public final ScrollView scroll;
    public final LinearLayout col;
    public final OptionalTextView error;
    /**
     * Null until addPrimaryButton or setPrimary runs; while it is null, scrollFocusLater does
     * nothing.
     */
    public LoadingButton primary;

    public PageView(PageHost pages, AuthScreen kind) {
        super(pages.getContext());
        this.pages = pages;
        this.kind = kind;
        // Always true in this class; a subclass changes it only by overriding getWantsKeyboard.
        this.wantsKeyboard = true;
        setOrientation(VERTICAL);
        setBackgroundColor(ThemeColors.colorText);
        setClickable(true);
        var back = new FrameLayout(getContext());
        var arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.ic_back);
        arrow.setColorFilter(AppColors.white, android.graphics.PorterDuff.Mode.SRC_IN);
        arrow.setScaleType(ImageView.ScaleType.CENTER);
        arrow.setClickable(true);
        arrow.setContentDescription(Translations.translate("Назад"));
        arrow.setBackground(new android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(0x33FFFFFF), null, null));
        arrow.setOnClickListener(v -> pages.popPage());
        back.addView(arrow, new FrameLayout.LayoutParams(dpToPx(this, 48), dpToPx(this, 48), Gravity.START | Gravity.CENTER_VERTICAL) {{ setMarginStart(dpToPx(PageView.this, 8)); }});
        addView(back, new LayoutParams(-1, dpToPx(this, 56)));
        col = new LinearLayout(getContext());
        col.setOrientation(VERTICAL);
        col.setPadding(dpToPx(this, 24), dpToPx(this, 4), dpToPx(this, 24), dpToPx(this, 32));
        scroll = new ScrollView(getContext());
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setFillViewport(true);
        scroll.addView(col, new FrameLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1 lets the scroll take all the height left under the 56dp bar.
        addView(scroll, new LayoutParams(-1, 0, 1));
        error = new OptionalTextView(getContext());
        error.setTextColor(ThemeColors.colorError);
        error.setTextSize(14);
        error.setTypeface(TypefaceCache.INSTANCE.getRobotoRegular(getContext()));
        error.setLineSpacing(0, 1.15f);
        // The error line is built here but added to col only by addPrimaryButton, so it appears
        // just above the primary button.
        error.setVisibility(GONE);
        error.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    public boolean getWantsKeyboard() { return wantsKeyboard; }

    public final MainActivity getActivity() { return pages.getActivity(); }
    public final boolean getAlive() { return alive; }
    public final LinearLayout getCol() { return col; }
    public final OptionalTextView getError() { return error; }
    public final AuthScreen getKind() { return kind; }
    public final PageHost getPages() { return pages; }
    public final LoadingButton getPrimary() { return primary; }
    public final void setPrimary(LoadingButton primary) { this.primary = primary; }
    public final ScrollView getScroll() { return scroll; }

    public void onDeactivate() {}
    public void onActivate() {}
    public void onReload() {}

    /**
     * Only a change from true to false calls onDeactivate; turning alive back on calls no hook.
     */
    public final void setAlive(boolean alive) {
        boolean was = this.alive;
        this.alive = alive;
        if (was && !alive) onDeactivate();
    }

    public final void setInsets(SysInsets i) {
        // Only a change in bottom padding, as when the keyboard opens or closes, triggers the
        // refocus scroll.
        boolean keyboardMoved = i.bottom != getPaddingBottom();
        setPadding(i.left, i.top, i.right, i.bottom);
        // Re-check the focused field once the new padding has been laid out.
        if (keyboardMoved) post(this::scrollFocusLater);
    }

    // ─── building ────────────────────────────────────────────────────────────
    public final void addHeading(String text) {
        TextView heading = ViewUtils.createTextView(getContext(), text, 28, AppColors.white, TypefaceCache.INSTANCE.getRobotoMedium(getContext()), 0);
        heading.setLineSpacing(0, 1.1f);
        col.addView(heading, new LayoutParams(-1, -2) {{
            topMargin = dpToPx(PageView.this, 8); bottomMargin = dpToPx(PageView.this, 12); }});
    }

    // Bits of `defaults`: 2 uses size 15, 4 uses the body colour, 8 drops the 4dp top margin.
    public static TextView addText(PageView page, CharSequence text, float sizeSp, int color, int defaults) {
        float size = (defaults & 2) != 0 ? 15 : sizeSp;
        int textColor = (defaults & 4) != 0 ? AppColors.bodyText : color;
        float topDp = (defaults & 8) != 0 ? 0 : 4;
        var t = new TextView(page.getContext());
        t.setText(text);
        t.setTextSize(size);
        t.setTextColor(textColor);
        t.setTypeface(TypefaceCache.INSTANCE.getRobotoRegular(t.getContext()));
        t.setLineSpacing(0, 1.2f);
        page.col.addView(t, new LayoutParams(-1, -2) {{
            topMargin = dpToPx(page, topDp); bottomMargin = dpToPx(page, 8); }});
        return t;
    }

    /**
     * Pass -2 as heightPx for wrap content, as the static overload does.
     */
    public final void addGroup(ViewGroup group, float topMarginDp, int heightPx) {
        col.addView(group, new LayoutParams(-1, heightPx) {{ topMargin = dpToPx(PageView.this, topMarginDp); }});
    }
    public static void addGroup(PageView page, ViewGroup group, float topMarginDp) { page.addGroup(group, topMarginDp, -2); }

    public final void addField(PasswordField f, float topMarginDp) {
        // Both hooks rescroll so the field stays in view when it gains focus or reports onFixed;
        // the Kotlin lambdas must return Unit.
        f.setOnFocus(focused -> { scrollFocusLater(); return kotlin.Unit.INSTANCE; });
        f.setOnFixed(() -> { scrollFocusLater(); return kotlin.Unit.INSTANCE; });
        col.addView(f, new LayoutParams(-1, -2) {{ topMargin = dpToPx(PageView.this, topMarginDp); }});
    }
    public static void addField(PageView page, PasswordField f) { page.addField(f, 16); }

    public final TextView addButton(String label, int color, float topDp, Function0 onClick) {
        var c = getContext();
        var b = new TextView(c);
        b.setText(label);
        b.setTextSize(15);
        b.setTypeface(TypefaceCache.INSTANCE.getRobotoMedium(c));
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dpToPx(b, 16), dpToPx(b, 12), dpToPx(b, 16), dpToPx(b, 12));
        b.setBackground(new android.graphics.drawable.RippleDrawable(
            android.content.res.ColorStateList.valueOf(0x22FFFFFF), null, new RoundedRectDrawable(0xFFFFFFFF, LayoutUtils.dpToPx(b, 12))));
        b.setClickable(true);
        b.setOnClickListener(v -> onClick.invoke());
        // The button is wrap content and centred, unlike the full-width primary button.
        col.addView(b, new LayoutParams(-2, -2) {{ topMargin = dpToPx(PageView.this, topDp); gravity = Gravity.CENTER_HORIZONTAL; }});
        return b;
    }

    /**
     * Call this once per page: the shared error view is added here, and Android refuses to add a
     * view that already has a parent.
     */
    public static void addPrimaryButton(PageView page, LoadingButton button, Function0 onClick) {
        page.col.addView(page.error, new LayoutParams(-1, -2) {{ topMargin = dpToPx(page, 24); setMarginStart(dpToPx(page, 2)); }});
        button.setOnClickListener(v -> onClick.invoke());
        page.col.addView(button, new LayoutParams(-1, dpToPx(page, 52)) {{ topMargin = dpToPx(page, 14); }});
        page.primary = button;
    }

    public static void focusField(PasswordField field) {
        field.getEdit().requestFocus();
        AuthService.showKeyboard(field.getEdit());
    }

    // Scrolls so the focused field and the primary button are both visible when they fit.
    public final void scrollFocusLater() {
        if (!alive) return;
        View focused = findFocus();
        if (focused == null) return;
        LoadingButton action = primary;
        if (action == null) return;
        // Climb to the direct child of col that holds the focus.
        View child = focused;
        while (true) {
            ViewParent parent = child.getParent();
            View up = parent instanceof View ? (View) parent : null;
            // Reaching the root without meeting col means the focus lies outside the column, and
            // nothing is scrolled.
            if (up == null) { child = null; break; }
            if (up == col) break;
            child = up;
        }
        if (child == null) return;
        int top = child.getTop();
        int bottom = action.getTop() + action.getHeight();
        int viewport = scroll.getHeight();
        int target = scroll.getScrollY();
        int margin = dpToPx(this, 16);
        // Scrolling happens only when the span from field top to button bottom, plus a margin on
        // each side, fits the viewport, and only if either end is out of view. At density 3 with
        // top 400, bottom 900, viewport 700, scrollY 0 and margin 48, the span of 596 fits and 948
        // is past 700, so target is max(0, min(352, 248)) = 248, which shows 248 to 948.
        if (viewport > 0 && bottom > top && bottom - top + margin * 2 <= viewport) {
            int aboveFocus = top - margin;
            int belowAction = bottom + margin - viewport;
            if (aboveFocus < target || target + viewport < bottom + margin)
                target = Math.max(0, Math.min(aboveFocus, belowAction));
        }
        if (target != scroll.getScrollY()) scroll.smoothScrollTo(0, target);
    }

    // ─── async helper ─────────────────────────────────────────────────────────
    public final void showError(String text, PasswordField... fields) {
        error.setTextOrHide(text);
        // Each passed field is flagged invalid and has its border redrawn before focus moves.
        for (var f : fields) { f.invalid = true; f.updateBorder(); }
        PasswordField first = (PasswordField) t2.h_2.J(fields);
        if (first != null && !first.getEdit().hasFocus()) first.getEdit().requestFocus();
        // Scroll after the error line has been laid out.
        post(this::scrollFocusLater);
    }


    public final void showResult(Response r, AuthStep step, PasswordField... fields) {
        showError(AuthService.errorMessage(r, step), Arrays.copyOf(fields, fields.length));
    }

    // Handles a not-signed-in response; returns true when it was one.
    public final boolean handleAuthError(Response r) {
        // Only an ErrorResponse with code not_signed_in counts; anything else returns false so the
        // caller handles it.
        if (!(r instanceof ErrorResponse) || !((ErrorResponse) r).code.equals("not_signed_in")) return false;
        MainActivity activity = getActivity();
        JSONObject body = ((ErrorResponse) r).details;
        // Missing details, or a reason other than deleted, are treated as an ordinary sign-out
        // with deleted false.
        boolean deleted = "deleted".equals(body != null ? AuthService.optStringOrNull(body, "reason") : null);
        AuthService.handleDeletedAccount(activity, deleted);
        return true;
    }

    // Ignores new submits while a request is in flight.
    public final void submitRequest(LoadingButton button, String endpoint, JSONObject body,
                             String desc, Function1 handler, Function1 onError) {
        // Only this method sets requestInFlight and nothing here resets it, so later submits are
        // dropped until it is set back to false. The button shows busy and the error line is
        // cleared before the POST is sent.
        if (requestInFlight) return;
        requestInFlight = true;
        if (button != null) button.setBusy(true);
        error.setTextOrHide(null);
        ApiClient.postAsync("POST", endpoint, body, desc,
            new RegisterCallback(handler, this, button, onError));
    }
}
