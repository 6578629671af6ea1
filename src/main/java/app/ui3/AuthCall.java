/*
 * Runs one of three behaviours, chosen by the label that each constructor sets. Label 0 sends an
 * HTTP request to the base URL passed as input and returns an ApiResult. Label 1 posts an ID token
 * to /google and updates the sign-in views. Label 2 routes a registration ApiResult to the code
 * page or to error display. The Object fields are reused with different types for each label, so a
 * field's meaning depends on which constructor filled it.
 */
package app.ui3;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

import app.functions.ValueCallback2;
import kotlin.jvm.internal.Intrinsics;
import app.forms.TabHost;
import app.network.ApiRequester;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.common.AppSettings;
import app.capture.AppInfo;
import app.capture.FetchFailedException;
import app.capture.TimeoutFetchException;
import app.camera.AppHelper;
import app.author.MarkSync;
import app.author.OrderSync;
import app.scheduling.MaintenanceTask;
import kotlin.text.Charsets;
import app.ui.SignOutStore;

public final class AuthCall implements ValueCallback2 {
    /**
     * Fixed by the constructor (0, 1 or 2) and read by invokeSuspend to pick a branch; the meaning
     * of the other fields follows from it.
     */
    public final int label;
    public final String method;
    public final Object path;
    public final Object body;
    public final Object token;
    public final Object header;

