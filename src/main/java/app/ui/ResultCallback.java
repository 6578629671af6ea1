/*
 * One Function1 class handles three kinds of asynchronous result, chosen by the constructor that
 * built it. Kinds 0 and 2 receive a server Response for an account. They ignore it unless that
 * account's token still matches AuthService.currentAccount. Otherwise they record the effect and
 * draft counts, refresh the account data when the request token is still current, or call
 * handleDeletedAccount on a "not_signed_in" error. Kind 2 also keeps the counts and a loading flag
 * on a ProfileView and redraws it. Kind 1 receives a Bitmap and posts a ThumbnailTask to the
 * effect strip.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import preview.ThumbnailTask;

public final class ResultCallback implements Function1 {
    /**
     * Holds an Account for kinds 0 and 2 and a KeyValue2 for kind 1; invoke casts it according to
     * kind.
     */
    public final Object payload;
    /**
     * The request token for kinds 0 and 2, and the thumbnail index for kind 1.
     */
    public final int id;
    public final KeyEvent.Callback host;
    public final int kind;

    public ResultCallback(MainActivity activity, int thumbIndex, KeyValue2 payload) {
        this.kind = 1;
        this.host = activity;
        this.id = thumbIndex;
        this.payload = payload;
    }

    public ResultCallback(Account linked, ProfileView profile, int tokenAtCall) {
        this.kind = 2;
        this.payload = linked;
        this.host = profile;
        this.id = tokenAtCall;
    }

    /**
     * Only the parameter order separates this constructor from the kind 2 one, which takes
     * (Account, ProfileView, int).
     */
    public ResultCallback(Account account, int reqToken, MainActivity activity) {
        this.kind = 0;
        this.payload = account;
        this.id = reqToken;
        this.host = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                Account account = (Account) this.payload;
                int reqToken = this.id;
                MainActivity mainActivity = (MainActivity) this.host;
                Response r = (Response) p1;
                Intrinsics.checkNotNullParameter(r, "r");
                Account current = AuthService.currentAccount;
                String reason = null;
                // The response is dropped unless the current account's token equals the one
                // captured with the request. With no current account the left side is null, so a
                // response for an account with a non-null token is dropped.
                if (!Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                    return Unit.INSTANCE;
                }
                if (r instanceof JsonResponse) {
                    // Counts missing from the payload are stored as -1.
                    AuthService.effectCount = ((JsonResponse) r).payload.optInt("effects", -1);
                    AuthService.draftCount = ((JsonResponse) r).payload.optInt("drafts", -1);
                    // Only a response whose token still equals AuthService.requestId updates the
                    // account. The counts above are stored either way.
                    if (AuthService.requestId == reqToken) {
                        AuthService.updateAccount(mainActivity, ((JsonResponse) r).payload.optJSONObject("account"), "refresh");
                    }
                } else if ((r instanceof ErrorResponse) && ((ErrorResponse) r).code.equals("not_signed_in")) {
                    boolean deleted;
                    JSONObject details = ((ErrorResponse) r).details;
                    // A reason is taken only when it is present, not JSON null, and not blank
                    // after trimming. For example, " deleted " becomes "deleted" and sets deleted
                    // to true, while an empty or missing reason leaves reason null and deleted
                    // false.
                    if (details != null && details.has("reason") && !details.isNull("reason")) {
                        String rawReason = details.optString("reason", "");
                        Intrinsics.checkNotNullExpressionValue(rawReason, "optString(...)");
                        String trimmed = StringsKt.trim(rawReason).toString();
                        if (trimmed.length() != 0) {
                            reason = trimmed;
                        }
                    }
                    if (Intrinsics.areEqual(reason, "deleted")) {
                        deleted = true;
                    } else {
                        deleted = false;
                    }
                    AuthService.handleDeletedAccount(mainActivity, deleted);
                }
                // Any other Response type or error code leaves all state unchanged.
                return Unit.INSTANCE;
            case 1:
                MainActivity activity = (MainActivity) this.host;
                int i = this.id;
                KeyValue2 keyValue2 = (KeyValue2) this.payload;
                Bitmap it = (Bitmap) p1;
                // A null bitmap is ignored. Posting to the strip queues the thumbnail update on
                // the UI thread instead of running it here.
                if (it != null) {
                    activity.getEffectStrip().post(new ThumbnailTask(activity, i, keyValue2, it));
                }
                return Unit.INSTANCE;
            default:
                Account linked = (Account) this.payload;
                ProfileView profile = (ProfileView) this.host;
                int tokenAtCall = this.id;
                Response r2 = (Response) p1;
                Intrinsics.checkNotNullParameter(r2, "r");
                Account current2 = AuthService.currentAccount;
                Object reason2 = null;
                if (!Intrinsics.areEqual(current2 != null ? current2.token : null, linked.token)) {
                    return Unit.INSTANCE;
                }
                if (r2 instanceof JsonResponse) {
                    Integer value = Integer.valueOf(((JsonResponse) r2).payload.optInt("effects", -1));
                    // A negative value, including the -1 default for a missing key, is stored as
                    // null, which keeps "unknown" distinct from a real zero.
                    profile.effectCount = value.intValue() < 0 ? null : value;
                    Integer draftValue = Integer.valueOf(((JsonResponse) r2).payload.optInt("drafts", -1));
                    profile.draftCount = draftValue.intValue() < 0 ? null : draftValue;
                    Integer effectCount = profile.effectCount;
                    // Null is turned back into -1 for AuthService, so both stores hold the same
                    // counts.
                    AuthService.effectCount = effectCount != null ? effectCount.intValue() : -1;
                    Integer draftCount = profile.draftCount;
                    AuthService.draftCount = draftCount != null ? draftCount.intValue() : -1;
                    if (AuthService.requestId == tokenAtCall) {
                        AuthService.updateAccount(profile.getActivity(), ((JsonResponse) r2).payload.optJSONObject("account"), "refresh");
                    }
                    // loading goes to false once data arrives. The profile is redrawn only while
                    // getAlive reports it is still active.
                    profile.loading = false;
                    if (profile.getAlive()) {
                        profile.refresh();
                    }
                } else if ((r2 instanceof ErrorResponse) && ((ErrorResponse) r2).code.equals("not_signed_in")) {
                    // The same reason parsing as kind 0, but the profile is neither updated nor
                    // redrawn on this path.
                    MainActivity profileActivity = profile.getActivity();
                    boolean deleted2 = false;
                    JSONObject details2 = ((ErrorResponse) r2).details;
                    if (details2 != null && details2.has("reason") && !details2.isNull("reason")) {
                        String rawReason2 = details2.optString("reason", "");
                        Intrinsics.checkNotNullExpressionValue(rawReason2, "optString(...)");
                        String trimmed2 = StringsKt.trim(rawReason2).toString();
                        if (trimmed2.length() != 0) {
                            reason2 = trimmed2;
                        }
                    }
                    if (Intrinsics.areEqual(reason2, "deleted")) {
                        deleted2 = true;
                    }
                    AuthService.handleDeletedAccount(profileActivity, deleted2);
                } else {
                    profile.loading = true;
                    if (profile.getAlive()) {
                        profile.refresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
