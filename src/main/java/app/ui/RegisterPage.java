/*
 * Builds the registration form and then validates and submits it. The form has name, email and
 * password fields, a consent checkbox whose sentence carries two link spans, a continue button,
 * and a button that goes back to sign-in. The constructor chains the fields' keyboard actions. The
 * password field's submit action and the primary button get LinkAction objects with codes 0 and 1.
 * submitRegistration checks the fields one by one, stops at the first failure, and otherwise posts
 * a JSON body to /register. The response is handled by RegisterCallback, which receives the email,
 * a SHA-256 hex digest and the password.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import actions.CameraCallbacks;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Lazy;

public final class RegisterPage extends PageView {
    public String pendingName;
    public String pendingEmail;
    public final PasswordField emailField;
    public final PasswordField nameField;
    public final PasswordField passwordField;
    public final CheckBoxView termsCheckbox;

    public RegisterPage(PageHost pageHost, String email) {
        super(pageHost, AuthScreen.REGISTER);
        Intrinsics.checkNotNullParameter(pageHost, "pages");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.nameField = new PasswordField(context, Translations.translate("Имя"), CredentialField.NAME);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.emailField = new PasswordField(context2, Translations.translate("Почта"), CredentialField.EMAIL);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.passwordField = new PasswordField(context3, Translations.translate("Пароль"), CredentialField.NEW_PASSWORD);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.termsCheckbox = new CheckBoxView(context4);
        addHeading(Translations.translate("Новый аккаунт"));
        addText(this, Translations.translate("Аккаунт хранит ваши эффекты и черновики, и после переустановки приложения они вернутся."), 0.0f, 0, 14);
        // The extra note about effects published without an account is added only when AuthService
        // reports anonymous effects for this page.
        if (AuthService.hasAnonymousEffects(this)) {
            addText(this, Translations.translate("Эффекты, которые вы публиковали с этого телефона без аккаунта, перейдут в аккаунт, когда вы войдёте."), 14.0f, AppColors.white40, 8);
        }
        addField(this.nameField, 8.0f);
        this.nameField.setHelp(Translations.translate("Это имя будет стоять под вашими эффектами."));
        addField(this, this.emailField);
        this.emailField.getEdit().setHint("name@example.com");
        // A null email leaves the field empty, while a non-null one pre-fills it, for example when
        // arriving from sign-in.
        if (email != null) {
            this.emailField.setValue(email);
        }
        addField(this, this.passwordField);
        this.passwordField.setHelp(Translations.translate("Не короче 8 символов"));
        // Moving to the next field goes name to email to password; the password field's submit
        // action is LinkAction code 0.
        this.nameField.configureNext(this.emailField);
        this.emailField.configureNext(this.passwordField);
        this.passwordField.configureSubmit(new LinkAction(this, 0));
        Context context5 = getContext();
        LinearLayout linearLayout = new LinearLayout(context5);
        // Orientation 0 is horizontal and gravity 48 is top, so the checkbox and the text line up
        // at their top edges.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(48);
        // The checkbox is a 24dp square, moved down 1dp so it sits level with the first text line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(this, 24.0f), ViewUtils.dpToPx(this, 24.0f));
        layoutParams.topMargin = ViewUtils.dpToPx(this, 1.0f);
        linearLayout.addView(this.termsCheckbox, layoutParams);
        String consentText = Translations.translate("Принимаю условия использования и политику конфиденциальности");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(consentText);
        String termsText = Translations.translate("условия использования");
        LinkAction linkAction = new LinkAction(this, 2);
        // The span is attached only when the returned start is non-negative, and it then covers
        // termsText.length() characters from there. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        int termsStart = p3.c_2.Y(6, consentText, termsText, false);
        if (termsStart >= 0) {
            spannableStringBuilder.setSpan(new LinkSpan(linkAction), termsStart, termsText.length() + termsStart, 33);
        }
        String privacyText = Translations.translate("политику конфиденциальности");
        LinkAction linkAction2 = new LinkAction(this, 3);
        int privacyStart = p3.c_2.Y(6, consentText, privacyText, false);
        if (privacyStart >= 0) {
            spannableStringBuilder.setSpan(new LinkSpan(linkAction2), privacyStart, privacyText.length() + privacyStart, 33);
        }
        Context context6 = getContext();
        TextView textView = new TextView(context6);
        textView.setText(spannableStringBuilder);
        textView.setTextSize(14.0f);
        textView.setTextColor(AppColors.white65);
        GpuProbe gpuProbe = GpuProbe.primary;
        Context context7 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        textView.setTypeface(gpuProbe.getRegularTypeface(context7));
        textView.setLineSpacing(0.0f, 1.2f);
        // LinkMovementMethod makes the spans respond to taps, and highlight colour 0 is
        // transparent so a tapped link shows no coloured block.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        textView.setOnTouchListener(new TouchRouter(this, 1));
        // Width 0 with weight 1 makes the text fill whatever row width the checkbox leaves, and -2
        // is WRAP_CONTENT for its height.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams2.setMarginStart(ViewUtils.dpToPx(this, 12.0f));
        linearLayout.addView(textView, layoutParams2);
        // The checkbox's accessibility description is the whole consent sentence, links included.
        this.termsCheckbox.setContentDescription(consentText);
        this.termsCheckbox.setOnChange(new CameraCallbacks(13, this));
        addGroup(this, linearLayout, 20.0f);
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        LoadingButton loadingButton = new LoadingButton(context8, Translations.translate("Продолжить"));
        addPrimaryButton(this, loadingButton, new LinkAction(this, 1));
        addButton(Translations.translate("Уже есть аккаунт? Войти"), AppColors.white65, 12.0f, new NavigateAction(pageHost, 1));
    }

    @Override
    public final void onReload() {
        // Chooses a field to focus. Name is chosen when the b0 check holds for its value,
        // otherwise email when the check holds for the email value, otherwise password. The check
        // is made on the previously assigned field before it advances, so the password's own value
        // is never tested.
        List<PasswordField> arrayList = new ArrayList<>();
        arrayList.add(this.nameField);
        arrayList.add(this.emailField);
        arrayList.add(this.passwordField);
        List<PasswordField> list = arrayList;
        PasswordField passwordField = this.nameField;
        for (PasswordField passwordField2 : list) {
            if (p3.c_2.b0(passwordField.getValue())) {
                break;
            } else {
                passwordField = passwordField2;
            }
        }
        PageView.focusField(passwordField);
    }

    /**
     * Each failing check shows its message, and returns before any request is built, so at most
     * one error appears per attempt.
     */
    public final void submitRegistration() {
        try {
            AuthStep authStep = AuthStep.REGISTER;
            AuthService.clearErrors(this);
            PasswordField nameInput = this.nameField;
            String name = p3.c_2.l0(nameInput.getValue()).toString();
            String email = AuthService.normalizeEmail(this.emailField.getValue());
            String password = this.passwordField.getValue();
            Intrinsics.checkNotNullParameter(name, "s");
            String trimmedName = p3.c_2.l0(name).toString();
            // A name is a single line of 2 to 32 code points.
            boolean validName = true;
            // Any carriage return or line feed in the name makes it invalid.
            for (int i = 0; i < trimmedName.length(); i++) {
                char ch = trimmedName.charAt(i);
                if (ch == '\n' || ch == '\r') {
                    validName = false;
                    break;
                }
            }
            if (validName) {
                // The limits count code points, so a character stored as a surrogate pair counts
                // once. "Ab" (2) passes, one letter fails, and 33 code points fail.
                int nameCodePoints = trimmedName.codePointCount(0, trimmedName.length());
                validName = 2 <= nameCodePoints && nameCodePoints < 33;
            }
            if (!validName) {
                showError(AuthService.errorMessage("bad_name", authStep, null, null), nameInput);
                return;
            }
            // An empty email and a malformed one get different messages, and the empty case is
            // checked first.
            if (email.length() == 0) {
                showError(Translations.translate("Введите почту"), this.emailField);
                return;
            }
            if (!AuthService.isValidEmail(email)) {
                showError(Translations.translate("Проверьте адрес почты"), this.emailField);
                return;
            }
            // The accepted password length is 8 to 128 code points inclusive: 7 fails and 128
            // passes.
            int passwordCodePoints = password.codePointCount(0, password.length());
            if (passwordCodePoints < 8 || passwordCodePoints > 128) {
                showError(AuthService.errorMessage("bad_password", authStep, null, null), this.passwordField);
                return;
            }
            // The form-level error is shown without a field argument, because the checkbox is not
            // a PasswordField.
            if (!this.termsCheckbox.getChecked()) {
                showError(Translations.translate("Чтобы продолжить, примите условия использования и политику конфиденциальности"));
                return;
            }
            // The body also carries a fixed terms value that does not depend on the user's input.
            JSONObject body = new JSONObject().put("email", email).put("password", password).put("name", name).put("terms", "2026-10-03");
            Lazy lazy = ApiClient.apiExecutor;
            // put returns the same JSONObject, so body and request are one object that now also
            // has lang: "ru" unless the English flag is set.
            JSONObject request = body.put("lang", !Translations.isEnglish ? "ru" : "en");
            // Lowercase hex SHA-256 of name, email and password.
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // The fields are joined with '\n' before hashing. The name has already been checked to
            // contain no line breaks, so its boundary in the joined text is unambiguous.
            byte[] bytes = (name + '\n' + email + '\n' + password).getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            StringBuilder sb = new StringBuilder();
            // With an empty separator the output is 64 hex characters, two for each of the 32
            // digest bytes. %02x formats a Byte as unsigned, so byte -1 becomes "ff" and byte 10
            // becomes "0a".
            String separator = "";
            sb.append(separator);
            int count = 0;
            for (byte b : digest) {
                count++;
                if (count > 1) {
                    sb.append(separator);
                }
                sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append(separator);
            String digestHex = sb.toString();
            LoadingButton primary = getPrimary();
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Reads a token from the app-wide preferences. A token that is empty after the l0 call
            // is sent as null, the same as having none.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("qualaza", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            String token = sharedPreferences.getString("token", null);
            if (token != null) {
                token = p3.c_2.l0(token).toString();
                if (token.length() == 0) {
                    token = null;
                }
            }
            submitRequest(primary, "/register", request, token, null, new RegisterCallback(this, email, digestHex, password));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable object is what gets
        // thrown. The RuntimeException return type lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
