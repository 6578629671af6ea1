package app.ui;

import android.widget.Toast;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function2;

/**
 * The preset the camera's strip rested on has loaded (graph, or null with an error text): on the UI
 * thread the waiting notice is called off and, while no later rest has happened, the effect opens
 * under the item's id and the strip keeps the index.
 */
public final class PresetLoadedCallback implements Function2 {
    public final MainActivity activity;
    public final Runnable delayed;
    public final int requestId;
    public final EffectItem item;
    public final int index;

    public PresetLoadedCallback(MainActivity activity, Runnable delayed, int requestId, EffectItem item, int index) {
        this.activity = activity;
        this.delayed = delayed;
        this.requestId = requestId;
        this.item = item;
        this.index = index;
    }

    @Override
    public final Object invoke(Object graph, Object error) {
        activity.runOnUiThread(() -> {
            activity.getEffectStrip().removeCallbacks(delayed);
            if (requestId != activity.pendingKind) {
                return;
            }
            if (graph == null) {
                Toast.makeText(activity, error != null ? (String) error : Translations.translate("Не удалось открыть"), 0).show();
                return;
            }
            OpenedTabs.addOpenedItem(activity, item, (EffectGraph) graph);
            activity.uiMode = index;
            activity.openNode(item.id);
            AuthService.refreshToolbar(activity);
        });
        return kotlin.Unit.INSTANCE;
    }
}
