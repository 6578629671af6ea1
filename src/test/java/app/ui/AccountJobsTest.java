package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.qualaza.app.MainActivity;
import stubs.server.TestServer;

/** The account jobs (F1-F4): each goes through the app's own pages to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule public TestServer server = new TestServer();

    private MainActivity activity;

    private PageHost pages() {
        return activity.getAccountPages();
    }

    private Object top() {
        List stack = pages().pageStack;
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** PageHost drops a push within 300 ms of the last one, so the clock moves on as a user's taps and typing would. */
    private void push(PageView page) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        pages().pushPage(page);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button labelled text (through the row that holds the label), at a user's pace. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The last code the server mailed to email (its log stands for the mail). */
    private static String mailedCode(String email) throws Exception {
        List<String> lines = Files.readAllLines(Path.of(System.getProperty("stubs.server.data"), "server.log"));
        String code = null;
        for (String line : lines) {
            if (line.contains("mail to " + email + " ")) {
                code = line.substring(line.lastIndexOf("code ") + 5).trim();
            }
        }
        assertNotNull("no mail to " + email, code);
        return code;
    }

    /** Registers a new account from Settings' "Создать аккаунт" and the emailed code; it is then signed in. */
    private String register(String password) throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String email = "u" + id + "@example.com";
        activity.openSettings();
        tap(activity.getSettings(), "Создать аккаунт");
        RegisterPage register = (RegisterPage) top();
        register.nameField.setValue("Ann " + id);
        register.emailField.setValue(email);
        register.passwordField.setValue(password);
        register.termsCheckbox.performClick();
        tap(register, "Продолжить");
        await(() -> top() instanceof EmailCodePage);
        // The sixth digit sends the code.
        ((EmailCodePage) top()).codeInput.getEdit().setText(mailedCode(email));
        await(() -> AuthService.currentAccount != null);
        return email;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void registerWithTheMailedCodeSignsIn() throws Exception {
        start();
        String email = register("secret-pass-1");
        assertEquals(email, AuthService.currentAccount.email);
        Context prefs = activity.getApplicationContext();
        assertEquals(AuthService.currentAccount.token, AuthService.accountPrefs(prefs).getString("acct.token", null));
        assertTrue(pages().pageStack.isEmpty());
    }

    @Test
    public void signOutThenSignInWithEmailAndPassword() throws Exception {
        start();
        String email = register("secret-pass-2");
        AuthService.clearSession(activity);
        assertNull(AuthService.currentAccount);
        AccountPage signIn = new AccountPage(pages(), "account");
        push(signIn);
        signIn.firstField.setValue(email);
        signIn.secondField.setValue("secret-pass-2");
        signIn.login();
        await(() -> AuthService.currentAccount != null);
        assertEquals(email, AuthService.currentAccount.email);
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysSignedOut() throws Exception {
        start();
        String email = register("secret-pass-3");
        AuthService.clearSession(activity);
        AccountPage signIn = new AccountPage(pages(), "account");
        push(signIn);
        signIn.firstField.setValue(email);
        signIn.secondField.setValue("not-the-password");
        signIn.login();
        await(() -> signIn.getError().getVisibility() == 0);
        assertNull(AuthService.currentAccount);
        assertTrue(signIn.secondField.invalid || signIn.firstField.invalid);
    }

    @Test
    public void anEmptyEmailIsRefusedBeforeAnyRequest() {
        start();
        AccountPage signIn = new AccountPage(pages(), "account");
        push(signIn);
        signIn.login();
        assertEquals(0, signIn.getError().getVisibility());
        assertTrue(signIn.firstField.invalid);
    }

    @Test
    public void forgotAndResetThePassword() throws Exception {
        start();
        String email = register("secret-pass-4");
        AuthService.clearSession(activity);
        activity.openSettings();
        tap(activity.getSettings(), "Войти");
        ((AccountPage) top()).firstField.setValue(email);
        tap((View) top(), "Забыли пароль?");
        tap((View) top(), "Отправить код");
        await(() -> top() instanceof EmailCodePage);
        EmailCodePage reset = (EmailCodePage) top();
        reset.passwordField.setValue("new-pass-4x");
        reset.codeInput.getEdit().setText(mailedCode(email));
        tap(reset, "Сохранить пароль");
        await(() -> AuthService.currentAccount != null);
        assertEquals(email, AuthService.currentAccount.email);
        assertTrue(pages().pageStack.isEmpty());
    }

    @Test
    public void changeTheName() throws Exception {
        start();
        register("secret-pass-5");
        RecoveryScreen name = new RecoveryScreen(pages());
        push(name);
        name.input.setValue("Bob");
        name.submitName();
        await(() -> "Bob".equals(AuthService.currentAccount.name));
        assertEquals("Bob", AuthService.accountPrefs(activity).getString("acct.name", null));
    }

    @Test
    public void aChangedNameShowsOnTheHomesAvatar() throws Exception {
        start();
        register("secret-pass-12");
        RecoveryScreen name = new RecoveryScreen(pages());
        push(name);
        name.input.setValue("Zed");
        name.submitName();
        await(() -> "Zed".equals(AuthService.currentAccount.name));
        // The user goes back from the account pages and Settings to the home screen.
        while (activity.getSettings().getVisibility() == View.VISIBLE) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotNull(find(activity.getHome().avatarButton, "Z"));
    }

    @Test
    public void theProfileShowsTheServersCounts() throws Exception {
        start();
        register("secret-pass-6");
        ProfileView profile = new ProfileView(pages());
        push(profile);
        await(() -> profile.effectCount != null && profile.draftCount != null);
        assertEquals(0, profile.effectCount.intValue());
        assertEquals(0, AuthService.effectCount);
    }

    @Test
    public void aStoredAccountIsRestoredAtStartAndRefreshedWithMe() throws Exception {
        start();
        String email = register("secret-pass-7");
        String token = AuthService.currentAccount.token;
        AuthService.currentAccount = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(AuthService.currentAccount);
        assertEquals(token, AuthService.currentAccount.token);
        await(() -> AuthService.effectCount >= 0);
        assertEquals(email, AuthService.currentAccount.email);
    }

    @Test
    public void deleteTheAccountWithItsPassword() throws Exception {
        start();
        register("secret-pass-8");
        DeleteAccountDialog delete = new DeleteAccountDialog(pages(), null, null);
        push(delete);
        delete.passwordField.setValue("secret-pass-8");
        delete.confirmDelete();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AuthService.currentAccount == null);
        assertNull(AuthService.accountPrefs(activity).getString("acct.token", null));
    }
    @Test
    public void signOutFromTheProfileKeepsTheTokenForTheServersLogout() throws Exception {
        start();
        register("secret-pass-9");
        String token = AuthService.currentAccount.token;
        ProfileView profile = new ProfileView(pages());
        push(profile);
        new ActionRunner(profile, 0).invoke();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands the click on through its handler
        assertNull(AuthService.currentAccount);
        assertTrue(pages().pageStack.isEmpty());
        await(() -> !SignOutStore.hasSignOuts);
        Response me = java.util.concurrent.CompletableFuture.supplyAsync(() -> ApiClient.request("GET", "/me", null, token)).get();
        assertEquals(401, ((ErrorResponse) me).status);
    }

    @Test
    public void changeThePasswordThenSignInWithTheNewOne() throws Exception {
        start();
        String email = register("secret-pass-10");
        AccountPage change = new AccountPage(pages(), 1);
        push(change);
        change.firstField.setValue("secret-pass-10");
        change.secondField.setValue("fresh-pass-10");
        change.submitPasswordChange();
        await(() -> !change.requestInFlight);
        AuthService.clearSession(activity);
        AccountPage signIn = new AccountPage(pages(), "account");
        push(signIn);
        signIn.firstField.setValue(email);
        signIn.secondField.setValue("fresh-pass-10");
        signIn.login();
        await(() -> AuthService.currentAccount != null);
    }

    @Test
    public void changeTheEmailWithTheMailedCode() throws Exception {
        start();
        register("secret-pass-11");
        String newEmail = "n" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        AccountPage change = new AccountPage(pages(), 0);
        push(change);
        change.firstField.setValue(newEmail);
        change.secondField.setValue("secret-pass-11");
        change.submitEmailChange();
        await(() -> top() instanceof EmailCodePage);
        EmailCodePage code = (EmailCodePage) top();
        String mailed = mailedCode(newEmail);
        code.codeInput.getEdit().setText(mailed.substring(0, 5) + (mailed.charAt(5) == '0' ? '1' : '0'));
        code.submit();
        await(() -> code.getError().getVisibility() == 0);
        assertTrue(code.codeInput.error);
        assertTrue(code.codeInput.getCode().isEmpty());
        code.codeInput.getEdit().setText(mailed);
        code.submit();
        await(() -> newEmail.equals(AuthService.currentAccount.email));
    }
}
