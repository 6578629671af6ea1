/*
 * A form's sign-in client, chosen by kind; kind 3 (the only one used) asks the system credential
 * service for a Google ID token for the server's client id and nonce, and hands the outcome to the
 * callback once as an AuthResult: Token, AuthCancelled, AuthRejected or Failed.
 */
package app.callbacks;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetCustomCredentialOption;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.exceptions.NoCredentialException;

import account.AuthCancelled;
import account.AuthRejected;
import app.credential.CredentialOptionsBundle;
import app.ui3.BaseFormView;
import app.ui3.Failed;
import app.ui3.Token;
import kotlin.jvm.functions.Function1;

import java.util.Collections;

public final class TabCallback {
    private static final String GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    public final int kind;
    public final BaseFormView form;

    public TabCallback(int kind, BaseFormView form) {
        this.kind = kind;
        this.form = form;
    }

    public final void signIn(String clientId, String nonce, Function1 onAuth) {
        Context context = form.getContext();
        CredentialOptionsBundle options = new CredentialOptionsBundle(clientId, nonce);
        GetCustomCredentialOption option = new GetCustomCredentialOption(GOOGLE_ID_TOKEN_CREDENTIAL, options.requestBundle, options.fallbackBundle, false);
        GetCredentialRequest request = new GetCredentialRequest(Collections.singletonList(option));
        CredentialManager.create(context).getCredentialAsync(context, request, new CancellationSignal(), context.getMainExecutor(),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse response) {
                        Credential credential = response.getCredential();
                        String token = credential instanceof CustomCredential && GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())
                                ? credential.getData().getString(BUNDLE_KEY_ID_TOKEN) : null;
                        if (token == null || token.trim().isEmpty()) {
                            Log.w("QualaZa", "google sign-in: credential of type " + credential.getType());
                            onAuth.invoke(new Failed("credential type " + credential.getType()));
                        } else {
                            onAuth.invoke(new Token(token));
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        Log.w("QualaZa", "google sign-in: " + e.getType() + ": " + (e.getErrorMessage() != null ? e.getErrorMessage() : ""));
                        if (e instanceof GetCredentialCancellationException) {
                            onAuth.invoke(AuthCancelled.INSTANCE);
                        } else if (e instanceof GetCredentialInterruptedException || e instanceof GetCredentialUnsupportedException || e instanceof NoCredentialException) {
                            onAuth.invoke(AuthRejected.INSTANCE);
                        } else {
                            onAuth.invoke(new Failed(e.getType() + ": " + (e.getErrorMessage() != null ? e.getErrorMessage() : "")));
                        }
                    }
                });
    }
}
