/*
 * One-argument callback whose role is fixed by the constructor used. Kind 0 receives a ThumbResult
 * for an ImageView and applies the bitmap. For cached results it also records an ImageTarget for
 * that view in the owner HomeView's IndexMap, and for fresh results it drops that view's entry.
 * Kind 1 receives an ApiResult from a credential change, and on a JsonResult whose account token
 * matches the current one it may save an updated account, call setGoogleLinked with false, show a
 * toast and pop the page. Both kinds return the shared result object.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.author.ThumbResult;
import app.imaging.AppSettings;
import app.rotation.ValueFactory;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiResult;
import app.ui3.ChangeCredentialScreen;
import app.ui3.JsonResult;
import o6.l_2;
import o6.p_2;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapApplier implements l_2 {
    public final int kind;
    public final boolean flag;
    public final Object owner;
    public final View view;
    public final String key;
    public final Object target;

    public BitmapApplier(ImageView view, HomeView owner, String key, p_2 target, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.owner = owner;
        this.view = view;
        this.key = key;
        this.target = target;
    }

    @Override
    public final Object d(Object arg) {
        switch (this.kind) {
            case 0:
                boolean ignoreCached = this.flag;
                IndexMap indexMap = ((HomeView) this.owner).backPressHandler;
                ImageView view = (ImageView) this.view;
                String key = this.key;
                p_2 target = (p_2) this.target;
                ThumbResult pic = (ThumbResult) arg;
                Intrinsics.checkNotNullParameter(pic, "pic");
                boolean fromCache = pic.fromCache;
                // The whole update is skipped only when flag is set and the result came from
                // cache; a fresh result always proceeds, whatever flag is.
                if (!ignoreCached || !fromCache) {
                    Bitmap bitmap = pic.bitmap;
                    // A null bitmap still reaches the map update below, so the view's entry
                    // follows the latest result even when nothing is drawn.
                    if (bitmap != null) {
                        AppSettings.applyBitmap(view, bitmap);
                    }
                    // Cached results store an ImageTarget holding the key, view and target task,
                    // and fresh results remove the view's entry. The map therefore only keeps
                    // views whose last result came from cache.
                    if (fromCache) {
                        ImageTarget imageTarget = new ImageTarget(key, view, target, new ValueFactory(9));
                        HashMap map = indexMap.map;
                        boolean isAttached = view.isAttachedToWindow();
                        // Only attached views are stored; a detached view has its entry removed
                        // instead of added.
                        if (isAttached) {
                            // Once the map grows large, drop entries for views that are no longer attached
                            if (map.size() > 100) {
                                Set keys = map.keySet();
                                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                                Iterator iter = keys.iterator();
                                // Removing through the iterator lets the key set shrink during the
                                // walk without a ConcurrentModificationException.
                                while (iter.hasNext()) {
                                    Object obj = iter.next();
                                    Intrinsics.checkNotNullParameter(obj, "it");
                                    if (!((ImageView) obj).isAttachedToWindow()) {
                                        iter.remove();
                                    }
                                }
                            }
                            // Pruning runs before this put, so a map of 101 entries is swept first
                            // and one of 100 is not. put also replaces any earlier target for the
                            // same view.
                            map.put(view, imageTarget);
                        } else if (!isAttached) {
                            map.remove(view);
                        }
                    } else {
                        IndexMap indexMap2 = indexMap;
                        indexMap2.getClass();
                        Intrinsics.checkNotNullParameter(view, "view");
                        indexMap2.map.remove(view);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Account account = (Account) this.owner;
                ChangeCredentialScreen changeCredentialScreen = (ChangeCredentialScreen) this.view;
                boolean flag = this.flag;
                String message = this.key;
                Long duration = (Long) this.target;
                ApiResult result = (ApiResult) arg;
                Intrinsics.checkNotNullParameter(result, "r");
                // Results other than JsonResult leave everything unchanged.
                if (result instanceof JsonResult) {
                    AccountManager.instance.getClass();
                    Account current = AccountManager.current;
                    String currentToken = current != null ? current.token : null;
                    String requestToken = account.token;
                    // The current account's token, or null when there is no account, is compared
                    // through Intrinsics.areEqual with the token of the account the request was made for.
                    if (Intrinsics.areEqual(currentToken, requestToken)) {
                        if (changeCredentialScreen.passwordSet) {
                            Context context = changeCredentialScreen.getA().getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                            Account current2 = AccountManager.current;
                            // AccountManager.current is read again here rather than reusing
                            // current, and the save needs a current account whose hasPassword is
                            // false.
                            if (current2 != null && !current2.hasPassword) {
                                AccountManager.instance.saveAccount(context, Account.copy(current2, false, 95));
                            }
                        }
                        if (flag) {
                            Context context2 = changeCredentialScreen.getA().getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");
                            AccountManager.instance.setGoogleLinked(context2, false);
                        }
                        if (!changeCredentialScreen.getAlive()) {
                            ViewHelper.showToast(changeCredentialScreen.getA(), message, null, null, null, null, false, duration, 62);
                            changeCredentialScreen.getPages().pop();
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    public BitmapApplier(Account account, ChangeCredentialScreen screen, boolean z, String str, Long duration) {
        this.kind = 1;
        this.owner = account;
        this.view = screen;
        this.flag = z;
        this.key = str;
        this.target = duration;
    }
}
