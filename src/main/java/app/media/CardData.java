/*
 * Holds process-wide shared state: a single instance, an atomic counter starting at zero, a
 * volatile cached string, and an id prefixer.
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

public final class CardData {
    public static final CardData instance = new CardData();
    public static final AtomicInteger counter = new AtomicInteger(0);
    public static volatile String cachedValue;

    public static String prefixedId(String id) {
        return "w:".concat(id);
    }
}
