/*
 * Adapts a two-argument callback so that each call, given an effect and a text, posts a
 * StripOpenRunnable to the activity's UI thread together with the stored model, index, listener,
 * count and flag.
 */
package app.overlay;

import app.author.Preset;
import app.gallery.DeferredTask;

import com.qualaza.app.MainActivity;

import app.ui.EffectGraph;

public final class UiThreadDispatcher implements o6.p_2 {
   
    public final MainActivity activity;
   
    public final DeferredTask model;
   
    public final int index;
   
    public final Preset listener;
   
    public final int count;
   
    public final boolean enabled;

    public UiThreadDispatcher(MainActivity activity, DeferredTask model, int index, Preset listener, int count, boolean enabled) {
        this.activity = activity;
        this.model = model;
        this.index = index;
        this.listener = listener;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final Object f(Object obj, Object param) {
        EffectGraph effect = (EffectGraph) obj;
        String text = (String) param;
        DeferredTask model = this.model;
        int index = this.index;
        MainActivity activity = this.activity;
        Preset listener = this.listener;
        int count = this.count;
        boolean enabled = this.enabled;
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise, so the fixed kotlin.Unit.INSTANCE result may come back before the strip opens.
        activity.runOnUiThread(new StripOpenRunnable(model, index, activity, effect, listener, text, count, enabled));
        return kotlin.Unit.INSTANCE;
    }
}
