package lens;

import android.graphics.Bitmap;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.ui.LayoutUtils;
import app.ui.ShutterButton;

import collections.NoItems;

import com.qualaza.app.MainActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.ui.KeyValue;

/**
 * The band of effects around the shutter: the shutter is its only child, centred, and shows the
 * preview of the selected entry. A swipe steps one entry towards its direction, a tap beside the
 * shutter steps towards that side; the index it comes to rest on goes to onSettle.
 */
public final class EffectStrip extends FrameLayout {
    public final ShutterButton shutter;
    /** The entries (app.ui.KeyValue: key, label) in strip order; selected indexes into it. */
    public List items;
    /** The feed's effects (EffectItem) the entries stand for, index for index; null for none. */
    public List effects;
    public int selected;
    public Function1 onSettle;
    public final HashMap previews;
    /** Counts changes of the entries; a preview loaded for an older list is dropped. */
    public int generation;
    private final int touchSlop;
    private float downX;

    public EffectStrip(MainActivity activity, ShutterButton shutter) {
        super(activity);
        this.shutter = shutter;
        this.items = NoItems.INSTANCE;
        this.effects = NoItems.INSTANCE;
        this.previews = new HashMap();
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        int size = (int) LayoutUtils.dpToPx(this, 80.0F);
        // Gravity 17 is CENTER.
        addView(shutter, new FrameLayout.LayoutParams(size, size, 17));
    }

    public final void setOnSettle(Function1 callback) {
        this.onSettle = callback;
    }

    public final int getGeneration() {
        return generation;
    }

    /** The bitmap is kept under its key; the shutter shows it when that entry is selected. */
    public final void putPreview(String key, Bitmap bitmap) {
        previews.put(key, bitmap);
        updatePreview();
    }

    public final void updatePreview() {
        KeyValue entry = selected >= 0 && selected < items.size() ? (KeyValue) items.get(selected) : null;
        shutter.setPreviewBitmap(entry != null ? (Bitmap) previews.get(entry.key) : null);
    }

    /**
     * Clamps index to the entries. With animate the change is felt and reported through onSettle;
     * without it the index is only restored.
     */
    public final void select(int index, boolean animate) {
        int n = Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = n != selected;
        selected = n;
        updatePreview();
        if (changed && animate) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            Function1 callback = onSettle;
            if (callback != null) {
                callback.invoke(n);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A busy shutter (recording or held) keeps the strip still.
        if (shutter.getBusy()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                // Swiping left brings the next entry in.
                select(dx < 0.0F ? selected + 1 : selected - 1, true);
            } else if (event.getX() < shutter.getLeft()) {
                select(selected - 1, true);
            } else if (event.getX() > shutter.getRight()) {
                select(selected + 1, true);
            }
            return true;
        }
        return true;
    }
}
