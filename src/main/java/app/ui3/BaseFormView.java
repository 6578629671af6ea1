/*
 * Builds a scrolling form page whose column gets text, input fields, link labels, an error line
 * and a primary button, and keeps the focused field and that button visible as the keyboard insets
 * change. Subclasses fill the column through the add and set helpers; the error view and the last
 * button added (the anchor) are shared by showError, postRequest and scrollFocusIntoView.
 * postRequest sends at most one POST at a time, guarded by requestPending, and clears both error
 * views first. buildTermsView adds a Google sign-in block and shows it either at once or after the
 * RequestGate says it is ready, fetching "/google" through the controller when the gate asks for
 * it.
 */
package app.ui3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.app.MainActivity;

import app.ui2.BusyListener;
import app.ui2.ButtonVariant;
import app.ui2.ScrollFormPage;
import app.ui2.Strings;
import app.ui2.ThemeColors2;
import app.ui2.TypefaceCache;
import app.ui2.ViewStyles;
import app.util.AppUtils;
import app.camera.AppHelper;
import app.rotation.SystemInsets;
import app.gallery.DispatchClickListener;
import app.gallery.TaskRunner2;
import app.main.ActionTask;
import continuations.DispatchLambda;
import app.capture2.ValueFactory;
import app.forms.TabHost;
import app.callbacks.TabCallback;
import app.network.ApiRequester;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class BaseFormView extends ScrollFormPage {
    @NonNull
    public final PageStack pages;

    @NonNull
    public final Screen kind;

    public boolean googleShown;

    public final boolean wantsKeyboard;

    /**
     * Starts true; setAlive reports only the change from true to false, and scrollFocusIntoView
     * does nothing once it is false.
     */
    public boolean alive;

    /**
     * Set by postRequest; while true, further postRequest calls return without sending.
     */
    public boolean requestPending;

    /**
     * One shared error line; addButton and setPrimaryButton both add this same view to the column.
     */
    @NonNull
    public final ErrorTextView error;

    /**
     * Stays null unless buildTermsView has run; postRequest clears it only when it is set.
     */
    public ErrorTextView googleError;

    /**
     * Built with an ApiRequester, a TabCallback and a ValueFactory; buildTermsView later casts the
     * controller's clock to ValueFactory and its api to ApiRequester, so these argument types must
     * match.
     */
    @NonNull
    public final TabHost controller;

    public GoogleButton primary;

    /**
     * The button that was added last; scrollFocusIntoView keeps it on screen together with the
     * focused field and returns early while it is null.
     */
    public FrameLayout anchor;

    public BaseFormView(@NonNull PageStack pages, @NonNull Screen kind) {
        super(pages.getContext());
        alive = true;
        wantsKeyboard = true;
        this.pages = pages;
        this.kind = kind;
        error = new ErrorTextView(getContext());
        getHeader().setOnBack(new NavigationTask(this, 0));
        // The controller is created last, after pages and kind are assigned, because the
        // TabCallback receives this form.
        controller = new TabHost(new ApiRequester(1), new TabCallback(3, this), new ValueFactory(20));
    }

    @NonNull
    public final PageStack getPages() {
        return pages;
    }

    @NonNull
    public final Screen getKind() {
        return kind;
    }

    public final MainActivity getA() {
        // Returns whatever activity the page stack holds, so it depends on pages having one.
        return pages.getActivity();
    }

    // The same activity under the names the other callers use.
    public final MainActivity getActivity() {
        return getA();
    }

    public final MainActivity getHost() {
        return getA();
    }

    public final boolean getGoogleShown() {
        return googleShown;
    }

    @Override
    public boolean getLimitsColumn() {
        return true;
    }

    public boolean getWantsKeyboard() {
        return wantsKeyboard;
    }

    public final boolean getAlive() {
        return alive;
    }

    @NonNull
    public final ErrorTextView getError() {
        return error;
    }

    public final GoogleButton getPrimary() {
        return primary;
    }

    public final void setPrimary(GoogleButton googleButton) {
        primary = googleButton;
    }

    public void onPrepare() {
    }

    public void onResume2() {
    }

    public void onAliveChanged() {
    }

    public void onReset() {
    }

    /**
     * Calls onAliveChanged only on a true to false change; setting false twice, or setting true,
     * fires nothing. For example alive=true with setAlive(false) fires once, and a second
     * setAlive(false) does not.
     */
    public final void setAlive(boolean z) {
        boolean z2;
        boolean z3 = alive;
        if (z3 && !z) {
            z2 = true;
        } else {
            z2 = false;
        }
        alive = z;
        if (z2) {
            onAliveChanged();
        }
    }

    /**
     * Adds a centered label to the column, with f as the top margin in dp; the click goes through
     * a ConditionalTask that wraps function0.
     */
    public final TextView addLink(String str, ButtonVariant buttonVariant, float f, Function0 function0) {
        Context context = getContext();
        TextView createLabelView = AppUtils.createLabelView(context, str, buttonVariant, new ConditionalTask(this, function0, 1));
        ViewGroup col = getCol();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = ViewStyles.viewDpToPx(this, f);
        layoutParams.gravity = 1;
        col.addView(createLabelView, layoutParams);
        return createLabelView;
    }

    /**
     * Every field added here gets the form's focus and fixed handlers, so fields added straight to
     * the column miss them.
     */
    public final void addFieldAt(@NonNull InputField inputField, float f) {
        inputField.setOnFocus(new ActionHandler(this, 2));
        inputField.setOnFixed(new NavigationTask(this, 3));
        ViewGroup col = getCol();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ViewStyles.viewDpToPx(this, f);
        col.addView(inputField, layoutParams);
    }

    public static void addField(BaseFormView form, InputField inputField) {
        // Uses a 16 dp top margin, the default spacing between fields.
        form.addFieldAt(inputField, 16.0f);
    }

    public static void focusField(@NonNull InputField inputField) {
        inputField.getEdit().requestFocus();
        // Focus is requested before the keyboard is shown so that the keyboard targets this edit.
        AppUtils.showKeyboard(inputField.getEdit());
    }

    /**
     * Adds the shared error line and then the button below it, and makes the button the anchor.
     * Because the error view is a single instance, only one of addButton and setPrimaryButton
     * should run, and only once, since Android will not add a view that already has a parent.
     */
    public final void addButton(@NonNull GoogleSignInButton googleSignInButton, String str, Function0 function0) {
        googleSignInButton.setContentDescription(Strings.localize(str));
        ViewGroup col = getCol();
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(-1, -2);
        errorParams.topMargin = ViewStyles.viewDpToPx(this, 24.0f);
        errorParams.setMarginStart(ViewStyles.viewDpToPx(this, 2.0f));
        col.addView(error, errorParams);
        // The click handler is a ConditionalTask around function0, unlike setPrimaryButton, which
        // passes function0 straight to the dispatcher.
        ConditionalTask onClick = new ConditionalTask(this, function0, 0);
        googleSignInButton.setOnClickListener(new DispatchClickListener(googleSignInButton, 10, onClick));
        ViewGroup col1 = getCol();
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.topMargin = ViewStyles.viewDpToPx(this, 14.0f);
        col1.addView(googleSignInButton, buttonParams);
        anchor = googleSignInButton;
    }

    public static void setPrimaryButton(BaseFormView form, GoogleButton googleButton, Function0 function0) {
        ViewGroup col = form.getCol();
        ErrorTextView errorView = form.error;
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(-1, -2);
        errorParams.topMargin = ViewStyles.viewDpToPx(form, 24.0f);
        errorParams.setMarginStart(ViewStyles.viewDpToPx(form, 2.0f));
        col.addView(errorView, errorParams);
        googleButton.setOnClickListener(new DispatchClickListener(googleButton, 9, function0));
        ViewGroup col1 = form.getCol();
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.topMargin = ViewStyles.viewDpToPx(form, 14.0f);
        col1.addView(googleButton, buttonParams);
        // Records the button as primary as well as the anchor; addButton sets only the anchor.
        form.setPrimary(googleButton);
        form.anchor = googleButton;
    }

    /**
     * Marks every given field as in error and redraws its background, then moves focus to the
     * first field unless it already has it. With no fields, firstOrNull returns null and focus is
     * left as it is. The post runs after this call returns.
     */
    public final void showError(@NonNull String str, @NonNull InputField... inputFieldArr) {
        error.showError(str);
        for (InputField inputField : inputFieldArr) {
            inputField.error = true;
            inputField.updateBackground();
        }
        InputField inputField2 = (InputField) ArraysKt.firstOrNull((Object[]) inputFieldArr);
        if (inputField2 != null && !inputField2.getEdit().hasFocus()) {
            inputField2.getEdit().requestFocus();
        }
        post(new ScreenRunnable(this, 1));
    }

    public final void showResult(@NonNull ApiResult apiResult, AuthStep2 cardData, InputField... inputFieldArr) {
        // The message comes from AppHelper.replyMessage, and the fields are passed on as a copy of
        // the array.
        showError(AppHelper.replyMessage(apiResult, cardData), Arrays.copyOf(inputFieldArr, inputFieldArr.length));
    }

    public final void bindButton(@NonNull GoogleSignInButton googleSignInButton, @NonNull ErrorTextView errorTextView, AuthStep matcher, Function1 onResult) {
        // A fresh TabHost wraps this button and error view, and the form-wide controller binds it
        // with the matcher and result callback.
        TabHost tabHost = new TabHost(this, googleSignInButton, errorTextView);
        controller.bind(tabHost, matcher, onResult);
    }

    /**
     * Bits of i2 choose the defaults: bit 2 sets size 15 instead of 14, bit 4 replaces the colour
     * i with a fixed one, and bit 8 sets the top margin to 0 instead of 16 dp. For example, i2 = 6
     * gives size 15, the fixed colour and a 16 dp top margin.
     */
    public static void addTextDefault(BaseFormView form, CharSequence charSequence, int i, int i2) {
        float size = (i2 & 2) != 0 ? 15.0f : 14.0f;
        if ((i2 & 4) != 0) {
            i = -2130706433;
        }
        form.addTextView(charSequence, size, i, (i2 & 8) != 0 ? 0.0f : 16.0f);
    }

    /**
     * Both f and f2 are in dp: f is the text size and f2 the top margin, and the bottom margin is
     * always 8 dp.
     */
    @NonNull
    public final TextView addTextView(@NonNull CharSequence charSequence, float f, int i, float f2) {
        TextView textView = new TextView(getContext());
        textView.setText(charSequence);
        textView.setTextSize(f);
        textView.setTextColor(i);
        Context context = textView.getContext();
        textView.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 400));
        textView.setLineSpacing(0.0f, 1.2f);
        ViewGroup col = getCol();
        LinearLayout.LayoutParams matchWrapTopDp = new LinearLayout.LayoutParams(-1, -2);
        matchWrapTopDp.topMargin = ViewStyles.viewDpToPx(this, f2);
        matchWrapTopDp.bottomMargin = ViewStyles.viewDpToPx(this, 8.0f);
        col.addView(textView, matchWrapTopDp);
        return textView;
    }

    /**
     * Spans the column width with topDp as the top margin; buildTermsView uses it for the whole
     * Google block.
     */
    public static void addToColumn(BaseFormView form, ViewGroup vg, float topDp) {
        ViewGroup col = form.getCol();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ViewStyles.viewDpToPx(form, topDp);
        col.addView(vg, layoutParams);
    }

    public static void addButtonWithHint(BaseFormView form, GoogleSignInButton b, String label, String hintText, Function0 function0) {
        form.addButton(b, label, function0);
        String hint = Strings.localize(hintText);
        // The hint goes under the button with a 14 dp gap and the same size and colour as
        // addTextDefault uses without flags.
        form.addTextView(hint, 14.0f, -2130706433, 14.0f);
    }

    /**
     * Builds the Google sign-in block as one vertical group: the button, its own error line, the
     * terms sentence with two tappable phrases, and an "or" divider. The group starts hidden and
     * is added to the column with a 16 dp margin.
     */
    public static void buildTermsView(BaseFormView form) {
        Context context = form.getContext();
        GoogleSignInButton googleButton = new GoogleSignInButton(context);
        ErrorTextView googleError = new ErrorTextView(form.getContext());
        // Stored on the form so that postRequest can clear this error line too.
        form.googleError = googleError;
        LinearLayout linearLayout = new LinearLayout(form.getContext());
        linearLayout.setOrientation(1);
        linearLayout.setVisibility(8);
        boolean shouldFetch = false;
        linearLayout.setPadding(0, 0, 0, ViewStyles.viewDpToPx(linearLayout, 12.0f));
        linearLayout.addView(googleButton, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(-1, -2);
        errorParams.topMargin = ViewStyles.viewDpToPx(form, 10.0f);
        errorParams.setMarginStart(ViewStyles.viewDpToPx(form, 2.0f));
        linearLayout.addView(googleError, errorParams);
        String localize = Strings.localize("Продолжая, вы принимаете условия использования и подтверждаете, что ознакомились с политикой конфиденциальности.");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(localize);
        // Each phrase is localized on its own and has to appear inside the localized sentence; if
        // it does not, linkifyText leaves that phrase plain.
        linkifyText(spannableStringBuilder, localize, Strings.localize("условия использования"), new NavigationTask(form, 1));
        linkifyText(spannableStringBuilder, localize, Strings.localize("политикой конфиденциальности"), new NavigationTask(form, 2));
        TextView textView = new TextView(form.getContext());
        textView.setText(spannableStringBuilder);
        textView.setTextSize(13.0f);
        textView.setTextColor(-2130706433);
        Context context2 = textView.getContext();
        TypefaceCache typefaces = TypefaceCache.INSTANCE;
        textView.setTypeface(typefaces.getInterTypeface(context2, 400));
        textView.setGravity(1);
        textView.setLineSpacing(0.0f, 1.2f);
        // Without a LinkMovementMethod the CallbackSpans would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(-1, -2);
        matchWrapParams.topMargin = ViewStyles.viewDpToPx(form, 12.0f);
        linearLayout.addView(textView, matchWrapParams);
        // Divider row: line, "or" label, line
        LinearLayout dividerRow = new LinearLayout(form.getContext());
        dividerRow.setOrientation(0);
        dividerRow.setGravity(16);
        dividerRow.setImportantForAccessibility(4);
        View leftLine = new View(dividerRow.getContext());
        int lineColor = app.ui2.ThemeColors.dividerColor;
        leftLine.setBackgroundColor(lineColor);
        // Keeps the line at least 1 px tall when 0.5 dp converts to 0 on a low-density screen.
        int leftHeight = Math.max(1, ViewStyles.viewDpToPx(dividerRow, 0.5f));
        dividerRow.addView(leftLine, new LinearLayout.LayoutParams(0, leftHeight, 1.0f));
        Context labelContext = dividerRow.getContext();
        String orText = Strings.localize("или");
        Context typefaceContext = dividerRow.getContext();
        TextView orLabel = ViewStyles.createTextView(labelContext, orText, 13.0f, -2130706433, typefaces.getInterTypeface(typefaceContext, 400), 0.0f);
        ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.setMarginStart(ViewStyles.viewDpToPx(dividerRow, 12.0f));
        labelParams.setMarginEnd(ViewStyles.viewDpToPx(dividerRow, 12.0f));
        dividerRow.addView(orLabel, labelParams);
        View rightLine = new View(dividerRow.getContext());
        rightLine.setBackgroundColor(lineColor);
        int rightHeight = Math.max(1, ViewStyles.viewDpToPx(dividerRow, 0.5f));
        dividerRow.addView(rightLine, new LinearLayout.LayoutParams(0, rightHeight, 1.0f));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, -2);
        dividerParams.topMargin = ViewStyles.viewDpToPx(form, 20.0f);
        linearLayout.addView(dividerRow, dividerParams);
        addToColumn(form, linearLayout, 16.0f);
        // The Google button's click runs a TaskRunner2 that holds this button and its own error
        // view, not the form's shared one.
        TaskRunner2 onClick = new TaskRunner2(form, googleButton, googleError, 25);
        googleButton.setOnClickListener(new DispatchClickListener(googleButton, 10, onClick));
        TabHost controller = form.controller;
        ActionTask showGoogle = new ActionTask(form, 9, linearLayout);
        // The current time from the controller's clock goes to RequestGate.tryStart along with the
        // waiting request.
        long now = ((Number) ((ValueFactory) controller.clock).invoke()).longValue();
        // Show the Google block at once when the gate is ready, otherwise wait for it and fetch if needed
        if (RequestGate.authenticated) {
            showGoogle.invoke();
        } else {
            boolean enabled = RequestGate.notified;
            // tryStart decides whether this caller has to start the fetch; the result stays false
            // when the gate was already ready.
            shouldFetch = RequestGate.tryStart(now, new PendingRequest(showGoogle, null, enabled));
        }
        if (shouldFetch) {
            ((ApiRequester) controller.api).request("GET", "/google", null, null, new ResultHandler(controller, 1));
        }
    }

    /**
     * Marks only the first exact match of str2, case-sensitive, covering the span from indexOf up
     * to indexOf plus the length of str2; it does nothing when the phrase is missing.
     */
    public static void linkifyText(SpannableStringBuilder spannableStringBuilder, String str, String str2, Function0 function0) {
        int indexOf = StringsKt.indexOf(str, str2, 0, false);
        if (indexOf < 0) {
            return;
        }
        spannableStringBuilder.setSpan(new CallbackSpan(function0), indexOf, str2.length() + indexOf, 33);
    }

    /**
     * Sends a POST to path str with an optional JSON body and str2, and hands the reply to a
     * DispatchLambda along with onServer, the form, busyListener and onError. This method only
     * ever sets requestPending, and returns at once while it is set.
     */
    public final void postRequest(@Nullable BusyListener busyListener, @NonNull String str, @Nullable JSONObject jSONObject, @Nullable String str2, Function1 onServer, @Nullable Function1 onError) {
        if (this.requestPending) {
            return;
        }
        this.requestPending = true;
        if (busyListener != null) {
            busyListener.setBusy(true);
        }
        // Old errors are cleared before the request goes out, so a reply error shows on an empty
        // line.
        error.showError(null);
        ErrorTextView errorTextView = this.googleError;
        if (errorTextView != null) {
            errorTextView.showError(null);
        }
        ApiClient.requestAsync("POST", str, jSONObject, str2, new DispatchLambda(onServer, this, busyListener, onError, 4));
    }

    /**
     * Scrolls so that the column row holding the focused view and the anchor button are both
     * visible with a 16 dp margin. It does nothing when the form is no longer alive, when nothing
     * has focus, when there is no anchor, or when the focused view is not inside the column.
     */
    public final void scrollFocusIntoView() {
        if (alive) {
            View view = findFocus();
            if (view != null) {
                View view2 = anchor;
                if (view2 != null) {
                    // Walk up to the direct child of the column that holds the focused view
                    while (true) {
                        ViewParent parent2 = view.getParent();
                        View view3;
                        if (parent2 instanceof View) {
                            view3 = (View) parent2;
                        } else {
                            view3 = null;
                        }
                        if (view3 == null) {
                            view = null;
                            break;
                        }
                        if (view3 == getCol()) {
                            break;
                        }
                        view = view3;
                    }
                    if (view == null) {
                        return;
                    }
                    // top is the row's top edge and height is the anchor's bottom edge, both
                    // measured in column coordinates.
                    int top = view.getTop();
                    int top2 = view2.getTop();
                    int height = view2.getHeight() + top2;
                    int height2 = getScroll().getHeight();
                    int scrollY = getScroll().getScrollY();
                    int viewDpToPx = ViewStyles.viewDpToPx(this, 16.0f);
                    // Keep both the focused row and the anchor visible when they fit together
                    if (height2 > 0 && height > top && viewDpToPx * 2 + (height - top) <= height2) {
                        // Example with a 16 px margin: row top 400, anchor bottom 548, viewport
                        // 300, scrollY 0. The pair needs 32 + 148 = 180, which fits; i = 384, and
                        // 564 > 300, so scrollY = 564 - 300 = 264, which is below 384 and stays.
                        // The view then shows 264 to 564.
                        int i = top - viewDpToPx;
                        if (i < scrollY || height + viewDpToPx > scrollY + height2) {
                            // Aligns the anchor's bottom plus the margin with the viewport bottom,
                            // then caps at i so the row's top stays visible, and clamps at 0.
                            scrollY = (height + viewDpToPx) - height2;
                            if (scrollY > i) {
                                scrollY = i;
                            }
                            if (scrollY < 0) {
                                scrollY = 0;
                            }
                        }
                    }
                    // When the pair does not fit, or is already visible, scrollY keeps its current
                    // value and no scroll happens.
                    if (scrollY != getScroll().getScrollY()) {
                        getScroll().smoothScrollTo(0, scrollY);
                    }
                    return;
                }
            }
        }
    }

    public static void scrollAfterInsets(BaseFormView u_) {
        setInsets$lambda$0(u_);
    }

    private static final void setInsets$lambda$0(BaseFormView form) {
        form.scrollFocusIntoView();
    }

    @Override // app.ui2.ScrollFormPage
    public void setInsets(@NonNull SystemInsets systemInsets) {
        // Compared before super.setInsets so that it still reads the old bottom padding.
        boolean z = systemInsets.bottom != getPaddingBottom();
        super.setInsets(systemInsets);
        if (z) {
            // Posting runs the follow-up only after this call returns, and only when the bottom
            // inset changed.
            post(new ScreenRunnable(this, 3));
        }
    }

    public final boolean handleSignInError(@NonNull ApiResult apiResult) {
        // Handles only an ApiError whose code is "not_signed_in"; every other result returns false
        // for the caller to deal with.
        if ((apiResult instanceof ApiError) && ((ApiError) apiResult).code.equals("not_signed_in")) {
            MainActivity activity = getA();
            // Signs out through AppUtils and passes along whether AuthText reports the
            // account as deleted.
            app.ui.AuthService.handleDeletedAccount(activity, AuthText.isDeletedAccount(apiResult));
            return true;
        }
        return false;
    }
}
