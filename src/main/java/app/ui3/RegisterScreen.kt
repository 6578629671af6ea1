/*
 * Builds the account-creation form: name, email and password fields, a terms checkbox with
 * tappable links, a primary button and a sign-in link. The init block lays the column out top to
 * bottom, chains keyboard focus from name to email to password, and sends both the password
 * field's Done action and the primary button to register(). register() checks the inputs in a
 * fixed order and reports only the first failure through showError. When every check passes it
 * posts a JSON body to /register and hands an AuthCall the email, a digest, the password and the
 * name. The checkbox handler shares errorMessage and pendingMessage with updateServerText.
 */
package app.ui3

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import errors.errorMessageFor
import org.json.JSONObject
import app.ui2.ButtonVariant
import app.ui2.Strings
import app.ui2.TypefaceCache
import app.ui2.ViewStyles.viewDpToPx
import util.hideKeyboard
import java.security.MessageDigest

class RegisterScreen(
    pages: PageStack,
    initialEmail: String? = null,
    initialName: String? = null,
    message: String? = null
) : BaseFormView(pages, Screen.REGISTER) {
    val nameField = InputField(context, Strings.localize("Имя"), FieldKind.NAME)
    val emailField = InputField(context, Strings.localize("Почта"), FieldKind.EMAIL)
    val passwordField = InputField(context, Strings.localize("Пароль"), FieldKind.NEW_PASSWORD)
    /**
     * The checkbox handler clears these two together and then calls updateServerText.
     */
    var pendingMessage: String? = null
    var errorMessage: String? = null
    val termsCheckBox = CheckBoxView(context)

    init {
        toolbar.setTitle(Strings.localize("Новый аккаунт"))
        addTextDefault(Strings.localize("Аккаунт хранит ваши эффекты и черновики, и после переустановки приложения они вернутся."))
        message?.let {
            addTextDefault(it, Color.WHITE)
        }
        // This notice appears only when a token is already stored. register() sends that same
        // token with the request.
        if (AccountManager.getToken(context) != null) {
            addTextDefault(Strings.localize("Эффекты, которые вы публиковали с этого устройства без аккаунта, перейдут в аккаунт, когда вы войдёте."), 0x80FFFFFF.toInt())
        }
        buildTermsView()
        addFieldAt(nameField, 8f)
        initialName?.let {
            nameField.value = it
        }
        nameField.help = Strings.localize("Это имя будет стоять под вашими эффектами.")
        addField(emailField)
        emailField.edit.hint = "name@example.com"
        initialEmail?.let {
            emailField.value = it
        }
        addField(passwordField)
        passwordField.help = Strings.localize("Не короче 8 символов")
        // Focus moves from name to email to password. Done on the password field submits through
        // register() instead of moving on.
        nameField.setNextAction(emailField)
        emailField.setNextAction(passwordField)
        passwordField.setOnDone { register() }
        val termsRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.TOP
            addView(
                termsCheckBox,
                LinearLayout.LayoutParams(
                    viewDpToPx(this@RegisterScreen, 48f),
                    viewDpToPx(this@RegisterScreen, 48f)
                )
            )
        }
        val termsText = Strings.localize("Принимаю условия использования и подтверждаю знакомство с политикой конфиденциальности")
        val termsLabel = SpannableStringBuilder(termsText).apply {
            // Both links open TERMS or PRIVACY through pages.open, on top of this screen. The
            // sign-in link below uses pages.replace instead.
            linkifyText(this, termsText, Strings.localize("условия использования")) { pages.open(Screen.TERMS, true) }
            linkifyText(this, termsText, Strings.localize("политикой конфиденциальности")) { pages.open(Screen.PRIVACY, true) }
        }
        val termsLabelView = TextView(context).apply {
            text = termsLabel
            textSize = 14f
            setTextColor(0x80FFFFFF.toInt())
            typeface = TypefaceCache.typeface(this.context, 400)
            setLineSpacing(0f, 1.2f)
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            // Returning false leaves the event to LinkMovementMethod, so links still fire.
            // performClick on ACTION_UP is an extra step added beside that.
            setOnTouchListener { targetView, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    targetView.performClick()
                }
                false
            }
        }
        val termsLabelParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            // The negative start margin pulls the label toward the 48dp checkbox. The top margin
            // moves the label's first line down next to the box.
            marginStart = viewDpToPx(this@RegisterScreen, -2f)
            topMargin = viewDpToPx(this@RegisterScreen, 13f)
        }
        termsRow.addView(termsLabelView, termsLabelParams)
        termsCheckBox.contentDescription = termsText
        // Toggling the box has an effect only while this screen is current and an error is set.
        // Otherwise it does nothing.
        termsCheckBox.onChange = {
            if (pages.currentScreen == Screen.REGISTER && errorMessage != null) {
                errorMessage = null
                pendingMessage = null
                updateServerText()
            }
        }
        addToColumn(termsRow, 10f)
        (termsRow.layoutParams as LinearLayout.LayoutParams).marginStart = -viewDpToPx(this, 10f)
        setPrimaryButton(GoogleButton(context, Strings.localize("Продолжить"))) { register() }
        addLink(Strings.localize("Уже есть аккаунт? Войти"), ButtonVariant.DIM, 12f) { pages.replace(Screen.SIGN_IN) }
    }

    override fun onReset() {
        // Focus the first field that is still blank
        val focusTarget = when {
            nameField.value.isBlank() -> nameField
            emailField.value.isBlank() -> emailField
            else -> passwordField
        }
        focusField(focusTarget)
    }

    fun register() {
        hideKeyboard(this)
        // The name is trimmed and the email goes through normalizeText. The password is used
        // exactly as typed, so leading or trailing spaces count toward it.
        val name = nameField.value.trim()
        val email = normalizeText(emailField.value)
        val password = passwordField.value
        // Only the first failing check is reported. For example, an empty name with a bad email
        // shows just the name error. An empty email gets its own message before the format check
        // runs.
        when {
            !isValidName(name) -> showError(errorMessageFor("bad_name", AuthStep2.REGISTER, null, null), nameField)
            email.isEmpty() -> showError(Strings.localize("Введите почту"), emailField)
            !isValidEmail(email) -> showError(Strings.localize("Проверьте адрес почты"), emailField)
            !isValidPassword(password) -> showError(errorMessageFor("bad_password", AuthStep2.REGISTER, null, null), passwordField)
            // No field is passed here, so this error is shown without pointing at an input.
            !termsCheckBox.checked -> showError(Strings.localize("Чтобы продолжить, примите условия использования и ознакомьтесь с политикой конфиденциальности"))
            else -> {
                // The accepted terms version switches at a fixed moment in time
                val body = JSONObject()
                    .put("email", email)
                    .put("password", password)
                    .put("name", name)
                    .put("terms", if (System.currentTimeMillis() >= 1797894480000L) "2026-12-22" else "2026-10-08")
                    .put("lang", ApiClient.languageCode())
                // The newline separators keep the three values apart inside the hashed string.
                val rawInput = "$name\n$email\n$password"
                // Lowercase hex SHA-256 of name, email and password
                val secret = MessageDigest.getInstance("SHA-256").digest(rawInput.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
                // The stored token goes along with the request, or null when none is saved.
                // AuthCall gets the email, the digest, the raw password and the name.
                postRequest(primary, "/register", body, AccountManager.getToken(context), null, AuthCall(this, email, secret, password, name))
            }
        }
    }
}
