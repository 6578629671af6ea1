/*
 * Holds one static ConcurrentHashMap shared across the whole process.
 */
package app.pack;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