    /**
     * Label 0 constructor. A null body means no output stream is opened and no Content-Type is
     * set; a null header means no request-id header is sent.
     */
    public AuthCall(String method, String path, byte[] body, String token, String header) {
        this.label = 0;
        this.method = method;
        this.path = path;
        this.body = body;
        this.token = token;
        this.header = header;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        try {
            switch (label) {
                case 0: {
                    String method = this.method;
                    String path = (String) this.path;
                    byte[] body = (byte[]) this.body;
                    String token = (String) this.token;
                    String requestId = (String) this.header;
                    String base = (String) input;
                    HttpURLConnection connection = null;
                    // These two flags record how far the request got, so that the catch block can
                    // tell three cases apart: nothing sent, sent with no reply, or replied with an
                    // unreadable body.
                    boolean sent = false;
                    boolean responded = false;
                    String text = null;
                    ApiResult result;
                    try {
                        connection = ApiClient.openAuthConnection(base, path, method, token);
                        if (requestId != null) {
                            connection.setRequestProperty("X-QualaZa-Request", requestId);
                        }
                        if (body != null) {
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        }
                        connection.connect();
                        if (body != null) {
                            // Set before the write, so a timeout while uploading the body counts
                            // as a send timeout and is not treated as a plain connect failure.
                            sent = true;
                            OutputStream outputStream = connection.getOutputStream();
                            try {
                                outputStream.write(body);
                            } catch (Throwable t) {
                                AppSettings.closeFinally(outputStream, t);
                                throw t;
                            }
                            outputStream.close();
                        }
                        // Requests with no body count as sent once connect succeeds.
                        sent = true;
                        int responseCode = connection.getResponseCode();
                        // Set only after a status code arrives, so a 500 reply still counts as
                        // answered and later failures are treated as body-read errors.
                        responded = true;
                        AppInfo.recordSuccess(base);
                        // Any answered request other than logout schedules the flush of pending
                        // sign-outs, when there are any.
                        if (!Intrinsics.areEqual(path, "/logout")) {
                            if (SignOutStore.hasSignOuts) {
                                SignOutStore.scheduleFlush(false);
                            }
                        }
                        MarkSync.runPendingFlush();
                        if (OrderSync.syncing) {
                            OrderSync.executor().execute(new MaintenanceTask(6));
                        }
                        InputStream stream;
                        // Codes of 400 and above are read from the error stream, so an error body
                        // still reaches parseResponse. A null stream leaves text null.
                        if (responseCode >= 400) {
                            stream = connection.getErrorStream();
                        } else {
                            stream = connection.getInputStream();
                        }
                        if (stream != null) {
                            try {
                                // The number of bytes read is capped by a limit chosen from the
                                // method and path.
                                text = new String(ApiClient.readUpTo(ApiClient.maxResponseSize(method, path), stream), Charsets.UTF_8);
                            } catch (Throwable t) {
                                AppSettings.closeFinally(stream, t);
                                throw t;
                            }
                            stream.close();
                        }
                        // The Retry-After header value is passed as is and is null when the server
                        // did not send it.
                        result = AppHelper.parseResponse(text, responseCode, connection.getHeaderField("Retry-After"));
                    } catch (Exception e) {
                        // Checks run in order. A timeout after sending becomes
                        // TimeoutFetchException; any failure before a status code becomes
                        // FetchFailedException carrying the sent flag; only a failure after the
                        // server answered is absorbed, by marking the base failed, invalidating it
                        // and returning EmptyResult.
                        if (e instanceof SocketTimeoutException && sent) {
                            throw new TimeoutFetchException(base, e);
                        }
                        if (!responded) {
                            throw new FetchFailedException(base, sent, e);
                        }
                        // The server answered but the body could not be read.
                        AppInfo.recordFailure(base);
                        AppInfo.remove(base);
                        result = EmptyResult.instance;
                    } finally {
                        // Errors from disconnect are swallowed so they cannot replace the returned
                        // result or the exception already in flight.
                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return result;
                }
                case 1: {
                    // For label 1, path holds the form's controller (its api sends the request),
                    // token holds the form, its Google button and that button's error line,
                    // method holds the access token, and header and body hold the success and
                    // failure listeners.
                    TabHost client = (TabHost) this.path;
                    TabHost views = (TabHost) this.token;
                    BaseFormView form = (BaseFormView) views.api;
                    String accessToken = this.method;
                    Function1 onSuccess = (Function1) this.header;
                    Function1 onFailure = (Function1) this.body;
                    String idToken = (String) input;
                    JSONObject json = new JSONObject().put("id_token", idToken);
                    // The accepted terms version depends on the current time.
                    JSONObject request = json.put("terms",
                            System.currentTimeMillis() >= 1797894480000L ? "2026-12-22" : "2026-10-08");
                    // The pending flag stops a second submit while one is in flight: a repeated
                    // call does nothing. The flag is never cleared in this method.
                    if (!form.requestPending) {
                        form.requestPending = true;
                        ((GoogleSignInButton) views.signIn).setBusy(true);
                        form.getError().showError(null);
                        ((ErrorTextView) views.clock).showError(null);
                        // A JSON reply goes to the success listener, any other to the failure one.
                        ((ApiRequester) client.api)
                                .request("POST", "/google", request, accessToken, reply -> (reply instanceof JsonResult ? onSuccess : onFailure).invoke(reply));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // For label 2, body holds the screen, method the email, path the key, token
                    // the name and header the password.
                    AuthMode mode = AuthMode.REGISTER;
                    AuthStep2 kind = AuthStep2.REGISTER;
                    RegisterScreen screen = (RegisterScreen) this.body;
                    String email = this.method;
                    String key = (String) this.path;
                    String name = (String) this.token;
                    String password = (String) this.header;
                    ApiResult result = (ApiResult) input;
                    // On success the email and key are saved as pending so a later resend_later
                    // reply can be checked against them. The code page shows the email returned by
                    // the server when present and uses resend_in, defaulting to 60.
                    if (result instanceof JsonResult) {
                        screen.pendingEmail = email;
                        screen.pendingKey = key;
                        JSONObject json = ((JsonResult) result).json;
                        String returnedEmail = AuthText.optTrimmed(json, "email");
                        String shownEmail = returnedEmail != null ? returnedEmail : email;
                        PageStack.push(screen.getPages(), new VerifyCodePage(screen.getPages(), mode, shownEmail, json.optInt("resend_in", 60), password, name), 14);
                    } else {
                        boolean isError = result instanceof ApiError;
                        if (isError) {
                            ApiError error = (ApiError) result;
                            if (error.code.equals("resend_later")) {
                                String pendingEmail = screen.pendingEmail;
                                String pendingKey = screen.pendingKey;
                                // resend_later opens the code page when the pending email differs
                                // from this email or the pending key equals this key, using
                                // retryIn or 60. For example, pending email a@x and current
                                // email b@x opens the page. Otherwise the error falls through to
                                // the generic handling below.
                                if (!Intrinsics.areEqual(pendingEmail, email) || Intrinsics.areEqual(pendingKey, key)) {
                                    Integer retryIn;
                                    PageStack.push(screen.getPages(),
                                            new VerifyCodePage(screen.getPages(), mode, email,
                                            (retryIn = error.retryIn) != null ? retryIn.intValue() : 60, password, name), 14);
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // Error codes decide which field shows the error: email_taken and
                        // bad_email go to the email input, name_taken and bad_name to the name
                        // input, bad_password to the password input. Anything else, including
                        // results that are not ApiError, goes to the general error display.
                        if (isError) {
                            String code = ((ApiError) result).code;
                            if (code.equals("email_taken") || code.equals("bad_email")) {
                                screen.showResult(result, kind, screen.getEmailField());
                                return Unit.INSTANCE;
                            }
                        }
                        if (isError) {
                            String code = ((ApiError) result).code;
                            if (code.equals("name_taken") || code.equals("bad_name")) {
                                screen.showResult(result, kind, screen.getNameField());
                                return Unit.INSTANCE;
                            }
                        }
                        if (isError && ((ApiError) result).code.equals("bad_password")) {
                            screen.showResult(result, kind, screen.getPasswordField());
                        } else {
                            screen.showResult(result, kind);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Label 1 constructor; each argument is stored in the field that the label 1 branch reads it
     * back from.
     */
    public AuthCall(TabHost client, TabHost views, String accessToken, Function1 onSuccess, Function1 onFailure) {
        this.label = 1;
        this.path = client;
        this.token = views;
        this.method = accessToken;
        this.header = onSuccess;
        this.body = onFailure;
    }

    /**
     * Label 2 constructor; the screen goes in body and the four strings go in method, path, header
     * and token, in the order RegisterScreen passes them.
     */
    public AuthCall(RegisterScreen screen, String email, String key, String password, String name) {
        this.label = 2;
        this.body = screen;
        this.method = email;
        this.path = key;
        this.token = name;
        this.header = password;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end; the method never returns normally.
        throw (T) thrown;
    }
}
