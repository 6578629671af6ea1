/*
 * Holds the current ThemeState; readers take it with value.get().
 */
package app.camera2;

import java.util.concurrent.atomic.AtomicReference;

public final class ThemeHolder {
    public final AtomicReference<Object> value = new AtomicReference<>();
}
