/*
 * Lists the settings groups in their declared order, ending with EXIT.
 */
package app.settings;

public enum SettingsSection {
    ACCOUNT,
    GENERAL,
    CAMERA,
    DATA,
    ABOUT,
    EXIT
}
