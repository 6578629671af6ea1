/*
 * Shows a vertical strip of 48dp tab rows and, once there are more than three tabs, turns
 * scrolling into a picker in which the scroll offset divided by 48dp, rounded and clamped, is the
 * selected index. setTabs builds the rows, onLayout then jumps to the chosen key, and touch
 * release, fling and setProgress snap or jump to an index. While the user scrolls, onScrollChanged
 * feeds the fractional index to updateTabScales; scrollingProgrammatically is the shared flag that
 * turns this off for code-driven scrolls. Settling with notify set calls notifySelection, which
 * reports a new key through onSelect unless frozen.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import app.animation.MotionUtils;
import app.camera.AppHelper;
import app.gallery.DispatchClickListener;
import app.gallery.MultiAnimatorListener;
import app.ui.SwitchAnimatorListener;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class TabStripView2 extends ScrollView implements TabPicker, ViewProbe {
  public static final int INITIAL_INDEX = 0;

  /**
   * Holds the optional leading spacer, one row per tab in key order, then the optional trailing
   * spacer; getTabView relies on this layout.
   */
  public final LinearLayout tabContainer;
  public List tabKeys = kotlin.collections.CollectionsKt.emptyList();
  public List tabLabels = kotlin.collections.CollectionsKt.emptyList();
  /**
   * Only setTabs assigns this; notifySelection reports a different key but leaves this value
   * unchanged.
   */
  public String chosenKey;
  /**
   * While true, dispatchTouchEvent swallows every event and notifySelection does not fire
   * onSelect.
   */
  public boolean frozen;
  public Function1 onSelect;

  // Set whenever the tabs are rebuilt; the next layout pass scrolls to the chosen tab.
  public boolean pendingScroll = true;
  public boolean dragging;
  /**
   * When true, onScrollChanged skips updateTabScales, so scrolls driven by code do not overwrite
   * tab progress set elsewhere.
   */
  public boolean scrollingProgrammatically = true;
  public ValueAnimator scrollAnimator;

  // Set by fling(), which already animates to a tab, so lifting the finger
  // afterwards does not snap again.
  public boolean flinging;
  public final Paint topFadePaint = new Paint();
  public final Paint bottomFadePaint = new Paint();
  /**
   * Starting at -1 makes the first picker-mode draw build both fade shaders.
   */
  public int lastHeight = -1;

  public TabStripView2(MainActivity activity) {
    super(activity);

    tabContainer = new LinearLayout(activity);
    tabContainer.setOrientation(LinearLayout.VERTICAL);
    // With fillViewport set below, the container is at least as tall as the view, so three or
    // fewer tabs sit at the bottom end.
    tabContainer.setGravity(Gravity.BOTTOM | Gravity.END);

    // DST_IN keeps the already-drawn tabs only where the gradient is opaque, so the rects drawn
    // with these paints act as alpha masks.
    topFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    bottomFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    setVerticalScrollBarEnabled(false);
    setOverScrollMode(OVER_SCROLL_NEVER);
    setFillViewport(true);
    // MATCH_PARENT width and WRAP_CONTENT height, so the ScrollView can scroll over the
    // container's full height.
    addView(tabContainer, new FrameLayout.LayoutParams(-1, -2));
  }

  @Override
  public final TextView findLabel(String key) {
    ViewGroup group = this.tabContainer;
    int childCount = group.getChildCount();
    kotlin.ranges.IntRange range = AppHelper.reverseRange(0, childCount);
    ArrayList children = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
    Iterator iterator = range.iterator();
    while (true) {
      kotlin.collections.IntIterator indices = (kotlin.collections.IntIterator) iterator;
      if (!indices.hasNext()) {
        break;
      }
      children.add(group.getChildAt(indices.nextInt()));
    }

    int size = children.size();
    int i = 0;
    Object el;
    do {
      if (i >= size) {
        el = null;
        break;
      }

      el = children.get(i);
      i++;
    } while (!kotlin.jvm.internal.Intrinsics.areEqual(((View) el).getTag(), key));

    return el instanceof TextView ? (TextView) el : null;
  }

  @Override
  public final boolean canSnapshot(TextView view) {
    float viewCenter = (float) view.getTop() + (float) view.getHeight() / 2.0F;
    return viewCenter >= (float) this.getScrollY() && viewCenter <= (float) (this.getScrollY() + this.getHeight());
  }

  @Override
  public final float[] labelBounds(TextView view) {
    float check_size = ViewHelper.viewDpToPx(this, 4 * 1.0F) / 2.0F;
    return new float[] {(float) view.getWidth() - check_size, ViewHelper.viewDpToPx(this, 4 + 9 * 2.0F) + check_size, check_size};
  }

  @Override
  public final void setProgress(float progress) {
    if (this.tabKeys.size() > 3) {
      ValueAnimator animator = this.scrollAnimator;
      if (animator != null) {
        animator.cancel();
      }

      this.scrollAnimator = null;
      float clamped = AppHelper.coerceInFloat(progress, 0.0F, (float) (this.tabKeys.size() - 1));
      int targetY = ViewStyles.dpToPx(getContext(), clamped * 48.0F);
      // Marks the jump as code-driven so onScrollChanged leaves the scales set just below
      // untouched.
      this.scrollingProgrammatically = true;
      this.scrollTo(0, targetY);
    }

    this.updateTabScales(progress);
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    if (this.tabKeys.size() > 3 && this.getWidth() > 0 && this.getHeight() > 0) {
      float scrollTop = (float) this.getScrollY();
      // The layer covers only the visible window, since the canvas is in content coordinates
      // offset by the scroll.
      int saveLayerCount = canvas.saveLayer(0.0F, scrollTop, (float) this.getWidth(), scrollTop + (float) this.getHeight(), (Paint) null);

      super.dispatchDraw(canvas);
      // Shaders depend only on height, so they are rebuilt just when it changes.
      if (this.lastHeight != this.getHeight()) {
        this.lastHeight = this.getHeight();

        float fadeHeight = ViewHelper.viewDpToPx(this, 40.0F);
        // Transparent at the top edge and opaque 40dp down, so tabs fade out toward the top; the
        // bottom shader mirrors this.
        this.topFadePaint.setShader((Shader) (new LinearGradient(0.0F, 0.0F, 0.0F, fadeHeight, 0, -16777216, Shader.TileMode.CLAMP)));

        this.bottomFadePaint.setShader((Shader) (new LinearGradient(0.0F, (float) this.getHeight() - fadeHeight, 0.0F, (float) this.getHeight(), -16777216, 0, Shader.TileMode.CLAMP)));
      }

      // Shaders are in view coordinates starting at 0, so the canvas is shifted to the visible
      // window before masking.
      canvas.translate(0.0F, scrollTop);
      canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.topFadePaint);
      float scrollDp = (float) this.getScrollY() / this.getDensity();
      Integer index;
      if (this.tabKeys.size() > 3) {
        index = AppHelper.coerceInInt(Math.round(scrollDp / 48.0F), 0, this.tabKeys.size() - 1);
      } else {
        index = null;
      }

      int current = index != null ? index : 0;
      // No bottom fade once the last tab is reached.
      if (this.tabKeys.size() > 3 && current < this.tabKeys.size() - 1) {
        canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.bottomFadePaint);
      }

      // Restoring composites the masked layer back onto the canvas.
      canvas.restoreToCount(saveLayerCount);
    } else {
      super.dispatchDraw(canvas);
    }
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    if (this.frozen) {
      return true;
    } else if (this.tabKeys.size() > 3) {
      // On ACTION_DOWN, any snap animation stops and the finger takes control; clearing flinging
      // lets this gesture snap on release.
      if (ev.getActionMasked() == 0) {
        ValueAnimator animator = this.scrollAnimator;
        if (animator != null) {
          animator.cancel();
        }

        this.scrollAnimator = null;
        this.dragging = true;
        this.scrollingProgrammatically = false;
        this.flinging = false;
      }

      // Runs before the release check, so a fling started by this ACTION_UP has already set
      // flinging and started its own animation.
      boolean handled = super.dispatchTouchEvent(ev);
      // On ACTION_UP or ACTION_CANCEL, snaps to the nearest index unless a fling or animation is
      // already moving there or the offset is already aligned.
      if (ev.getActionMasked() == 1 || ev.getActionMasked() == 3) {
        this.dragging = false;
        float scrollDp = (float) this.getScrollY() / this.getDensity();
        Integer index = null;
        if (this.tabKeys.size() > 3) {
          index = AppHelper.coerceInInt(Math.round(scrollDp / 48.0F), 0, this.tabKeys.size() - 1);
        }

        int selectedIndex = index != null ? index : 0;
        if (!this.flinging && this.scrollAnimator == null && this.getScrollY() != this.scrollYForIndex(selectedIndex)) {
          this.animateToIndex(selectedIndex, true, true);
        }
      }

      return handled;
    } else {
      return super.dispatchTouchEvent(ev);
    }
  }

  /**
   * Selects the tab at the rounded scroll index, animating all rows, and passes its key to
   * onSelect when it differs from chosenKey; with three or fewer tabs it does nothing.
   */
  public final void notifySelection() {
    float scrollDp = (float) this.getScrollY() / this.getDensity();
    Integer selected;
    if (this.tabKeys.size() > 3) {
      selected = AppHelper.coerceInInt(Math.round(scrollDp / 48.0F), 0, this.tabKeys.size() - 1);
    } else {
      selected = null;
    }

    if (selected != null) {
      int index = selected;
      this.scrollingProgrammatically = true;

      int size = this.tabKeys.size();
      for (int i = 0; i < size; ++i) {
        TabView tabView = this.getTabView(i);
        if (tabView != null) {
          tabView.setSelected(i == index, true);
        }
      }

      if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tabKeys.get(index), this.chosenKey) && !this.frozen) {
        Function1 callback = this.onSelect;
        if (callback != null) {
          callback.invoke(this.tabKeys.get(index));
        }
      }
    }
  }

  public final float getDensity() {
    return this.getResources().getDisplayMetrics().density;
  }

  @Override
  public final void fling(int velocityY) {
    if (this.tabKeys.size() > 3) {
      this.flinging = true;
      float scrollIndex = (float) this.getScrollY() / this.getDensity();
      float velocity = (float) velocityY / this.getDensity();
      float projected = velocity * 0.12F + scrollIndex;
      Integer target;
      if (this.tabKeys.size() > 3) {
        target = AppHelper.coerceInInt(Math.round(projected / 48.0F), 0, this.tabKeys.size() - 1);
      } else {
        target = null;
      }

      this.animateToIndex(target != null ? target : 0, true, true);
    } else {
      super.fling(velocityY);
    }
  }

  /**
   * Each tab's progress is 1 minus its distance from scrollIndex, clamped to 0..1; at 1.3, tab 1
   * gets 0.7 and is selected, tab 2 gets 0.4, others 0.
   */
  public final void updateTabScales(float scrollIndex) {
    int size = this.tabKeys.size();

    int i = 0;

    while (i < size) {
      TabView tabView = this.getTabView(i);
      if (tabView != null) {
        float distance = Math.abs(scrollIndex - (float) i);
        float progress = AppHelper.coerceInFloat(1.0F - distance, 0.0F, 1.0F);
        ValueAnimator animator = tabView.animator;
        if (animator != null) {
          // Stops the tab's own animation so it cannot overwrite the value set here.
          animator.cancel();
        }

        tabView.animator = null;
        tabView.selected = progress >= 0.5F;
        tabView.progress = progress;
        tabView.refreshState();
      }

      ++i;
    }
  }

  @Override
  public String getChosenKey() {
    return chosenKey;
  }

  public final boolean getFrozen() {
    return this.frozen;
  }

  public final Function1 getOnSelect() {
    return this.onSelect;
  }

  @Override
  public List<String> getTabKeys() {
    return this.tabKeys;
  }

  /**
   * Index 2 gives 96dp; with three or fewer tabs the result is always 0, as no picker scrolling
   * exists.
   */
  public final int scrollYForIndex(int index) {
    float offsetDp;
    if (this.tabKeys.size() > 3) {
      offsetDp = (float) AppHelper.coerceInInt(index, 0, this.tabKeys.size() - 1) * 48.0F;
    } else {
      offsetDp = 0.0F;
    }

    return ViewStyles.dpToPx(getContext(), offsetDp);
  }

  /**
   * Cancels any running snap, then animates for 160ms when in picker mode, the target differs,
   * animate is set and system animations are enabled; otherwise jumps at once.
   */
  public final void animateToIndex(int index, boolean animate, boolean notify) {
    ValueAnimator previous = this.scrollAnimator;
    if (previous != null) {
      previous.cancel();
    }

    this.scrollAnimator = null;
    int targetY = this.scrollYForIndex(index);
    if (this.tabKeys.size() > 3 && targetY != this.getScrollY() && animate) {
      Context context = this.getContext();
      if (MotionUtils.areAnimationsEnabled(context)) {
        kotlin.jvm.internal.Ref.BooleanRef settled = new kotlin.jvm.internal.Ref.BooleanRef();
        // With notify set, scroll updates during the animation count as user-driven, so tab scales
        // follow the motion.
        this.scrollingProgrammatically = !notify;
        ValueAnimator animator = ValueAnimator.ofInt(this.getScrollY(), targetY);
        animator.setDuration(160L);
        animator.setInterpolator(MotionUtils.getFastInterpolator());
        animator.addUpdateListener(new SwitchAnimatorListener(10, this));
        animator.addListener(new MultiAnimatorListener(settled, this, notify));
        animator.start();
        this.scrollAnimator = animator;
        return;
      }
    }

    this.scrollingProgrammatically = true;
    this.scrollTo(0, targetY);
    // The immediate path reports the selection here because no animation listener runs.
    if (notify) {
      this.notifySelection();
    }
  }

  /**
   * When keys and labels match the current tabs, only selection and scroll change; otherwise every
   * row is rebuilt and the scroll waits for the next layout.
   */
  public final void setTabs(String initialKey, ArrayList keyLabelPairs, boolean animate) {
    this.chosenKey = initialKey;

    ArrayList keys = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keyLabelPairs, 10));
    for (int i = 0, size = keyLabelPairs.size(); i < size; i++) {
      Object pair = keyLabelPairs.get(i);
      keys.add((String) ((kotlin.Pair) pair).getFirst());
    }

    ArrayList labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keyLabelPairs, 10));
    for (int i = 0, size = keyLabelPairs.size(); i < size; i++) {
      Object pair = keyLabelPairs.get(i);
      labels.add((String) ((kotlin.Pair) pair).getSecond());
    }

    if (keys.equals(this.tabKeys) && labels.equals(this.tabLabels)) {
      int size = this.tabKeys.size();
      for (int i = 0; i < size; i++) {
        TabView tabView = this.getTabView(i);
        if (tabView != null) {
          tabView.setSelected(kotlin.jvm.internal.Intrinsics.areEqual(this.tabKeys.get(i), initialKey), animate);
        }
      }

      // A user drag or a snap already in progress wins over this programmatic scroll.
      if (!this.dragging && this.scrollAnimator == null) {
        int index = b6.l_2.P0(this.tabKeys, this.chosenKey);
        // A key not among the tabs falls back to index 0; animating only when shown avoids
        // animating an invisible strip.
        this.animateToIndex(index < 0 ? 0 : index, animate && this.isShown(), false);
      }

      return;
    }

    this.tabKeys = keys;
    this.tabLabels = labels;
    ViewGroup group = this.tabContainer;
    group.removeAllViews();
    // Padding rows so the first and last tab can scroll into place.
    if (this.tabKeys.size() > 3) {
      View spacer = new View(this.getContext());
      group.addView(spacer, new LinearLayout.LayoutParams(-1, ViewStyles.dpToPx(getContext(), 48.0F)));
    }

    for (int i = 0, size = keyLabelPairs.size(); i < size; i++) {
      kotlin.Pair pair = (kotlin.Pair) keyLabelPairs.get(i);
      String key = (String) pair.getFirst();
      String label = (String) pair.getSecond();
      Context context = this.getContext();
      TabView tabView = new TabView(context, label);
      // The tag lets findLabel locate this row by key.
      tabView.setTag(key);
      tabView.setSelected(kotlin.jvm.internal.Intrinsics.areEqual(key, initialKey), false);
      tabView.setOnClickListener(new DispatchClickListener(this, 12, key));
      group.addView(tabView, new LinearLayout.LayoutParams(-1, ViewStyles.dpToPx(getContext(), 48.0F)));
    }

    if (this.tabKeys.size() > 3) {
      View spacer = new View(this.getContext());
      group.addView(spacer, new LinearLayout.LayoutParams(-1, ViewStyles.dpToPx(getContext(), 48.0F)));
    }

    // Deferred to onLayout because the new rows have no height yet, and ScrollView clamps scrollTo
    // to the current content size.
    this.pendingScroll = true;
    this.requestLayout();
    this.invalidate();
  }

  public final TabView getTabView(int scrollIndex) {
    // Skips the leading spacer in picker mode; indices past the rows or landing on a spacer give
    // null.
    int childIndex = scrollIndex + (this.tabKeys.size() > 3 ? 1 : 0);
    View child = this.tabContainer.getChildAt(childIndex);
    return child instanceof TabView ? (TabView) child : null;
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Runs after super so the rows have their final heights before scrolling to the chosen key.
    super.onLayout(changed, left, top, right, bottom);
    if (this.pendingScroll) {
      this.pendingScroll = false;
      int index = b6.l_2.P0(this.tabKeys, this.chosenKey);
      int targetY = this.scrollYForIndex(index < 0 ? 0 : index);
      this.scrollingProgrammatically = true;
      this.scrollTo(0, targetY);
    }
  }

  @Override
  public final void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // The edge fades depend on scrollY, so every scroll change redraws them.
    this.invalidate();
    if (!this.scrollingProgrammatically && this.tabKeys.size() > 3) {
      // Converts the pixel offset to a fractional tab index, e.g. 72dp gives 1.5.
      this.updateTabScales((float) t / this.getDensity() / 48.0F);
    }
  }

  @Override
  public final void release() {
    int size = this.tabKeys.size();

    int i = 0;

    while (i < size) {
      TabView tabView = this.getTabView(i);
      if (tabView != null) {
        tabView.setSelected(kotlin.jvm.internal.Intrinsics.areEqual(this.tabKeys.get(i), this.chosenKey), true);
      }

      ++i;
    }

    if (!this.dragging) {
      int index = b6.l_2.P0(this.tabKeys, this.chosenKey);
      this.animateToIndex(index < 0 ? 0 : index, true, false);
    }
  }

  public final void setFrozen(boolean frozen) {
    this.frozen = frozen;
  }

  public final void setOnSelect(Function1 onSelect) {
    this.onSelect = onSelect;
  }
}
