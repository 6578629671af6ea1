/*
 * Keeps one shared instance whose values field wraps a DefaultSettings in a SettingsHolder.
 */
package app.sets;

public final class ConstantsHolder {
    public static final ConstantsHolder INSTANCE = new ConstantsHolder();

    public ConstantsHolder() {}

    public final SettingsHolder values = new SettingsHolder(new DefaultSettings());
}
