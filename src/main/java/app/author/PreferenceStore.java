/*
 * Keeps string values in the app's "qualaza" shared preferences, or tracks per-key queues of
 * waiters in memory, depending on the constructor used. The single storage field holds either a
 * SharedPreferences or a HashMap, and every method casts it. So put, get2 and remove2 need the
 * Context constructor, while enqueue and discardIfDone need the no-argument one. Queue work runs
 * under the instance lock, so enqueue and discardIfDone see each other's changes atomically.
 */
package app.author;

import android.content.Context;
import android.content.SharedPreferences;

import app.capture2.ValueFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PreferenceStore implements KeyValueStore {
    public static final ValueFactory MARKER = new ValueFactory(19);
    public final Object storage;

    /**
     * The application context is used, so the preferences are bound to the app rather than to the
     * passed component.
     */
    public PreferenceStore(Context context) {
        this.storage = context.getApplicationContext().getSharedPreferences("qualaza", 0);
    }

    @Override
    public final void put(String key, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        ((SharedPreferences) this.storage).edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key has no queue. Returns true and drops the queue when it is empty
     * or when every waiter's wanted function yields true. Otherwise it stops at the first false
     * waiter, returns false and keeps the queue. The onDone callbacks are not run here.
     */
    public final boolean discardIfDone(String key) {
        boolean done;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        synchronized (this) {
            ArrayList list = (ArrayList) ((HashMap) this.storage).get(key);
            if (list != null) {
                ArrayList waiting = !list.isEmpty() ? list : null;
                if (waiting != null) {
                    Iterator it = waiting.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            ((HashMap) this.storage).remove(key);
                            done = true;
                            break;
                        }
                        if (!((Boolean) ((WantedCallbackPair) it.next()).wanted.invoke()).booleanValue()) {
                            done = false;
                            break;
                        }
                    }
                    return done;
                }
                ((HashMap) this.storage).remove(key);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true only when this call created the key's queue, meaning it is the first waiter.
     * Later calls append and return false, so the caller can tell who should start the work.
     */
    public final boolean enqueue(String key, kotlin.jvm.functions.Function0 wanted, kotlin.jvm.functions.Function1 onDone) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wanted, "wanted");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDone, "onDone");
        synchronized (this) {
            WantedCallbackPair wantedCallbackPair = new WantedCallbackPair(wanted, onDone);
            ArrayList list = (ArrayList) ((HashMap) this.storage).get(key);
            if (list != null) {
                list.add(wantedCallbackPair);
                return false;
            }
            ((HashMap) this.storage).put(key, new ArrayList(new b6.h_2(new WantedCallbackPair[]{wantedCallbackPair}, true)));
            return true;
        }
    }

    @Override
    public final String get(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        // Yields null when the key was never stored or was removed.
        return ((SharedPreferences) this.storage).getString(key, null);
    }

    public final void remove(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        ((SharedPreferences) this.storage).edit().remove(key).apply();
    }

    public PreferenceStore() {
        this.storage = new HashMap();
    }
}
