/*
 * State of the pack that is being opened: counter numbers each open request (only the answer to
 * the latest one is shown), pendingId is the pack still waiting for its answer, invalidations
 * counts loading pages closed before it came, and prefixedId gives the key of a pack's loading
 * page ("loading:<id>").
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

public final class WidgetIds {
    public static final WidgetIds instance = new WidgetIds();
    public static final AtomicInteger counter = new AtomicInteger();
    public static final AtomicInteger invalidations = new AtomicInteger();
    public static volatile String pendingId;

    private WidgetIds() {
    }

    public static String prefixedId(String id) {
        return "loading:".concat(id);
    }
}
