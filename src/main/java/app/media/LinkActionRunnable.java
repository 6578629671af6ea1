/*
 * Runs a link request on the activity once an id check has finished, and acts on the activity's
 * pack page stack. run() first turns the activity's lifecycle, whether token still equals
 * WidgetIds.counter, and the current account id into a ReviewAnswer. It then maps that answer to a
 * LinkAction, taking into account whether the top page already has the link's prefixed key.
 * Finally it closes a page, opens the pack or pushes a new page. WidgetIds.pendingId is state
 * shared with other code: a current token clears it, and the close path reads it.
 */
package app.media;

import app.ui3.Account;
import app.ui3.AccountManager;
import app.audio.PageHistory;
import app.capture.LambdaDispatch;
import app.pack.PackEditorView;
import app.pack.Page;
import app.pack.PageStack;

import auth.signin.DecorWrapper;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;

public final class LinkActionRunnable implements Runnable {
    /**
     * Compared with WidgetIds.counter at run time; any other value marks the request as stale, so
     * none of the answer branches below apply to it.
     */
    public final int token;
    public final MainActivity activity;
    public final String expectedId;
    public final boolean ownSource;
    public final String linkKey;
    public final DecorWrapper requestCtx;

    public LinkActionRunnable(int i, MainActivity mainActivity, String str, boolean z, String str2, DecorWrapper decorWrapper) {
        this.token = i;
        this.activity = mainActivity;
        this.expectedId = str;
        this.ownSource = z;
        this.linkKey = str2;
        this.requestCtx = decorWrapper;
    }

    @Override
    public final void run() {
        // Both starting values are kept whenever no branch below replaces them; a stale token on a
        // live activity ends with the default answer.
        LinkAction linkAction = LinkAction.CLOSE_WAIT;
        ReviewAnswer reviewAnswer = ReviewAnswer.DROP;
        int i = this.token;
        MainActivity mainActivity = this.activity;
        String str2 = this.expectedId;
        boolean z = this.ownSource;
        String str3 = this.linkKey;
        DecorWrapper decorWrapper = this.requestCtx;
        WidgetIds widgetIds = WidgetIds.instance;
        boolean zIsFinishing = mainActivity.isFinishing();
        int index = 0;
        // A finishing or destroyed activity counts as gone, whatever the configuration-change
        // state.
        boolean gone = zIsFinishing || mainActivity.isDestroyed();
        boolean changingConfigurations = mainActivity.isChangingConfigurations();
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        Object match = null;
        String currentId = account != null ? account.id : null;
        // A gone activity never shows anything: during a configuration change the answer is HOLD,
        // otherwise a current token only clears pendingId.
        if (gone) {
            if (changingConfigurations) {
                reviewAnswer = ReviewAnswer.HOLD;
            } else if (i == WidgetIds.counter.get()) {
                WidgetIds.pendingId = null;
            }
        } else if (i == WidgetIds.counter.get()) {
            // The current account id, null when no account is signed in, must pass kotlin.jvm.internal.Intrinsics.areEqual
            // against expectedId; otherwise the answer is AGAIN and pendingId is left as it was.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(str2, currentId)) {
                reviewAnswer = ReviewAnswer.AGAIN;
            } else {
                WidgetIds.pendingId = null;
                reviewAnswer = ReviewAnswer.SHOW;
            }
        }
        Page pageTopPage = mainActivity.getPackPages().topPage();
        // z2 records whether the top page's key matches linkKey after WidgetIds.prefixedId; only
        // answer ordinal 3 looks at it.
        boolean z2 = kotlin.jvm.internal.Intrinsics.areEqual(pageTopPage != null ? pageTopPage.getKey() : null, WidgetIds.prefixedId(str3));
        int iOrdinal = reviewAnswer.ordinal();
        // Answer ordinal 0 keeps the default action, ordinals 1 to 3 pick an action, and any other
        // ordinal throws.
        if (iOrdinal != 0) {
            if (iOrdinal == 1) {
                linkAction = LinkAction.NOTHING;
            } else if (iOrdinal == 2) {
                linkAction = LinkAction.ASK_AGAIN;
            } else if (iOrdinal == 3) {
                // When the top page does not match, the action stays at CLOSE_WAIT; ownSource
                // chooses between OPEN_OWN and OPEN_LINK.
                if (z2) {
                    if (z) {
                        linkAction = LinkAction.OPEN_OWN;
                    } else {
                        linkAction = LinkAction.OPEN_LINK;
                    }
                }
            } else {
                throw new a6.b_2();
            }
        }
        int iOrdinal2 = linkAction.ordinal();
        // Action ordinal 0 does nothing, 1 closes the link's page, 2 opens the pack, 3 pushes an
        // editor and 4 pushes a cover view; other ordinals throw.
        if (iOrdinal2 == 0) {
            return;
        }
        if (iOrdinal2 == 1) {
            PageStack pageStack = mainActivity.getPackPages();
            String key = WidgetIds.prefixedId(str3);
            String pendingId = WidgetIds.pendingId;
            // The page stays open while the id before ':' is still pending.
            if (pendingId == null || !x6.h_2.J0(key, ':').equals(pendingId)) {
                PageHistory pageList = pageStack.history;
                ArrayList list = (ArrayList) pageList.items;
                int size = list.size();
                // Linear scan keyed by pageList.keyOf; the first item with an equal key is
                // closed, and a miss closes nothing.
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((LambdaDispatch) pageList.keyOf).invoke(item), key)) {
                        match = item;
                        break;
                    }
                }
                Page page = (Page) match;
                if (page != null) {
                    pageStack.removePage(page);
                }
            }
            return;
        }
        if (iOrdinal2 == 2) {
            ActivityHelpers.openPack(mainActivity, str3);
            return;
        }
        if (iOrdinal2 != 3) {
            if (iOrdinal2 == 4) {
                // The cover view is built with requestCtx.host cast to the fragment type, so on
                // this path requestCtx must be non-null and its host of that type.
                mainActivity.getPackPages().pushPage(new PackCoverView(mainActivity.getPackPages(), str3, (androidx.fragment.app.s_2) decorWrapper.host, null, null), true, true);
                return;
            } else {
                throw new a6.b_2();
            }
        }
        mainActivity.getPackPages().pushPage(new PackEditorView(mainActivity.getPackPages(), str3, null), true, true);
    }
}
