/*
 * Three values handed around as one. A notice carries its title, message and whether a retry
 * button is shown (EffectStrings builds it, DialogLayout shows it). A named option carries its
 * set of entries (ModelTags' delegate options). A button row carries the ordered items, whether
 * they are stacked, and the text style of their labels (ViewHelper.orderItems builds it,
 * ModalDialog lays it out). Built with a kind (3) it is the queue of a CpuSampler task's listeners:
 * enqueue adds one, dispatch hands every queued one the task and empties the queue. As a
 * selection (SelectionBar) active says whether it is on and items holds the chosen set; as a zoom
 * gesture's state (DispatchRunnable kind 13) pendingZoom waits to be applied, appliedZoom is the
 * last one applied and zoomApplied whether any was.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class DialogInfo {
    public final String title;
    public final String message;
    public final boolean showRetry;
    public final Object items;
    public final boolean stacked;
    public final Object textStyle;
    public boolean active;
    public Object pendingZoom;
    public Object appliedZoom;
    public boolean zoomApplied;

    public DialogInfo(String title, String message, boolean showRetry) {
        this.title = title;
        this.message = message;
        this.showRetry = showRetry;
        this.items = null;
        this.stacked = false;
        this.textStyle = null;
    }

    public DialogInfo(String title, Set items, boolean showRetry) {
        this.title = title;
        this.message = null;
        this.showRetry = showRetry;
        this.items = items;
        this.stacked = false;
        this.textStyle = null;
    }

    public DialogInfo(List items, boolean stacked, Object textStyle) {
        this.title = null;
        this.message = null;
        this.showRetry = false;
        this.items = items;
        this.stacked = stacked;
        this.textStyle = textStyle;
    }

    public DialogInfo(int kind) {
        this.title = null;
        this.message = null;
        this.showRetry = false;
        this.items = new ArrayList<Consumer<Object>>();
        this.stacked = false;
        this.textStyle = null;
    }

    @SuppressWarnings("unchecked")
    public final void enqueue(Consumer<Object> listener) {
        synchronized (this.items) {
            ((List<Consumer<Object>>) this.items).add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public final void dispatch(Object task) {
        List<Consumer<Object>> queued;
        synchronized (this.items) {
            queued = new ArrayList<>((List<Consumer<Object>>) this.items);
            ((List<Consumer<Object>>) this.items).clear();
        }
        for (Consumer<Object> listener : queued) {
            listener.accept(task);
        }
    }
}
