/*
 * Which camera quirks are on: a quirk forced on or off is so whatever the device check says; any
 * other follows the device check when defaults are enabled, and is off otherwise.
 */
package app.compat;

import java.util.Collections;
import java.util.Set;

public final class QuirkSettings {
    public final boolean defaultsEnabled;
    public final Set<Class<?>> forceEnabled;
    public final Set<Class<?>> forceDisabled;

    public QuirkSettings(boolean defaultsEnabled, Set<Class<?>> forceEnabled, Set<Class<?>> forceDisabled) {
        this.defaultsEnabled = defaultsEnabled;
        this.forceEnabled = forceEnabled;
        this.forceDisabled = forceDisabled;
    }

    /** The settings that follow every device check. */
    public static QuirkSettings withDefaults() {
        return new QuirkSettings(true, Collections.emptySet(), Collections.emptySet());
    }

    public boolean isEnabled(Class<?> quirk, boolean deviceDefault) {
        if (forceEnabled.contains(quirk)) return true;
        if (forceDisabled.contains(quirk)) return false;
        return defaultsEnabled && deviceDefault;
    }
}
