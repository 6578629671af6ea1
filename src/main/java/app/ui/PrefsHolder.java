/*
 * Keeps a SharedPreferences reference in a volatile static field, so a value written by one thread
 * is visible to other threads.
 */
package app.ui;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static final PrefsHolder INSTANCE = new PrefsHolder();
    public static volatile SharedPreferences prefs;
}
