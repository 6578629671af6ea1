/*
 * Pre-draw listener with two modes chosen by kind, both detaching themselves on their first call
 * so each registration fires once. Kind 0 animates a layout change between two snapshots of named
 * views. It compares each view's previous rect, held in payload, with its rect after layout, moves
 * moved views back to where they were and lets them glide into place, and fades in names that had
 * no previous rect. Any other kind simply posts the DispatchRunnable in payload on the view held
 * in holder.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ui.RectBox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.render.ApiRequest;

import base.Pair;

import functions.Action;

import app.camera.AppHelper;

import app.main.DispatchRunnable;

public final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object holder;
    public final Object payload;

    public SharedElementPreDrawListener(Object holder, int kind, Object payload) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final boolean onPreDraw() {
        switch(this.kind) {
            case 0: {
                ApiRequest request = (ApiRequest) this.holder;
                View container = (ViewGroup) request.container;
                ViewTreeObserver observer = container.getViewTreeObserver();
                // Removing a listener from a dead observer throws, so the alive check guards the
                // removal; the listener is never re-added here.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }

                // get current snapshot
                Map<String, View> currentViews = (Map<String, View>)((Action)request.snapshotAction).run();
                Map<String, RectBox> previousRects = (LinkedHashMap<String, RectBox>)this.payload;
                // The loop below looks each key of this map up in previousRects. Names that
                // existed before but are missing from the new map are never visited and get no
                // animation.
                Map<String, RectBox> mappedRects = request.remapKeys(currentViews);

                // collect position deltas of views that were present before
                Iterator<Map.Entry<String, RectBox>> iterator = mappedRects.entrySet().iterator();
                
                Map<String, Pair<Float, Float>> deltaMap = new LinkedHashMap<>();
                Set<String> newlyAppeared = new LinkedHashSet<>();

                while (iterator.hasNext()) {
                    Map.Entry<String, RectBox> entry = (Map.Entry<String, RectBox>)iterator.next();
                    String transitionName = entry.getKey();
                    RectBox newRect = entry.getValue();
                    RectBox oldRect = (RectBox)previousRects.get(transitionName);

                    if (oldRect == null) {
                        // new transition name, first time seen
                        newlyAppeared.add(transitionName);
                        continue;
                    }

                    Pair<Float, Float> delta = null;
                    if (newRect != null) {
                        // The delta is old minus new: a view that moved from left 100 to left 40
                        // gets dx = 60. A zero delta on both axes, or a null new rect, produces no
                        // entry, so unmoved views are left alone.
                        float dx = oldRect.left - newRect.left;
                        float dy = oldRect.top - newRect.top;
                        if (dx != 0.0f || dy != 0.0f) {
                            delta = new Pair<>(Float.valueOf(dx), Float.valueOf(dy));
                        }
                    }

                    if (delta != null) {
                        deltaMap.put(transitionName, delta);
                    }
                }

                // animate position change for existing transition names
                Iterator<Map.Entry<String, Pair<Float, Float>>> deltaIterator = deltaMap.entrySet().iterator();
                while (deltaIterator.hasNext()) {
                    Map.Entry<String, Pair<Float, Float>> entry = deltaIterator.next();
                    String transitionName = entry.getKey();
                    Pair<Float, Float> delta = entry.getValue();
                    
                    View view = (View)currentViews.get(transitionName);
                    if (view == null) continue;

                    // Cancelling first keeps a still-running animation from fighting the new
                    // offset; the translation read next is whatever the cancel left behind.
                    view.animate().cancel();
                    
                    float fromX = view.getTranslationX();
                    float fromY = view.getTranslationY();
                    
                    // shift the target to match the old position instantly
                    // translation x is a relative offset, not absolute, so sum it
                    view.setTranslationX(fromX + ((Number)delta.first).floatValue());
                    view.setTranslationY(fromY + ((Number)delta.second).floatValue());

                    // animate back to the original translation
                    androidx.activity.m_2.u(
                        view.animate()
                            .translationX(fromX)
                            .translationY(fromY)
                            .setDuration(240L)
                    );
                }

                // fade in views that were not present before
                Iterator<String> fadeIterator = newlyAppeared.iterator();
                while (fadeIterator.hasNext()) {
                    String transitionName = (String)fadeIterator.next();
                    View view = (View)currentViews.get(transitionName);
                    if (view != null) {
                        // Newly named views fade in over 160 ms; names with no view in the current
                        // map are skipped, as with moved views.
                        AppHelper.animateIn(view, 160L, 0.0f, 0.0f, 0L, 12);
                    }
                }

                // Returning true lets this frame draw with the offsets just applied, so the first
                // drawn frame already shows moved views at their old positions.
                return true;
            }
            default: {
                View view = (View) this.holder;
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                // The runnable is posted rather than run, so it executes on a later turn of the
                // view's message queue instead of inside the pre-draw pass.
                view.post((DispatchRunnable) this.payload);
                return true;
            }
        }
    }
}
