/*
 * Holds one process-wide atomic flag, initially false, that every user shares through a static
 * field.
 */
package app.media4;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedFlags {
    public static final AtomicBoolean busy = new AtomicBoolean(false);
}
