/*
 * Builds the header row for one day's group in a GalleryScreen. It is a FrameLayout with the day
 * label at the start, and the item count and a Select button sharing the end. Only one of count
 * and Select is visible, set from the screen's selectMode when the header is built; nothing here
 * changes it later. Select clicks go to a DispatchClickListener with code 1 and this header, and
 * items supplies the count.
 */
package app.gallery;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.animation.ViewScaleAnimator;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.ui2.DesignTokens;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DayHeaderView {
  public final GalleryScreen owner;
  public final ArrayList items;
  public final FrameLayout container;
  public final LeadingTextView countView;
  public final LeadingTextView selectButton;

  public DayHeaderView(final GalleryScreen galleryScreenPage, String dayLabel, ArrayList items) {
    this.owner = galleryScreenPage;
    this.items = items;
    Context context = galleryScreenPage.context;
    this.container = new FrameLayout(context);

    TextStyle groupHeader = ComponentFactory.headlineLarge;

    Intrinsics.checkNotNullExpressionValue(context, "access$getCtx$p(...)");
    TextStyle headerStyle = new TextStyle(FontKind.UI, 16.0f, 22.0f, 600, 0.0f);
    int defaultTextColor = DesignTokens.INK_COLOR;

    LeadingTextView leadingTextViewCreateTextViewWithDefaults = ComponentFactory.createTextViewWithDefaults(context,
            dayLabel, headerStyle, -1, 1, 16);

    Intrinsics.checkNotNullExpressionValue(context, "access$getCtx$p(...)");
    TextStyle headerStyle1 = new TextStyle(FontKind.MONO, 12.0f, 16.0f, 400, 0.0f);
    // The count is items.size() at build time; later changes to items do not update the text.
    this.countView = ComponentFactory.createTextViewWithDefaults(context, String.valueOf(items.size()), headerStyle1,
            -2130706433, 1, 16);

    Intrinsics.checkNotNullExpressionValue(context, "access$getCtx$p(...)");
    TextStyle selectButtonStyle = new TextStyle(FontKind.UI, 13.0f, 16.0f, 500, 0.0f);
    this.selectButton = ComponentFactory.createTextViewWithDefaults(
        context, ActivityHelpers.localized("Select", "Выбрать"),
        selectButtonStyle, -2130706433, 1, 16
    );

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388627);
    layoutParams.leftMargin = (int) ViewHelper.viewDpToPx(galleryScreenPage, 4.0f);
    this.container.addView(leadingTextViewCreateTextViewWithDefaults, layoutParams);

    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 8388629);
    layoutParams2.rightMargin = (int) ViewHelper.viewDpToPx(galleryScreenPage, 4.0f);
    this.container.addView(this.countView, layoutParams2);
    this.selectButton.setGravity(17);

    // A minimum height of 48 dp gives Select a touch target as tall as its fixed layout height.
    this.selectButton.setMinHeight((int) ViewHelper.viewDpToPx(galleryScreenPage, 48.0f));

    this.selectButton.setPadding(
        (int) ViewHelper.viewDpToPx(galleryScreenPage, 4.0f),
        0,
        (int) ViewHelper.viewDpToPx(galleryScreenPage, 4.0f),
        0
    );

    this.selectButton.setClickable(true);
    // Adding dayLabel gives each day's button its own accessibility description.
    this.selectButton.setContentDescription(ActivityHelpers.localized("Select all shots of the day",
            "Выбрать все снимки дня")
            + ", " + dayLabel);

    this.selectButton.setOnClickListener(new DispatchClickListener(galleryScreenPage, 1, this));

    ViewScaleAnimator.INSTANCE.attachTouchListener(this.selectButton, 1.0f, 0.6f, true);

    // Select is added after countView at the same end position, so it draws above it.
    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, (int) ViewHelper.viewDpToPx(galleryScreenPage, 48.0f), 8388629);
    this.container.addView(this.selectButton, layoutParams3);

    // Visibility 8 is GONE and 0 is VISIBLE. In select mode the count is hidden and Select is
    // shown; otherwise the reverse.
    this.countView.setVisibility(galleryScreenPage.selectMode ? 8 : 0);
    this.selectButton.setVisibility(!galleryScreenPage.selectMode ? 8 : 0);

  }
}
