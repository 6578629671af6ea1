/*
 * Posted on the effect strip 700 ms after a preset load starts (MainActivityAction, kind 4). When
 * the load ends first, PresetLoadedCallback removes it; otherwise, while no later strip rest has
 * happened, it shows the waiting notice.
 */
package androidx.activity;

import android.widget.Toast;

import app.ui.EffectItem;
import app.ui.Translations;

import com.qualaza.app.MainActivity;

public final class DelayedRunnable implements Runnable {
    public final int requestId;
    public final MainActivity activity;
    public final EffectItem item;
    public final int kind;

    public DelayedRunnable(int requestId, MainActivity activity, EffectItem item, int kind) {
        this.requestId = requestId;
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A later rest has changed pendingKind, so its own load answers instead.
        if (requestId != activity.pendingKind) {
            return;
        }
        Toast.makeText(activity, Translations.translate("Загружаю…"), Toast.LENGTH_SHORT).show();
    }
}
