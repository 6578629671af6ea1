/*
 * Holds a default index of zero and, when the class loads, passes every SettingsSection value to
 * Collections2.fillDefaults.
 */
package app.settings;

import app.collections.Collections2;

public abstract class SettingsDefaults {
    public static final int DEFAULT_INDEX = 0;

    static {
        Collections2.fillDefaults(SettingsSection.ACCOUNT, SettingsSection.GENERAL, SettingsSection.CAMERA, SettingsSection.DATA, SettingsSection.ABOUT, SettingsSection.EXIT);
    }
}
