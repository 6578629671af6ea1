package app.ui;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.author.Preset;
import app.function.BiFunction2;
import app.overlay.CameraScreen;
import app.overlay.TabsKt;
import kotlin.Unit;

/**
 * The library refresh's answer (kind 1, from EditorTabs.syncIfDue), given the preset list or an
 * error text. On the UI thread, for the same session only: the refresh ends, and a list becomes
 * the activity's items less the ids removed since the refresh began (the history's unread count
 * then was dataVersion); the refresh time is kept only then, so after an error the next sync
 * tries again.
 */
public final class Refresh implements BiFunction2 {
    public final MainActivity activity;
    public final int sessionId;
    public final int dataVersion;
    public final int kind;

    public Refresh(MainActivity activity, int sessionId, int dataVersion, int kind) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.dataVersion = dataVersion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object list, Object error) {
        activity.runOnUiThread(() -> {
            if (activity.sessionId != sessionId) {
                return;
            }
            activity.refreshing = false;
            if (list == null) {
                return;
            }
            activity.lastRefreshMs = SystemClock.elapsedRealtime();
            Set removed = TabsKt.historyBuffer.takeRecent(dataVersion);
            ArrayList items = new ArrayList();
            for (Object item : (List) list) {
                if (!removed.contains(((Preset) item).presetId)) {
                    items.add(item);
                }
            }
            activity.allItems = items;
            CameraScreen.syncCameraStateWith(activity, null, 3);
        });
        return Unit.INSTANCE;
    }
}
