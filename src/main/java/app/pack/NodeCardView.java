/*
 * A lifted card for one pack item: poster media with an overlay label, a title row and optional
 * edit, more and remove controls. The constructor builds every child once, and onMeasure and
 * onLayout place them in a fixed geometry. onTouchEvent works with a parent SortableCardGrid: it
 * starts, moves and ends drags. It also posts a delayed long-press task to decide between waiting,
 * scrolling and grabbing. setSort switches between normal and sort mode by animating the remove
 * cross in and the edit and more controls out. setLifted and dispatchDraw fade in a card shadow as
 * translationZ rises.
 */
package app.pack;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import kotlin.jvm.functions.Function1;

public final class NodeCardView extends ViewGroup {
    /**
     * True while in sort mode. Only setSort changes it, and onTouchEvent reads it to pick the
     * sort-mode gesture path, which consumes every event.
     */
    public boolean sort;
    public boolean picking;
    public float downX;
    public float downY;
    public long downTime;
    /**
     * In sort mode it is cleared on each down, and this class never sets it there. Outside sort
     * mode it is set on each down. A move path that finds it true grabs once the finger passes the
     * touch slop, instead of treating the move as a scroll.
     */
    public boolean longPressCandidate;
    /**
     * The long-press task posted 450 ms after a down, or null when nothing is pending.
     * cancelPendingLongPress is the only place that removes it.
     */
    public app.media2.TaskRunnable pendingLongPress;
    /**
     * Raw screen coordinates of the latest touch event of any kind, stored before any other
     * handling so callers see the newest finger position.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * When true, dispatchDraw paints the card shadow under the children, scaled by elevation.
     */
    public boolean lifted;
    public final app.author.Preset item;
    public final Function1 onTap;
    public final Function1 onEdit;
    public final Function1 onLongPress;
    public final Function1 onDrag;
    public final Function1 onMore;
    public final CardSizing shape;
    /**
     * Side of the square icon box in dp: 36 for large shapes, 32 otherwise. The title row height
     * and the icon and button sizes are all derived from it.
     */
    public final float iconBoxSize;
    /**
     * Side of the more button's touch square in dp, never below 48.
     */
    public final float touchSize;
    public final app.media.ScaledImageView media;
    public final app.ui2.LeadingTextView title;
    public final ImageButton editButton;
    public final ImageButton removeButton;
    public final FrameLayout moreButton;
    public final app.ui.CheckCircleView label;
    /**
     * Platform touch slop in pixels. A move farther than this from the down point counts as
     * leaving the press.
     */
    public final int touchSlop;
    /**
     * Its enabled flag, set once a press has triggered, is reset on every down, in both touch paths.
     */
    public final ToggleState gestureState;
    /**
     * Card shadow sized to the corner radius. dispatchDraw bounds it to the media view each frame.
     */
    public final app.ui2.ShadowDrawable shadow;

