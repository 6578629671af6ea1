/*
 * Watches content changes for one of two targets, tagged by kind: a ScaleSpec (kind 0) or a
 * MainActivity (kind 1). For kind 0, a change re-runs the adapter's open cursor query and records
 * whether the data is still valid. For kind 1, it re-reads the rotation setting and acts only when
 * the value differs from the activity's stored flag. It then stores the new value, reapplies it
 * and flushes any pending rotation of the current screen transition.
 */
package app.search.suggestions;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import app.rotation.ScreenTransition;
import app.rotation.ScreenRotation;

import com.qualaza.app.MainActivity;

import widget.ScaleSpec;

// Content observer for the suggestions adapter (kind 0) or the main activity (kind 1).
public final class ChangeObserver extends ContentObserver {
    public final int kind;
    public final Object target;

    public ChangeObserver(MainActivity activity, Handler handler) {
        super(handler);
        this.kind = 1;
        this.target = activity;
    }

    public ChangeObserver(ScaleSpec scaleSpec) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one.
        super(new Handler());
        this.kind = 0;
        this.target = scaleSpec;
    }

    @Override // android.database.ContentObserver
    public boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                // Kind 0 also reacts to changes it caused itself, so the cursor is requeried after
                // its own notifications too.
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                ScaleSpec scaleSpec = (ScaleSpec) this.target;
                Cursor cursor;
                // Skips the requery when auto-requery is off or the cursor is missing or already
                // closed.
                if (scaleSpec.autoRequery && (cursor = scaleSpec.cursor) != null && !cursor.isClosed()) {
                    scaleSpec.dataValid = scaleSpec.cursor.requery();
                    return;
                }
                return;
            default:
                boolean enabled = ScreenRotation.readSetting((MainActivity) this.target);
                // Comparing first means repeated notifications with no real change cost only a
                // settings read.
                if (enabled != ((MainActivity) this.target).rotationState.enabled) {
                    ((MainActivity) this.target).rotationState.enabled = enabled;
                    ScreenRotation.applySetting((MainActivity) this.target, true);
                    ScreenTransition screenTransition = ((MainActivity) this.target).getScreenTransition();
                    // Only a pendingRotation of zero or more is applied; negative values are left
                    // alone.
                    if (screenTransition != null && screenTransition.pendingRotation >= 0) {
                        screenTransition.applyPendingRotation();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
