/*
 * Each mode below 5 runs one account or editor step on the JsBridge's activity: asking the editor
 * page to forget the account, reporting account state as ready, hiding the settings and home
 * views, syncing the account, or the post-load account check. That check reads a notice stored as
 * JSON under acct.pagePending and reports it, shows a deletion notice, or discards it. It then
 * decides whether to report ready.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import org.json.JSONObject;

/**
 * Runs one account or editor UI action on the activity, chosen by mode. Any mode above 4 flips
 * the camera.
 */
public final class WebViewTask implements Runnable {
    public final JsBridge host;
    public final int mode;
    public WebViewTask(JsBridge host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The script tests each name before calling, so it does nothing when the editor
                // object or method is not defined. The null callback ignores the result.
                host.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()", null);
                break;
            case 1:
                AuthService.sendAccountState(host.activity, "ready", null);
                break;
            case 2: {
                final MainActivity activity = host.activity;
                activity.getSettingsView().setVisibility(android.view.View.GONE);
                // 0 is View.VISIBLE, so the home view is hidden only when it is showing.
                if (activity.getHomeView().getVisibility() == 0) {
                    activity.getHomeView().setVisibility(android.view.View.GONE);
                }
                break;
            }
            case 3:
                AuthService.syncAccount(host.activity);
                break;
            case 4: {
                // The wipe flag is removed before forgetAccount runs, so one set flag triggers one
                // wipe.
                if (host.activity.getSharedPreferences("qualaza", 0).getBoolean("pendingIdentityWipe", false)) {
                    host.activity.getSharedPreferences("qualaza", 0).edit().remove("pendingIdentityWipe").apply();
                    host.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()", null);
                }
                final MainActivity activity = host.activity;
                final Account currentAcct = AuthService.currentAccount;
                final android.content.SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("qualaza", 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sp, "getSharedPreferences(...)");
                String pendingRaw = sp.getString("acct.pagePending", null);
                kotlin.Pair pagePending = null;
                // Malformed JSON or a missing reason leaves pagePending null, so no notice is
                // handled.
                if (pendingRaw != null) {
                    try {
                        JSONObject obj = new JSONObject(pendingRaw);
                        String reason = AuthService.optStringOrNull(obj, "reason");
                        if (reason != null) {
                            String id = AuthService.optStringOrNull(obj, "id");
                            pagePending = new kotlin.Pair(reason, id);
                        }
                    } catch (Exception ex) {
                        pagePending = null;
                    }
                }
                boolean accountResolved = false;
                if (pagePending != null) {
                    String reason = (String)pagePending.getFirst();
                    String id = (String)pagePending.getSecond();
                    // With nobody signed in, the stored reason and id are sent as account state;
                    // this branch does not remove the stored entry.
                    if (currentAcct == null) {
                        AuthService.sendAccountState(activity, reason, id);
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(reason, "deleted") && id != null) {
                        AuthService.showAccountNotice(activity, AuthService.buildAccountNotice(reason, id), new ActivityActions(activity, 0));
                        accountResolved = true;
                    } else {
                        // Any other notice for a signed-in account is discarded.
                        android.content.SharedPreferences sp2 = activity.getApplicationContext().getSharedPreferences("qualaza", 0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sp2, "getSharedPreferences(...)");
                        android.content.SharedPreferences.Editor _ed = sp2.edit();
                        _ed.remove("acct.pagePending");
                        _ed.apply();
                    }
                }
                // Example: if an account is signed in, no deletion notice was shown and
                // pendingSource equals the token, no ready report is sent. A differing
                // pendingSource or a shown notice sends one.
                if (currentAcct != null && (accountResolved || !kotlin.jvm.internal.Intrinsics.areEqual(activity.pendingSource, currentAcct.token))) {
                    AuthService.sendAccountState(activity, "ready", null);
                }
                if (!activity.editorLoadingVisible) {
                    activity.hideEditorLoading();
                }
                break;
            }
            default:
                host.activity.switchCamera();
                break;
        }
    }
}
