/*
 * Exposes one global raw WeakHashMap as a static field, shared process-wide.
 */
package app.overlay;

import java.util.WeakHashMap;

/** WeakHashMap со слабыми ключами: запись исчезает, когда её ключ собрал GC. */
public abstract class WeakRegistry {
    public static final WeakHashMap registry = new WeakHashMap();
}
