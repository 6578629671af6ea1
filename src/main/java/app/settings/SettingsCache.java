/*
 * Keeps a shared default card TextStyle and a volatile HttpFetcher slot whose writes are visible
 * to every thread.
 */
package app.settings;

import app.author.HttpFetcher;
import app.ui2.FontKind;
import app.ui2.TextStyle;

public abstract class SettingsCache {
    public static final TextStyle DEFAULT_CARD_STYLE = new TextStyle(FontKind.UI, 15.0f, 20.0f, 500, 0.0f);
    public static volatile HttpFetcher networkProviderValue;
}
