/*
 * Builds a rounded segmented control with one clickable FrameLayout per ActionInfo, holding either
 * an icon or a text label, plus an indicator view behind them that moves to the selected segment.
 * Every segment has the same width: onMeasure, onLayout and selectTab each divide the padded inner
 * width by the item count, so items must not be empty. Clicks go to SelectionClickListener with
 * the item's index, and selection changes recolour the items through updateColors.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SegmentBar extends ViewGroup {

	/**
	 * Inset on every side between the bar's edge and its segments and indicator.
	 */
	public final int padding;

	/**
	 * Added as the first child, so it is drawn beneath the segment containers.
	 */
	public final View indicator;
	/**
	 * containers and itemViews run parallel to items, sharing the same index.
	 */
	public final ArrayList containers;
	public final ArrayList itemViews;
	public final List items;
	public int selected;
	public Function1 onSelect;

	public SegmentBar(final MainActivity activity, final List items) {
		super(activity);
		this.items = items;
		padding = ViewUtils.dpToPx(this, 2.5f);
		indicator = new View(activity);
		indicator.setBackground(new RoundedRectDrawable(
				AppColors.charcoal, LayoutUtils.dpToPx(indicator, 30.0f)));
		containers = new ArrayList();
		itemViews = new ArrayList();
		setBackground(new RoundedRectDrawable(
				AppColors.nearBlack, LayoutUtils.dpToPx(this, 30.0f)));
		addView(indicator);
		var index = 0;
		for (Object next : items) {
			final var info = (ActionInfo) next;
			final View itemView;
			// A nonzero iconRes selects an ImageView; otherwise the title becomes a text label,
			// with an empty string when it is null.
			if (info.iconRes != 0) {
				final var image = new ImageView(activity);
				image.setImageResource(info.iconRes);
				itemView = image;
			} else {
				final String label;
				final var text = info.title;
				if (text == null) {
					label = "";
				} else {
					label = text;
				}
				final var label2 = ViewUtils.createTextView(
						activity,
						label,
						16.0f,
						AppColors.lightGray,
						GpuProbe.primary.getRegularTypeface(activity),
						0.0f);
				label2.setGravity(17);
				itemView = label2;
			}
			final var container = new FrameLayout(activity);
			container.setClickable(true);
			container.setContentDescription(info.description);
			// Icons are placed in a fixed 20 dp square.
			container.addView(
					itemView,
					info.iconRes != 0
							? new FrameLayout.LayoutParams(
									ViewUtils.dpToPx(container, 20.0f),
									ViewUtils.dpToPx(container, 20.0f),
									17)
							: new FrameLayout.LayoutParams(-2, -2, 17));
			container.setOnClickListener(new SelectionClickListener(this, index, 1));
			containers.add(container);
			itemViews.add(itemView);
			addView(container);
			index++;
		}
		// Sets the initial colours with selected at its default of 0.
		updateColors();
	}

	public final void updateColors() {
		final var list = itemViews;
		var index = 0;
		for (Object next : list) {
			final var view = (View) next;
			final int color =
					index == selected
							? AppColors.shadowDark
							: AppColors.lightGray;
			// Text takes the colour directly, while icons are tinted with SRC_IN so they keep
			// their shape but take the colour.
			if (view instanceof TextView text) {
				text.setTextColor(color);
			} else if (view instanceof ImageView image) {
				image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			}
			index++;
		}
	}

	public final void selectTab(final int index, final boolean animated) {
		selected = h0.h_2.f(index, 0, items.size() - 1);
		updateColors();
		// The segment width uses the same formula as onLayout; a width of 537 px, padding of 8 and
		// 3 items give 173, so index 2 moves to 346.
		final var trackWidth = (getWidth() - (padding * 2)) / items.size();
		final var targetX = trackWidth * selected;
		// A running animation is cancelled first so it cannot override the new position.
		indicator.animate().cancel();
		// The indicator is animated only once the bar has a width; otherwise it jumps straight to
		// the target.
		if (animated && getWidth() > 0) {
			indicator
					.animate()
					.translationX(targetX)
					.setDuration(160L)
					.setInterpolator(new DecelerateInterpolator(1.6f))
					.start();
		} else {
			indicator.setTranslationX(targetX);
		}
	}

	@Override
	public final void onLayout(
			final boolean changed,
			final int left,
			final int top,
			final int right,
			final int bottom) {
		final var segmentWidth = ((right - left) - (padding * 2)) / items.size();
		final var height = (bottom - top) - padding;
		// The indicator is always laid out over the first segment and shifted with translationX,
		// so a layout pass snaps it to the current selection.
		indicator.layout(padding, padding, padding + segmentWidth, height);
		indicator.animate().cancel();
		indicator.setTranslationX(segmentWidth * selected);
		final var list = containers;
		var index = 0;
		for (Object next : list) {
			// index is incremented first, so segment i spans padding + i·w to padding + (i+1)·w.
			index++;
			final var child = (FrameLayout) next;
			final var segment = child;
			final var it = index - 1;
			final var segmentLeft = padding + (it * segmentWidth);
			segment.layout(segmentLeft, padding, padding + ((index) * segmentWidth), height);
		}
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// A mode of 0 makes the available width unbounded, so the width becomes 179 dp; the height
		// is always 35 dp.
		final var width =
				View.MeasureSpec.getMode(widthMeasureSpec) == 0
						? Integer.MAX_VALUE
						: View.MeasureSpec.getSize(widthMeasureSpec);
		final var measuredWidth = Math.min(ViewUtils.dpToPx(this, 179.0f), width);
		final var measuredHeight = ViewUtils.dpToPx(this, 35.0f);
		setMeasuredDimension(measuredWidth, measuredHeight);
		// The indicator and every container get the same spec: one segment's width by the inner
		// height.
		final var childWidth =
				View.MeasureSpec.makeMeasureSpec(
						(measuredWidth - (padding * 2)) / items.size(),
						1073741824);
		final var childHeight =
				View.MeasureSpec.makeMeasureSpec(
						measuredHeight - (padding * 2),
						1073741824);
		indicator.measure(childWidth, childHeight);
		final List<View> it = containers;
		final var iterator = it.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			((View) next).measure(childWidth, childHeight);
		}
	}

	public final Function1 getOnSelect() {
		return onSelect;
	}

	public final void setOnSelect(final Function1 value) {
		onSelect = value;
	}

	public final int getSelected() {
		return selected;
	}
}
