/*
 * One callback class serves three unrelated jobs, selected by mode and sharing three loosely typed
 * slots. Mode 0 takes a thumbnail result and hands its bitmap to a BackgroundTask for JPEG
 * encoding, or answers at once with an empty string when there is no bitmap. Mode 1 applies
 * profile counts and account data for one account. Any other mode, which the three-argument
 * constructor sets as 2, redraws an image button's shadow drawable using an anchor's rotation.
 * What imageButton, activity and position hold depends on mode, so the constructor used must match
 * the casts in invoke.
 */
package app.actions;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.author.ThumbResult;
import app.client.TaskRunnable;
import app.collections.EmptyLists;
import app.functions.ValueCallback2;
import app.ui.AuthService;
import app.rotation.Anchor;
import app.ui2.ButtonFactory;
import app.ui2.DesignTokens;
import app.ui2.Shadow2;
import app.ui2.ViewStyles;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthText;
import app.ui3.CreatedEffectsView;
import app.ui3.JsonResult;
import app.ui3.ProfileView;
import com.qualaza.app.MainActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MultiModeAction implements ValueCallback2 {
    public final int mode;
    /**
     * Holds the request id string in mode 0, a ProfileView in mode 1 and an ImageButton otherwise.
     */
    public final Object imageButton;
    /**
     * Holds a MainActivity in mode 0 and the default mode, and an Account in mode 1.
     */
    public final Object activity;
    /**
     * Holds the maximum image size in mode 0, the AccountManager version in mode 1 and the icon
     * position otherwise.
     */
    public final int position;

    public MultiModeAction(ImageButton imageButton, MainActivity mainActivity, int position) {
        mode = 2;
        this.imageButton = imageButton;
        this.activity = mainActivity;
        this.position = position;
    }

    @Override
    public final Object invoke(Object object) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                String requestId = (String) this.imageButton;
                int maxSize = this.position;
                ThumbResult thumbResult = (ThumbResult) object;
                Intrinsics.checkNotNullParameter(thumbResult, "pic");
                Bitmap bitmap = thumbResult.bitmap;
                if (bitmap == null) {
                    // A missing bitmap still answers the request id, with an empty string, on the
                    // UI thread.
                    mainActivity.runOnUiThread(new TaskRunnable(mainActivity, requestId, "", 1));
                    return Unit.INSTANCE;
                }
                // Scaling and compression run on a new thread; BackgroundTask mode 0 then posts
                // the data URL back to the UI thread.
                new Thread(new BackgroundTask(bitmap, maxSize, mainActivity, requestId, 0)).start();
                return Unit.INSTANCE;
            case 1:
                Account account = (Account) this.activity;
                ProfileView profileView = (ProfileView) this.imageButton;
                int version = this.position;
                ApiResult apiResult = (ApiResult) object;
                Intrinsics.checkNotNullParameter(apiResult, "r");
                AccountManager accountManager = AccountManager.instance;
                Account current = AccountManager.current;
                // Ignore responses that arrive after the account has changed.
                if (Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                    if (apiResult instanceof JsonResult) {
                        JsonResult jsonResult = (JsonResult) apiResult;
                        JSONObject json = jsonResult.json;
                        // A missing or negative count becomes null; e.g. an absent "effects" key
                        // yields -1 and therefore null.
                        int effects = json.optInt("effects", -1);
                        Integer effectsCount = effects >= 0 ? Integer.valueOf(effects) : null;
                        profileView.ordersCount = effectsCount;
                        // A confirmed zero empties the effects list, but only while the view is
                        // alive and the list is still awaiting its first update.
                        if (effectsCount != null && effectsCount.intValue() == 0 && profileView.getAlive()) {
                            CreatedEffectsView list = profileView.sessionList;
                            if (list.firstUpdate) {
                                list.setEffects(EmptyLists.EMPTY);
                            }
                        }
                        int drafts = jsonResult.json.optInt("drafts", -1);
                        profileView.draftsCount = drafts >= 0 ? Integer.valueOf(drafts) : null;
                        Integer effectsValue = profileView.ordersCount;
                        // Both counts are mirrored into AccountManager, with -1 standing in for
                        // null.
                        AccountManager.pageCursor = effectsValue != null ? effectsValue.intValue() : -1;
                        Integer draftsValue = profileView.draftsCount;
                        AccountManager.pageLimit = draftsValue != null ? draftsValue.intValue() : -1;
                        // Account data from the response is applied only if AccountManager.version
                        // still equals the version this callback was created with.
                        if (AccountManager.version == version) {
                            AuthService.updateAccount(profileView.getActivity(), jsonResult.json.optJSONObject("account"), "refresh");
                        }
                        profileView.usePlaceholderDash = false;
                        if (profileView.getAlive()) {
                            profileView.refresh();
                        }
                    } else if ((apiResult instanceof ApiError) && ((ApiError) apiResult).code.equals("not_signed_in")) {
                        MainActivity activity = profileView.getActivity();
                        Set signInStates = AuthText.signInStates;
                        AuthService.handleDeletedAccount(activity, AuthText.isDeletedAccount(apiResult));
                    } else {
                        // Any other failure switches the view to placeholder dashes before
                        // refreshing it.
                        profileView.usePlaceholderDash = true;
                        if (profileView.getAlive()) {
                            profileView.refresh();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ImageView imageView = (ImageButton) this.imageButton;
                MainActivity hostActivity = (MainActivity) this.activity;
                int iconPosition = this.position;
                Anchor anchor = (Anchor) object;
                Intrinsics.checkNotNullParameter(anchor, "l");
                Shadow2 shadow2 = ButtonFactory.DEFAULT_SHADOW;
                float rotation = anchor.rotation;
                int inkColor = DesignTokens.INK_COLOR;
                // The shadow uses the default button shadow's alpha, blur and y offset together
                // with the anchor's rotation.
                imageView.setImageDrawable(ViewStyles.createShadowDrawable(hostActivity, iconPosition, rotation, shadow2.alpha, shadow2.blur, shadow2.y));
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor; the argument order is activity, imageButton, position, mode, unlike the
     * field order.
     */
    public MultiModeAction(Object activity, Object imageButton, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageButton = imageButton;
        this.position = position;
    }
}
