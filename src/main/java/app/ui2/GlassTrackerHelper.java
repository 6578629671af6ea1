/*
 * Keeps the state shared by all GlassTracker instances, a single RectCache, a weak reference to
 * the root view and an id counter, and attaches one tracker per view.
 */
package app.ui2;

import android.view.View;

import app.glass.RectCache;
import com.qualaza.app.R;

import java.lang.ref.WeakReference;

public abstract class GlassTrackerHelper {
    /**
     * Every tracker writes its published rects here and clears them here, each under its own name.
     */
    public static final RectCache renderer = new RectCache(1);
    /**
     * While this is null or its view has been collected, every tracker clears its rect on update.
     */
    public static volatile WeakReference rootRef = null;
    public static int nextId = 1;

    // Reuses the tracker stored in the view's tag, or installs a new one.
    public static void attach(View view, float radius) {
        Object tag = view.getTag(R.id.glass_tracker);
        GlassTracker tracker = tag instanceof GlassTracker ? (GlassTracker) tag : null;
        if (tracker != null) {
            // Resetting lastRect makes the next measurement count as movement, so the new radius
            // goes out only after the delayed settle check.
            tracker.radius = radius;
            tracker.lastRect = null;
            if (tracker.view.isAttachedToWindow()) {
                tracker.updateBounds();
                return;
            }
            return;
        }

        // Ids come from one increasing counter, so each new tracker gets a distinct id and cache
        // key.
        int id = nextId++;
        GlassTracker newTracker = new GlassTracker(view, radius, id);
        view.setTag(R.id.glass_tracker, newTracker);
        view.addOnAttachStateChangeListener(newTracker);
        if (view.isAttachedToWindow()) {
            // The attach listener fires only on later attach events, so an already attached view
            // is started here by hand.
            newTracker.onViewAttachedToWindow(view);
        }
    }
}
