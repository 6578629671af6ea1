/*
 * Answers preference and preset lookups for a node as an Function0 task chosen by mode. Modes 0 and 1
 * read the string stored under the node id, and mode 2 scans every preference entry. The
 * two-argument constructor's mode 3 opens a matching preset or starts a background ActionTask.
 */
package app.media2;

import com.qualaza.app.MainActivity;

import app.actions.ActionTask;

import app.author.Preset;

import app.overlay.EditorTabs;

import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class PrefsTask implements Function0 {
    public final MainActivity activity;
    public final String nodeId;

    public final int mode;
    public PrefsTask(MainActivity act, String nodeId, int mode) {
        this.mode = mode;
        this.activity = act;
        this.nodeId = nodeId;
    }

    public PrefsTask(MainActivity act, String nodeId) {
        this.mode = 3;
        this.nodeId = nodeId;
        this.activity = act;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                MainActivity act = this.activity;
                String str = this.nodeId;
                // Returns null when no string is stored under this key; mode 1 reads the same way.
                return MovieCache.prefs(act).getString(str, null);
            }
            case 1: {
                MainActivity act = this.activity;
                String str = this.nodeId;
                return MovieCache.prefs(act).getString(str, null);
            }
            case 2: {
                // true if any "movie:" entry points at this value
                Map<String, ?> all = MovieCache.prefs(this.activity).getAll();
                // Stays false for an empty preference map. The loop stops at the first matching
                // entry.
                boolean value = false;
                if (!all.isEmpty()) {
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        String key = entry.getKey();
                        if (!x6.p_2.o0(key, "movie:", false) || !kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), this.nodeId)) {
                            continue;
                        }
                        value = true;
                        break;
                    }
                }
                return value;
            }
            default: {
                String name = this.nodeId;
                // A null name does nothing. A preset that is found opens in the editor with
                // defaults; otherwise ActionTask with code 3 runs on a new thread for that name.
                if (name != null) {
                    MainActivity act = this.activity;
                    Preset found = act.getHome().findCardById(name);
                    if (found != null) {
                        EditorTabs.openItemWithDefaults(act, found, null, null, null, null, 30);
                    } else {
                        new Thread(new ActionTask(name, act, 3)).start();
                    }
                }
                // This mode only acts, so it returns kotlin.Unit.INSTANCE instead of a lookup result.
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
