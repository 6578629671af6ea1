/*
 * Builds the final sign-in options once, in the constructor. It starts from the caller's
 * GoogleSignInOptions, or from empty sets when none is given, then merges in the config scopes,
 * replaces the session id and adjusts the scope set before creating a new options object. The
 * remaining overrides hand fixed strings and a number to the base class and wrap the service
 * binder in a SignInServiceProxy.
 */
package auth.signin;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.auth.OptionsBuilder;
import app.binder.SessionIds;
import app.connection.ConnectionListener;
import app.settings.ClientConfig;

public final class SignInClient extends com.google.android.gms.common.internal.a_2 {
    public final GoogleSignInOptions signInOptions;

    public SignInClient(Context context, Looper looper, ClientConfig config, GoogleSignInOptions options,
            ConnectionListener connectedListener, ConnectionListener failedListener) {
        super(context, looper, 91, config, connectedListener, failedListener, 0);
        Set scopes = (Set) config.scopes;
        OptionsBuilder builder;
        if (options != null) {
            builder = new OptionsBuilder();
            builder.scopes = new HashSet<>();
            builder.extensions = new HashMap<>();
            // Copying into a new HashSet means the scope edits below never touch the caller's
            // options.
            builder.scopes = new HashSet<>(options.e);
            builder.serverAuthCodeRequested = options.h;
            builder.forceCodeForRefreshToken = options.i;
            builder.idTokenRequested = options.g;
            builder.serverClientId = options.j;
            builder.account = options.f;
            builder.hostedDomain = options.k;
            builder.extensions = GoogleSignInOptions.c(options.l);
            builder.logSessionId = options.m;
        } else {
            builder = new OptionsBuilder();
            builder.scopes = new HashSet<>();
            builder.extensions = new HashMap<>();
        }
        // Replaces any id copied from options above, so it is always freshly generated.
        builder.logSessionId = SessionIds.newId();
        if (!scopes.isEmpty()) {
            // Each config scope joins the builder's set. Duplicates collapse because the set is a
            // HashSet.
            for (Scope scope : (Set<Scope>) scopes) {
                Scope[] moreScopes = new Scope[0];
                HashSet requested = builder.scopes;
                requested.add(scope);
                requested.addAll(Arrays.asList(moreScopes));
            }
        }
        HashSet requested = builder.scopes;
        // When q is present, p is removed. Without q, p stays.
        if (requested.contains(GoogleSignInOptions.q)) {
            Scope p = GoogleSignInOptions.p;
            if (requested.contains(p)) {
                requested.remove(p);
            }
        }
        // o is added only when an ID token is requested and either no account is set or the set
        // already holds a scope.
        if (builder.idTokenRequested && (builder.account == null || !requested.isEmpty())) {
            requested.add(GoogleSignInOptions.o);
        }
        // The scopes are passed as a new ArrayList, so later changes to the builder's set never
        // reach signInOptions.
        signInOptions = new GoogleSignInOptions(3, new ArrayList<>(requested), builder.account,
                builder.idTokenRequested, builder.serverAuthCodeRequested, builder.forceCodeForRefreshToken,
                builder.serverClientId, builder.hostedDomain, builder.extensions, builder.logSessionId);
    }

    @Override
    public final int j() {
        return 12451000;
    }

    @Override
    public final IInterface n(IBinder binder) {
        // A null binder yields null. A binder in this process that already carries a
        // SignInServiceProxy is returned as is, and any other binder is wrapped in a new proxy.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (local instanceof SignInServiceProxy) {
            return (SignInServiceProxy) local;
        }
        return new SignInServiceProxy(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 0);
    }

    @Override
    public final String r() {
        // The same descriptor string that n() uses for its local lookup.
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
