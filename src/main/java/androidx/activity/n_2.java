/*
 * Activity-result registry under its short name: a maps request codes to keys, d holds the keys
 * launched and not yet answered, e the registered entries by key, f the results kept for keys
 * that have no callback yet, g the raw results still to parse. a(requestCode, resultCode, data)
 * dispatches one returned result.
 */
package androidx.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;

import result.ResultEntry;

public class n_2 {
    public final HashMap<Integer, String> a = new HashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final HashMap<String, ResultEntry> e = new HashMap<>();
    public final HashMap<String, Object> f = new HashMap<>();
    public final HashMap<String, Object> g = new HashMap<>();

    /**
     * False when the request code belongs to no key. A launched key with a callback gets the
     * parsed result at once; otherwise the raw result is kept under the key until one registers.
     */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        ResultEntry entry = e.get(key);
        if (entry != null && entry.callback != null && d.contains(key)) {
            entry.callback.onResult(entry.contract.parseResult(resultCode, data));
            d.remove(key);
        } else {
            f.remove(key);
            g.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
