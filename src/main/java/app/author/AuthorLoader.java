/*
 * Runs on a worker thread in mode 0. It fetches an author's first page, turns the status and body
 * into a CameraEvent state, and posts it back through PageUpdate mode 1 with its request id. Any
 * other mode scrolls the author view's scroll view to a saved offset.
 */
package app.author;

import androidx.lifecycle.h0_2;

import app.holder.CameraEvent;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorLoader implements Runnable {
    public final int mode;
    public final AuthorView screen;
    // The request id in mode 0, the scroll offset in the other mode.
    public final int scrollY;

    /**
     * The single int field serves both modes, so requestId is stored in scrollY.
     */
    public AuthorLoader(AuthorView screen, int requestId, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.scrollY = requestId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PresetRepository presetRepository = PresetRepository.INSTANCE;
                x6.g_2 authorIdPattern = AuthorUtils.AUTHOR_ID_PATTERN;
                AuthorView ctx = screen;
                String authorId = ctx.getAuthorId();
                String url = AuthorUtils.buildAuthorUrl(authorId, null);
                kotlin.Pair pair = PresetRepository.fetchPublic(url);
                Integer status = pair != null ? (Integer) pair.getFirst() : null;
                String body = pair != null ? (String) pair.getSecond() : null;
                String fetchName = ctx.knownName;
                boolean networkAllowed = PresetRepository.isNetworkAvailable();
                Intrinsics.checkNotNullParameter(fetchName, "knownName");

                CameraEvent state;
                // No response: InsertState when the network is allowed, otherwise ResetState.
                if (status == null) {
                    state = networkAllowed
                            ? InsertState.INSTANCE
                            : ResetState.INSTANCE;
                } else if (status == 404) {
                    state = new PlaceholderItem(fetchName);
                } else {
                    // Any status outside 200 to 299, or a 2xx reply without a body, falls to
                    // InsertState. Example: 500 gives InsertState, 204 with a body is parsed.
                    boolean success = (200 <= status) && (status < 300);
                    if (!success || body == null) {
                        state = InsertState.INSTANCE;
                    } else {
                        h0_2 page = AuthorUtils.parseAuthorPage(body);
                        if (page == null) {
                            state = InsertState.INSTANCE;
                        } else {
                            String next = (String) page.R;
                            List cards = (List) page.Q;
                            String pageName = (String) page.P;
                            // Uses knownName when x6.h_2.x0 accepts the page's own name, and the
                            // page name otherwise.
                            String resolvedName = x6.h_2.x0(pageName) ? fetchName : pageName;

                            CameraEvent resolvedState;
                            // A page with no cards and no next cursor has nothing to show or load,
                            // so it becomes a placeholder. Cards, a cursor or both give an
                            // ItemsPage.
                            if (cards.isEmpty() && next == null) {
                                resolvedState = new PlaceholderItem(resolvedName);
                            } else {
                                resolvedState = new ItemsPage(resolvedName, next, cards);
                            }

                            state = resolvedState;
                        }
                    }
                }

                CameraEvent capturedState = state;
                // Applying the state is left to PageUpdate on the UI thread, which drops it if
                // loadToken has since changed.
                ctx.postAction(new PageUpdate(scrollY, ctx, pair, capturedState, 1));
                break;
            default:
                // Mode 1 only scrolls vertically, with x fixed at 0.
                screen.scrollView.scrollTo(0, scrollY);
                break;
        }
    }
}