    public NodeCardView(Context ctx, app.author.Preset item, Function1 onTap, Function1 onEdit, Function1 onLongPress,
            Function1 onDrag, Function1 onMore, CardSizing shape) {
        super(ctx);
        String name = item.name;
        float cornerRadius = shape.cornerRadius;
        this.item = item;
        this.onTap = onTap;
        this.onEdit = onEdit;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
        this.onMore = onMore;
        this.shape = shape;
        boolean large = shape.large;
        // The icon box and the icon corner radius both depend on shape.large, so every size below
        // differs between large and small cards.
        this.iconBoxSize = large ? 36.0F : 32.0F;
        float iconCorner;
        if (large) {
            iconCorner = 14.0F;
        } else {
            iconCorner = 12.0F;
        }
        // For example, large gives max(48, 52) = 52 dp and small gives max(48, 48) = 48 dp.
        this.touchSize = Math.max(48.0F, 16.0F + this.iconBoxSize);
        this.media = new app.media.ScaledImageView(ctx, cornerRadius, null, 4);
        // When x6.h_2.x0 accepts the name, a fallback untitled text is shown instead. The content
        // description further down still uses the raw name.
        String titleText = x6.h_2.x0(name)
                ? app.media.ActivityHelpers.localized("Untitled", "\u0411\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f") : name;
        app.ui2.TextStyle style = large ? app.media.ComponentFactory.titleLarge : app.media.ComponentFactory.titleSmall;
        this.title = app.media.ComponentFactory.createTextViewWithDefaults(ctx, titleText, style, -218103809, 1, 16);
        ImageButton button;
        // The edit button exists only when an onEdit callback is given. Every later use of
        // editButton checks for null.
        if (onEdit == null) {
            button = null;
        } else {
            button = new ImageButton(ctx);
            button.setImageResource(com.qualaza.app.R.drawable.ds_ic_mode_edit_outline);
            button.setImageTintList(ColorStateList.valueOf(-1073741825));
            // The button is a 48 dp square, but its background is inset to show only an icon-box
            // square at its right end. For a small card that is 16 dp on the left and 8 dp above
            // and below; for a large card, 12 dp and 6 dp.
            int insetLeft = (int) app.ui2.ViewHelper.contextDpToPx(ctx, 48.0F - this.iconBoxSize);
            int insetVertical = (int) app.ui2.ViewHelper.contextDpToPx(ctx, (48.0F - (large ? 36.0F : 32.0F)) / 2.0F);
            GradientDrawable drawable = app.media.ComponentFactory.createRoundedDrawable(iconCorner, -14079446, ctx);
            button.setBackground(new InsetDrawable(drawable, insetLeft, insetVertical, 0, insetVertical));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The glyph is centred in the visible square: (32 − 18) / 2 = 7 dp for small cards and
            // (36 − 20) / 2 = 8 dp for large ones. The insets are added so the padding starts
            // where the drawn background begins.
            int iconPadding = (int) app.ui2.ViewHelper.contextDpToPx(ctx, (this.iconBoxSize - (large ? 20.0F : 18.0F)) / 2.0F);
            int verticalPadding = iconPadding + insetVertical;
            button.setPadding(iconPadding + insetLeft, verticalPadding, iconPadding, verticalPadding);
            button.setContentDescription(app.media.ActivityHelpers.localized("Edit nodes",
                    "\u041f\u0440\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0434\u044b"));
            button.setOnClickListener(new ItemClickListener(this, 0));
        }
        this.editButton = button;
        ImageButton cross = new ImageButton(ctx);
        cross.setImageResource(com.qualaza.app.R.drawable.ds_ic_sort_cross);
        cross.setImageTintList(ColorStateList.valueOf(-15198184));
        GradientDrawable pill = app.media.ComponentFactory.createRoundedDrawable(9999.0F, -218103809, ctx);
        app.ui2.ShadowSpec buttonShadow = app.media.ComponentFactory.pressedShadow;
        float density = ctx.getResources().getDisplayMetrics().density;
        // The shadow layer sits under the pill in the LayerDrawable, so the white pill draws over
        // its own shadow.
        Drawable[] layers = {new app.ui2.ShadowDrawable(buttonShadow, density, -1.0F), pill};
        cross.setBackground(new LayerDrawable(layers));
        ImageView.ScaleType center = ImageView.ScaleType.CENTER;
        cross.setScaleType(center);
        cross.setElevation(app.ui2.ViewHelper.contextDpToPx(ctx, 4.0F));
        // With no outline provider, the 4 dp elevation raises the cross above its siblings without
        // the platform drawing a second shadow.
        cross.setOutlineProvider(null);
        cross.setContentDescription(app.media.ActivityHelpers.localized("Remove ", "\u0423\u0431\u0440\u0430\u0442\u044c ").concat(name));
        // The cross starts gone; only setSort makes it visible.
        cross.setVisibility(8);
        cross.setOnClickListener(new ItemClickListener(this, 1));
        this.removeButton = cross;
        FrameLayout layout;
        // The more control exists only with an onMore callback. The frame takes the click, and the
        // inner icon only shows the glyph and press feedback.
        if (onMore == null) {
            layout = null;
        } else {
            layout = new FrameLayout(ctx);
            layout.setClickable(true);
            layout.setContentDescription(app.media.ActivityHelpers.localized("More", "\u0415\u0449\u0451"));
            layout.setOnClickListener(new ItemClickListener(this, 2));
            ImageView icon = new ImageView(ctx);
            app.camera.ViewCallback pressAction = new app.camera.ViewCallback(15, this);
            Context context = icon.getContext();
            icon.setBackground(app.ui2.ButtonFactory.createDefaultRipple(iconCorner, 8, context));
            app.ui2.ViewHelper.attachOutline(app.ui2.ViewHelper.contextDpToPx(context, iconCorner), 3.0F, 1.1F, icon, pressAction);
            icon.setImageResource(com.qualaza.app.R.drawable.ds_ic_more_vert);
            icon.setImageTintList(ColorStateList.valueOf(-1));
            if (large) {
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int padding = (int) app.ui2.ViewHelper.contextDpToPx(ctx, (this.iconBoxSize - 22.0F) / 2.0F);
                icon.setPadding(padding, padding, padding, padding);
            } else {
                icon.setScaleType(center);
            }
            // The icon is hidden from accessibility so that only the clickable frame, with its
            // description, is announced.
            icon.setImportantForAccessibility(2);
            int width = (int) app.ui2.ViewHelper.contextDpToPx(ctx, this.iconBoxSize);
            int height = (int) app.ui2.ViewHelper.contextDpToPx(ctx, this.iconBoxSize);
            // The icon is an icon-box square centred (gravity 17) inside a frame that onMeasure
            // sizes to touchSize, so the touch area is larger than the glyph.
            layout.addView(icon, new FrameLayout.LayoutParams(width, height, 17));
            app.animation.ViewScaleAnimator.scaleDownDefault(layout, 0.0F, 6);
        }
        this.moreButton = layout;
        String id = item.presetId;
        this.label = new app.ui.CheckCircleView(ctx, id, cornerRadius);
        this.touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        this.gestureState = new ToggleState();
        app.ui2.ShadowSpec cardShadow = app.ui.PackUtils.cardSpec;
        float density1 = getContext().getResources().getDisplayMetrics().density;
        Context context = getContext();
        float radius = app.ui2.ViewHelper.contextDpToPx(context, cornerRadius);
        this.shadow = new app.ui2.ShadowDrawable(cardShadow, density1, radius);
        // Children are not clipped, so the remove cross, which onLayout places 6 dp past the top
        // and right edges, and the lift shadow can draw outside the card.
        setClipChildren(false);
        setClipToPadding(false);
        // Views added later draw on top: the label covers the media, and the remove cross is added
        // last so it sits above everything.
        addView(this.media);
        addView(this.label);
        addView(this.title);
        if (this.editButton != null) {
            addView(this.editButton);
        }
        if (this.moreButton != null) {
            addView(this.moreButton);
        }
        addView(this.removeButton);
        setClickable(true);
        setLongClickable(true);
        setContentDescription(name);
        setOnClickListener(new ItemClickListener(this, 3));
        setHapticFeedbackEnabled(false);
        setOnLongClickListener(new ItemLongClickListener(this, 0));
        // The 400 and 600 passed here are in the same 2:3 proportion as the media box laid out in
        // onLayout.
        this.media.setItem(item, 400, 600);
    }

