/*
 * Holds the activity, one h3.g_2 listener, and a CopyOnWriteArrayList of listeners that can be
 * iterated while others are added or removed.
 */
package app.ui;

import com.qualaza.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    public h3.g_2 listener;
    public final MainActivity activity;
    public final CopyOnWriteArrayList listeners;

    public CallbackRegistry(MainActivity activity) {
        this.activity = activity;
        this.listeners = new CopyOnWriteArrayList<>();
    }
}
