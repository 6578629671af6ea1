package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A plain horizontal strip of the opened effects: position 0 is the "+" that creates a new one,
 * position n the n-th id of items. Settling on a position reports it: onCreate for 0, onSelect
 * with the id otherwise.
 */
public final class EffectCarousel extends HorizontalScrollView {
    public final LinearLayout row;
    public List items;
    public int selected;
    public ValueAnimator animator;
    public Function1 onSelect;
    public Function0 onCreate;

    public EffectCarousel(Context context) {
        super(context);
        this.items = new ArrayList();
        setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        this.row = linearLayout;
        addView(linearLayout, new FrameLayout.LayoutParams(-2, -1));
        rebuild();
    }

    public final void setOnSelect(Function1 listener) {
        this.onSelect = listener;
    }

    public final void setOnCreate(Function0 listener) {
        this.onCreate = listener;
    }

    /** The id at the selected position; null on the "+" or past the end. */
    public final String getSelectedId() {
        int index = selected - 1;
        return index >= 0 && index < items.size() ? (String) items.get(index) : null;
    }

    /** The position of an id, 0 (the "+") when it is not listed. */
    public final int indexOfName(String id) {
        return items.indexOf(id) + 1;
    }

    /** Takes a copy of the ids; the selected position is kept, clamped to the new list. */
    public final void setItems(List ids) {
        this.items = new ArrayList(ids);
        rebuild();
        settleAt(selected, false);
    }

    /** Moves to a position without reporting it. */
    public final void scrollTo(int position) {
        settleAt(position, false);
    }

    /**
     * Scrolls to the position's label; when the run ends (and is still the current one) the
     * carousel settles there, reporting it if notify is set.
     */
    public final void animateTo(int position, boolean notify) {
        int index = Math.max(0, Math.min(position, items.size()));
        ValueAnimator previous = this.animator;
        if (previous != null) {
            previous.cancel();
        }
        ValueAnimator run = ValueAnimator.ofInt(getScrollX(), targetScrollX(index));
        run.setDuration(220L);
        run.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                EffectCarousel.super.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        run.addListener(new AnimatorEndListener(this, run, index, notify));
        this.animator = run;
        run.start();
    }

    public final void settleAt(int position, boolean notify) {
        this.animator = null;
        int index = Math.max(0, Math.min(position, items.size()));
        this.selected = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setAlpha(i == index ? 1.0F : 0.55F);
        }
        super.scrollTo(targetScrollX(index), 0);
        if (notify) {
            if (index == 0) {
                Function0 create = this.onCreate;
                if (create != null) {
                    create.invoke();
                }
            } else {
                Function1 select = this.onSelect;
                if (select != null) {
                    select.invoke(getSelectedId());
                }
            }
        }
    }

    /** The scroll that centres the position's label. */
    private int targetScrollX(int index) {
        View child = index < row.getChildCount() ? row.getChildAt(index) : null;
        if (child == null) {
            return 0;
        }
        return Math.max(0, child.getLeft() + child.getWidth() / 2 - getWidth() / 2);
    }

    private void rebuild() {
        row.removeAllViews();
        int count = items.size() + 1;
        for (int i = 0; i < count; i++) {
            TextView label = ViewUtils.createTextView(getContext(), i == 0 ? "+" : (String) items.get(i - 1), 15.0F, AppColors.white, null, 0.0F);
            int pad = ViewUtils.dpToPx(this, 12.0F);
            label.setPadding(pad, 0, pad, 0);
            label.setGravity(17);
            final int position = i;
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateTo(position, true);
                }
            });
            row.addView(label, new LinearLayout.LayoutParams(-2, -1));
        }
    }
}