    /**
     * A null view is ignored, which lets callers pass the optional edit and more controls
     * directly.
     */
    public final void animateVisibility(View view, boolean visible, float fromScale) {
        if (view != null) {
            // Off screen the state is applied at once, without animation.
            if (!isShown()) {
                // The cancel, and the reset of alpha and scale to 1, clear any state a
                // half-finished fade left behind, so a later animation starts from a normal view.
                view.animate().cancel();
                view.setVisibility(visible ? 0 : 8);
                view.setAlpha(1.0F);
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                return;
            }
            // Showing fades in over 160 ms, scaling up from fromScale. Hiding fades out only if
            // the view is currently visible, so an already gone view is not animated again.
            if (visible) {
                app.camera.AppHelper.animateIn(view, 160L, 0.0F, fromScale, 0L, 8);
                return;
            }
            if (view.getVisibility() == 0) {
                app.camera.AppHelper.animateOutScale(view, 0L, 0.0F, 0.0F, 8, null, 23);
            }
        }
    }

    /**
     * Calling this with nothing pending only clears the field. Every down, slop break, up and
     * cancel calls it, so at most one long-press task is ever posted.
     */
    public final void cancelPendingLongPress() {
        app.media2.TaskRunnable runnable = this.pendingLongPress;
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        this.pendingLongPress = null;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        float translationZ = getTranslationZ();
        Context context = getContext();
        // Progress is elevation over 24 dp, clamped to 0–1. For example, a translationZ of 12 dp
        // gives 0.5 and a layer alpha of 127.
        float progress = app.camera.AppHelper.coerceInFloat(translationZ / app.ui2.ViewHelper.contextDpToPx(context, 24.0F), 0.0F, 1.0F);
        // While lifted, the card shadow fades in with the elevation.
        if (lifted && progress > 0.0F) {
            View mediaView = this.media;
            // The shadow is skipped until the media view has been laid out with a height.
            if (mediaView.getHeight() > 0) {
                int left = mediaView.getLeft();
                int top = mediaView.getTop();
                int right = mediaView.getRight();
                int bottom = mediaView.getBottom();
                app.ui2.ShadowDrawable cardShadow = shadow;
                cardShadow.setBounds(left, top, right, bottom);
                Context context1 = getContext();
                // The offscreen layer reaches 120 dp past every side so the shadow blur is not cut
                // off at the card bounds. The shadow is drawn before super.dispatchDraw, so it
                // lies under all children.
                float spread = app.ui2.ViewHelper.contextDpToPx(context1, 120.0F);
                float f = -spread;
                int saveCount = canvas.saveLayerAlpha(f, f, getWidth() + spread, getHeight() + spread,
                        (int) (progress * 255.0F));
                cardShadow.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
        super.dispatchDraw(canvas);
    }

    public final app.author.Preset getItem() {
        return this.item;
    }

    public final float getLastRawX() {
        return this.lastRawX;
    }

    public final float getLastRawY() {
        return this.lastRawY;
    }

    public final boolean getLifted() {
        return this.lifted;
    }

    public final app.media.ScaledImageView getMedia() {
        return this.media;
    }

    public final boolean getPicking() {
        return this.picking;
    }

    public final CardSizing getShape() {
        return this.shape;
    }

    public final boolean getSort() {
        return this.sort;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup group;
        // Walks every ancestor ViewGroup and turns off child clipping, so the overhanging cross
        // and the shadow stay visible above the grid. ScrollView ancestors keep clipToPadding so
        // their content stays inside their padding.
        for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = group.getParent()) {
            group = (ViewGroup) parent;
            group.setClipChildren(false);
            if (!(parent instanceof ScrollView)) {
                group.setClipToPadding(false);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // The media box is 2:3. A 200 px wide card gets a 300 px media area, and the label overlay
        // covers exactly the same rectangle.
        int mediaHeight = width * 3 / 2;
        this.media.layout(0, 0, width, mediaHeight);
        this.label.layout(0, 0, width, mediaHeight);
        // The title row starts 8 dp below the media and is one icon box tall.
        int rowTop = mediaHeight + (int) app.ui2.ViewHelper.viewDpToPx(this, 8.0F);
        int rowHeight = (int) app.ui2.ViewHelper.viewDpToPx(this, this.iconBoxSize);
        // The edit button reaches editInset above and below the row, so its height is iconBox + 2
        // × inset = 48 dp for both shapes. This matches the vertical insets of its background.
        int editInset = (int) app.ui2.ViewHelper.viewDpToPx(this, (48.0F - (this.shape.large ? 36.0F : 32.0F)) / 2.0F);
        int titleLeft = (int) app.ui2.ViewHelper.viewDpToPx(this, 4.0F);
        View titleView = this.title;
        // The title is centred vertically in the row. It starts 4 dp from the left and keeps its
        // measured width.
        int titleTop = (rowHeight - titleView.getMeasuredHeight()) / 2 + rowTop;
        int titleOffset = (int) app.ui2.ViewHelper.viewDpToPx(this, 4.0F);
        int titleRight = titleView.getMeasuredWidth() + titleOffset;
        int titleBottomTop = (rowHeight - titleView.getMeasuredHeight()) / 2 + rowTop;
        titleView.layout(titleLeft, titleTop, titleRight, titleView.getMeasuredHeight() + titleBottomTop);
        View editView = this.editButton;
        if (editView != null) {
            editView.layout(width - (int) app.ui2.ViewHelper.viewDpToPx(this, 48.0F), rowTop - editInset, width,
                    rowTop + rowHeight + editInset);
        }
        View moreView = this.moreButton;
        if (moreView != null) {
            // The more button fills a touchSize square in the top-right corner, over the media.
            float size = this.touchSize;
            moreView.layout(width - (int) app.ui2.ViewHelper.viewDpToPx(this, size), 0, width, (int) app.ui2.ViewHelper.viewDpToPx(this, size));
        }
        int crossSize = (int) app.ui2.ViewHelper.viewDpToPx(this, 28.0F);
        // The 28 dp cross overhangs the top and right edges by 6 dp. For example, it spans from
        // width − 22 dp to width + 6 dp, and from −6 dp to 22 dp.
        int crossLeft = width - crossSize + (int) app.ui2.ViewHelper.viewDpToPx(this, 6.0F);
        int crossTop = -(int) app.ui2.ViewHelper.viewDpToPx(this, 6.0F);
        int crossRight = width + (int) app.ui2.ViewHelper.viewDpToPx(this, 6.0F);
        int crossBottom = crossSize - (int) app.ui2.ViewHelper.viewDpToPx(this, 6.0F);
        this.removeButton.layout(crossLeft, crossTop, crossRight, crossBottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is used, whatever its mode. The height spec is ignored because the
        // card's height follows from its width.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mediaHeight = size * 3 / 2;
        // 1073741824 is MeasureSpec.EXACTLY, so the media and the label are forced to exactly
        // width by 1.5 × width.
        int mediaWidthSpec = View.MeasureSpec.makeMeasureSpec(size, 1073741824);
        int mediaHeightSpec = View.MeasureSpec.makeMeasureSpec(mediaHeight, 1073741824);
        this.media.measure(mediaWidthSpec, mediaHeightSpec);
        int labelWidthSpec = View.MeasureSpec.makeMeasureSpec(size, 1073741824);
        int labelHeightSpec = View.MeasureSpec.makeMeasureSpec(mediaHeight, 1073741824);
        this.label.measure(labelWidthSpec, labelHeightSpec);
        int iconBoxPx = (int) app.ui2.ViewHelper.viewDpToPx(this, this.iconBoxSize);
        int editPx = (int) app.ui2.ViewHelper.viewDpToPx(this, 48.0F);
        int morePx = (int) app.ui2.ViewHelper.viewDpToPx(this, this.touchSize);
        View editView = this.editButton;
        if (editView != null) {
            editView.measure(View.MeasureSpec.makeMeasureSpec(editPx, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(editPx, 1073741824));
        }
        // With an edit button, the title also gives up one icon box plus 8 dp on the right. A
        // negative remainder is clamped to 0 below.
        int editReserve = editView != null ? (int) app.ui2.ViewHelper.viewDpToPx(this, 8.0F) + iconBoxPx : 0;
        int titleMaxWidth = size - (int) app.ui2.ViewHelper.viewDpToPx(this, 4.0F) - editReserve;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the title may be narrower than the limit
        // and at most one icon box tall.
        int titleWidthSpec = View.MeasureSpec.makeMeasureSpec(titleMaxWidth >= 0 ? titleMaxWidth : 0, Integer.MIN_VALUE);
        int titleHeightSpec = View.MeasureSpec.makeMeasureSpec(iconBoxPx, Integer.MIN_VALUE);
        this.title.measure(titleWidthSpec, titleHeightSpec);
        int crossPx = (int) app.ui2.ViewHelper.viewDpToPx(this, 28.0F);
        View moreView = this.moreButton;
        if (moreView != null) {
            moreView.measure(View.MeasureSpec.makeMeasureSpec(morePx, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(morePx, 1073741824));
        }
        int crossWidthSpec = View.MeasureSpec.makeMeasureSpec(crossPx, 1073741824);
        int crossHeightSpec = View.MeasureSpec.makeMeasureSpec(crossPx, 1073741824);
        this.removeButton.measure(crossWidthSpec, crossHeightSpec);
        boolean large = this.shape.large;
        // The height below the media is half the edit overhang, plus the icon box, plus the 8 dp
        // gap: 8 + 32 + 8 = 48 dp for small cards and 6 + 36 + 8 = 50 dp for large ones. This is
        // exactly where onLayout ends the edit button.
        setMeasuredDimension(size,
                mediaHeight + (int) app.ui2.ViewHelper.viewDpToPx(this,
                        (48.0F - (large ? 36.0F : 32.0F)) / 2.0F + ((large ? 36.0F : 32.0F) + 8.0F)));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        this.lastRawX = e.getRawX();
        this.lastRawY = e.getRawY();
        ViewParent parent = getParent();
        SortableCardGrid grid;
        if (parent instanceof SortableCardGrid) {
            grid = (SortableCardGrid) parent;
        } else {
            grid = null;
        }
        // Without a SortableCardGrid parent, the card skips all gesture logic and behaves as a
        // plain clickable view.
        if (grid != null) {
            // This card is being dragged: forward the gesture to the grid.
            if (grid.getDragging() == this) {
                int actionMasked = e.getActionMasked();
                // Action codes are 0 down, 1 up, 2 move and 3 cancel. During a drag, up and cancel
                // both end the drag, move follows the finger, and everything else is consumed.
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        grid.drag(e.getRawX(), e.getRawY());
                        return true;
                    }
                    if (actionMasked != 3) {
                        return true;
                    }
                }
                grid.endDrag();
                return true;
            }
            boolean sorting = this.sort;
            ToggleState state = this.gestureState;
            app.ui.DragState scroll = app.ui.DragState.SCROLL;
            app.ui.DragState wait = app.ui.DragState.WAIT;
            app.ui.DragState grab = app.ui.DragState.GRAB;
            int slop = this.touchSlop;
            // Sort mode returns true on every path without calling super, so the framework's click
            // and long-click listeners never fire while sorting.
            if (sorting) {
                int actionMasked = e.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked == 2) {
                            long elapsed = e.getEventTime() - this.downTime;
                            float distance = (float) Math.hypot(e.getRawX() - this.downX, e.getRawY() - this.downY);
                            float slopDistance = slop;
                            // Scroll is the default. Within slop, a long-press candidate waits,
                            // and past slop it grabs. Otherwise, a finger that stays within slop
                            // waits under 450 ms and grabs at 450 ms or later. For example, with a
                            // slop of 16 px, a move of 20 px at 200 ms with no candidate stays a
                            // scroll.
                            app.ui.DragState decision = scroll;
                            if (this.longPressCandidate) {
                                if (!(distance > slopDistance)) {
                                    decision = wait;
                                } else {
                                    decision = grab;
                                }
                            } else if (!(distance > slopDistance)) {
                                if (elapsed < 450L) {
                                    decision = wait;
                                } else {
                                    decision = grab;
                                }
                            }
                            // Ordinal 0 does nothing, ordinal 1 only cancels the pending long
                            // press, and ordinal 2 cancels it and starts a grid drag at the
                            // current raw point. Any other ordinal throws.
                            int ordinal = decision.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new a6.b_2();
                                    }
                                    cancelPendingLongPress();
                                    grid.beginDrag(this, e.getRawX(), e.getRawY());
                                    return true;
                                }
                                cancelPendingLongPress();
                            }
                            return true;
                        }
                        if (actionMasked != 3) {
                            return true;
                        }
                    }
                    cancelPendingLongPress();
                    return true;
                }
                // A down in sort mode records where and when the press began, clears the candidate
                // flag, drops any older long-press task and posts a new one 450 ms ahead.
                this.downX = e.getRawX();
                this.downY = e.getRawY();
                this.downTime = e.getEventTime();
                this.longPressCandidate = false;
                cancelPendingLongPress();
                state.enabled = false;
                postDelayed(this.pendingLongPress = new app.media2.TaskRunnable(this, 4, grid), 450L);
                return true;
            }
            // Outside sort mode, the decision only cancels the long press once the finger passes
            // the slop. Grab and wait change nothing here, and the event still goes on to super
            // for normal clicks.
            int actionMasked = e.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        long elapsed = e.getEventTime() - this.downTime;
                        app.ui.DragState decision = wait;
                        if ((float) Math.hypot(e.getRawX() - this.downX, e.getRawY() - this.downY) > slop) {
                            decision = scroll;
                        } else if (elapsed >= 450L) {
                            decision = grab;
                        }
                        if (decision == scroll) {
                            cancelPendingLongPress();
                        }
                    } else if (actionMasked == 3) {
                        cancelPendingLongPress();
                    }
                } else {
                    cancelPendingLongPress();
                }
            } else {
                // Unlike the sort path, a normal down marks the press as a long-press candidate
                // before posting the same 450 ms task.
                this.longPressCandidate = true;
                this.downX = e.getRawX();
                this.downY = e.getRawY();
                this.downTime = e.getEventTime();
                cancelPendingLongPress();
                state.enabled = false;
                postDelayed(this.pendingLongPress = new app.media2.TaskRunnable(this, 4, grid), 450L);
            }
        }
        return super.onTouchEvent(e);
    }

    public final void setLastRawX(float lastRawX) {
        this.lastRawX = lastRawX;
    }

    public final void setLastRawY(float lastRawY) {
        this.lastRawY = lastRawY;
    }

    public final void setLifted(boolean lifted) {
        this.lifted = lifted;
        invalidate();
    }

    /**
     * Setting the current value returns early, so running animations are not restarted. Sort mode
     * scales the cross in from 0.8 and hides the edit and more controls; leaving it reverses both.
     */
    public final void setSort(boolean sort) {
        if (this.sort == sort) {
            return;
        }
        this.sort = sort;
        animateVisibility(this.removeButton, sort, 0.8F);
        boolean visible = !sort;
        animateVisibility(this.editButton, visible, 1.0F);
        animateVisibility(this.moreButton, visible, 1.0F);
    }
}
