/*
 * Bottom sheet of camera settings built entirely in code: a drag handle above a scrolling column
 * of rows for timer, flash, aspect ratio, file, file rotation and a final row that opens all
 * settings. Each selector and toggle reports through its own SettingsCallback2 index. The flash,
 * rotate and all-settings rows take taps through ClickDispatcher2 with indexes 0, 1 and 2, while
 * the host supplies behaviour through the public callback fields. Dragging down works in three
 * steps: onInterceptTouchEvent takes over a downward gesture only when the list is at its top,
 * onTouchEvent moves the sheet, and onDragEnd either posts a dismiss or animates the sheet back.
 * These methods share one VelocityTracker, which is created on each down and released on up or
 * cancel.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import actions.DismissRunnable;
import app.collections.ArrayUtils;
import com.qualaza.app.MainActivity;
import com.qualaza.app.R;
import functions.Consumer;
import functions.Supplier;

import java.util.ArrayList;

public final class CameraSettingsSheet extends LinearLayout
{
    /**
     * Raw screen coordinates of the latest ACTION_DOWN; shouldStartDrag and onTouchEvent measure
     * movement from them.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * True from the moment a downward drag is recognised until onDragEnd; while it is set, move
     * events translate the sheet instead of the list.
     */
    public boolean dragging;
    /**
     * Exists only between onDragStart and onDragEnd; trackVelocity drops events while it is null.
     */
    public VelocityTracker velocityTracker;
    /**
     * Minimum downward travel in pixels before a drag starts. It is also subtracted from the
     * sheet's translation so the sheet does not jump when dragging begins.
     */
    public final int touchSlop;
    public final LinearLayout content;
    public final ScrollView scrollView;
    public final SegmentBar timerSelector;
    public final ToggleSwitchView flashToggle;
    public final SegmentBar ratioSelector;
    public final SegmentBar fileSelector;
    public final ToggleSwitchView rotateToggle;
    public final LinearLayout flashRow;
    public final LinearLayout rotateRow;
    /**
     * Callbacks installed by the host; this class's own methods only store and return them.
     */
    public Supplier onAllSettings;
    public Supplier onDismissed;
    public Consumer onFit;
    public Consumer onFlash;
    public Supplier onFlashRefused;
    public Consumer onRatio;
    public Consumer onTimer;
    public Consumer onTurn;
    public Supplier onTurnRefused;

    public CameraSettingsSheet(MainActivity context)
    {
        super(context);
        // The loop reads the first four entries, so timerValues must hold at least four values. A
        // value of 0 becomes the off option with a null id, and any other value, for example 5,
        // becomes an option with id "5".
        int[] timerValues = AuthService.timerValues;
        ArrayList<ActionInfo> options = new ArrayList<>(4);
        for (int index = 0; index < 4; index++) {
            int value = timerValues[index];
            options.add(value == 0
                ? new ActionInfo(null, 1, androidx.activity.m_2.m(Translations.translate("\u0422\u0430\u0439\u043c\u0435\u0440"), ": ", Translations.translate("\u0412\u044b\u043a\u043b")))
                : new ActionInfo(String.valueOf(value), 2, androidx.activity.m_2.m(Translations.translate("\u0422\u0430\u0439\u043c\u0435\u0440"), ": ", Translations.translate(value + " \u0441"))));
        }
        this.timerSelector = new SegmentBar(context, options);
        this.flashToggle = new ToggleSwitchView(context);
        ArrayList<ActionInfo> actions3 = new ArrayList<>();
        // One option per AspectRatio constant in declaration order, with its label used both as
        // the id and inside the composed text.
        for (AspectRatio label : AspectRatio.values()) {
            actions3.add(new ActionInfo(label.label, 2, androidx.activity.m_2.m(Translations.translate("\u0421\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435"), ": ", label.label)));
        }
        this.ratioSelector = new SegmentBar(context, actions3);
        this.fileSelector = new SegmentBar(context, ArrayUtils.arrayListOf(new ActionInfo[]{
            new ActionInfo(Translations.translate("\u0412\u043f\u0438\u0441\u0430\u0442\u044c"), 2, androidx.activity.m_2.m(Translations.translate("\u0424\u0430\u0439\u043b"), ": ", Translations.translate("\u0412\u043f\u0438\u0441\u0430\u0442\u044c"))),
            new ActionInfo(Translations.translate("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u044c"), 2, androidx.activity.m_2.m(Translations.translate("\u0424\u0430\u0439\u043b"), ": ", Translations.translate("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u044c")))
        }));
        this.rotateToggle = new ToggleSwitchView(context);
        this.scrollView = new ScrollView(context);
        this.content = new LinearLayout(context);
        setOrientation(VERTICAL);
        setClickable(true);
        float cornerRadius = LayoutUtils.dpToPx(this, 16f);
        setBackground(new RoundedRectDrawable(-16777216, 0, 0f, new float[]{cornerRadius, cornerRadius, 0f, 0f}, 110));
        // Drag handle at the top of the sheet
        View grabber = new View(context);
        grabber.setBackground(new RoundedRectDrawable(AppColors.darkGray, LayoutUtils.dpToPx(grabber, 2f)));
        android.widget.LinearLayout.LayoutParams grabberParams = new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(this, 44f), ViewUtils.dpToPx(this, 4f));
        grabberParams.gravity = Gravity.CENTER_HORIZONTAL;
        grabberParams.topMargin = ViewUtils.dpToPx(this, 11f);
        grabberParams.bottomMargin = ViewUtils.dpToPx(this, 11f);
        addView(grabber, grabberParams);
        // Scrollbars and the overscroll effect are turned off, but the view still scrolls, and
        // shouldStartDrag checks its position.
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.content.setOrientation(VERTICAL);
        // Content wraps its height inside the scroll view, so the list only scrolls when the rows
        // exceed the space the sheet is given.
        this.scrollView.addView(this.content, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.scrollView, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        // Each control gets its own SettingsCallback2 with a distinct index from 0 to 4, which is
        // how one control's change is told apart from another's.
        this.timerSelector.setOnSelect(new SettingsCallback2(this, 0));
        this.ratioSelector.setOnSelect(new SettingsCallback2(this, 1));
        this.fileSelector.setOnSelect(new SettingsCallback2(this, 2));
        this.flashToggle.setOnToggle(new SettingsCallback2(this, 3));
        this.rotateToggle.setOnToggle(new SettingsCallback2(this, 4));
        addRow(createRow(R.drawable.ic_cam_timer, Translations.translate("\u0422\u0430\u0439\u043c\u0435\u0440"), this.timerSelector, 0f), false);
        // Toggle rows pass 13.5 dp as the accessory end margin, and segment-bar rows pass 0.
        LinearLayout createRow = createRow(R.drawable.ic_cam_flash, Translations.translate("\u0412\u0441\u043f\u044b\u0448\u043a\u0430"), this.flashToggle, 13.5f);
        this.flashRow = createRow;
        // The whole flash row is clickable, not just the switch. setFlashAvailable disables only
        // the switch, so a dimmed row still receives taps.
        createRow.setOnClickListener(new ClickDispatcher2(this, 0));
        addRow(createRow, false);
        addRow(createRow(R.drawable.ic_cam_ratio, Translations.translate("\u0421\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435"), this.ratioSelector, 0f), false);
        addRow(createRow(R.drawable.ic_cam_file, Translations.translate("\u0424\u0430\u0439\u043b"), this.fileSelector, 0f), false);
        LinearLayout createRow2 = createRow(R.drawable.ic_cam_rotate, Translations.translate("\u041f\u043e\u0432\u043e\u0440\u043e\u0442 \u0444\u0430\u0439\u043b\u0430"), this.rotateToggle, 13.5f);
        this.rotateRow = createRow2;
        createRow2.setOnClickListener(new ClickDispatcher2(this, 1));
        addRow(createRow2, false);
        ImageView chevron = new ImageView(getContext());
        chevron.setImageResource(R.drawable.ic_chevron);
        chevron.setAlpha(0.7f);
        chevron.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Built without an accessory so the chevron can be appended after the label. Tapping the
        // row is its only control, so it gets its own ripple foreground and content description.
        LinearLayout row3 = createRow(R.drawable.ic_settings, Translations.translate("\u0412\u0441\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438"), null, 0f);
        row3.addView(chevron, new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(row3, 20f), ViewUtils.dpToPx(row3, 20f)));
        row3.setClickable(true);
        row3.setForeground(new RippleDrawable(ColorStateList.valueOf(872415231), null, new ColorDrawable(-1)));
        row3.setContentDescription(Translations.translate("\u0412\u0441\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438"));
        row3.setOnClickListener(new ClickDispatcher2(this, 2));
        // Passed as the last row, so no divider follows it.
        addRow(row3, true);
        // Read after the views are built; no touch can arrive before the constructor returns.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Appends a row of fixed 72 dp height to the scrolling column, followed by a divider inset
     * 17.5 dp on both sides unless last is true.
     */
    public final void addRow(LinearLayout row, boolean last)
    {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, 72f));
        this.content.addView(row, rowParams);
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(AppColors.nearBlack2);
            // Half a dp may come out as 0 pixels on low-density screens, so the divider height is
            // clamped to at least 1 pixel.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, ViewUtils.dpToPx(this, 0.5f)));
            dividerParams.setMarginStart(ViewUtils.dpToPx(this, 17.5f));
            dividerParams.setMarginEnd(ViewUtils.dpToPx(this, 17.5f));
            this.content.addView(divider, dividerParams);
        }
    }

    /**
     * Starts a new gesture: it records the down point, clears the drag flag and replaces any
     * tracker left from an earlier gesture. This keeps one tracker per gesture even if the
     * previous one never saw an up or cancel.
     */
    public final void onDragStart(MotionEvent motionEvent)
    {
        this.touchStartX = motionEvent.getRawX();
        this.touchStartY = motionEvent.getRawY();
        this.dragging = false;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = VelocityTracker.obtain();
        trackVelocity(motionEvent);
    }

    /**
     * Ends a gesture on up or cancel. The velocity must be read before the tracker is recycled and
     * cleared, so this order matters. If no drag was started, cleanup is all that happens.
     */
    public final void onDragEnd(MotionEvent motionEvent)
    {
        trackVelocity(motionEvent);
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            // A unit of 1000 gives velocity in pixels per second, with downward movement positive.
            velocityTracker.computeCurrentVelocity(1000);
        }
        float y = velocityTracker != null ? velocityTracker.getYVelocity() : 0f;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = null;
        if (!this.dragging) {
            return;
        }
        // Clearing the flag first means later events cannot move the sheet again. From here only
        // ACTION_UP can lead to a dismiss; ACTION_CANCEL always animates back. The threshold
        // passed to shouldDismiss is 1000 dp in pixels, alongside the per-second velocity.
        this.dragging = false;
        // Dismiss when released far or fast enough, otherwise snap back into place
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && AuthService.shouldDismiss(getTranslationY(), y, getHeight(), LayoutUtils.dpToPx(this, 1000f))) {
            AuthService.postDismiss(this, new DismissRunnable(10, this));
        } else {
            // Clearing the update listener stops any listener left on this view's animator from
            // running during the 160 ms return. A new drag stops this animation through
            // animate().cancel().
            animate().translationY(0f).setDuration(160L).setInterpolator(new DecelerateInterpolator(1.6f)).setUpdateListener(null).start();
        }
    }

    /**
     * Decides whether a move becomes a sheet drag. The finger must have moved down by more than
     * touchSlop and more down than sideways, and the scroll view must already be at its top;
     * otherwise the move belongs to the list. Example: with slop 24 and a down at y 100, x 50, a
     * move to y 130, x 60 gives deltaY 30, which is greater than both 24 and 10, so it drags if
     * the list cannot scroll up. Upward moves give a negative deltaY and never start a drag.
     */
    public final boolean shouldStartDrag(MotionEvent motionEvent)
    {
        float deltaY = motionEvent.getRawY() - this.touchStartY;
        if (deltaY <= this.touchSlop || deltaY <= Math.abs(motionEvent.getRawX() - this.touchStartX) || this.scrollView.canScrollVertically(-1)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        // Sees every event on its way to the children. Returning true on the move that starts a
        // drag makes the framework send the children a cancel and route the rest of the gesture to
        // onTouchEvent.
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDragStart(motionEvent);
        } else if (action == MotionEvent.ACTION_MOVE) {
            trackVelocity(motionEvent);
            if (!this.dragging && shouldStartDrag(motionEvent)) {
                this.dragging = true;
                animate().cancel();
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Also runs when a child handled the whole gesture, so the tracker is released even if
            // no drag happened.
            onDragEnd(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Receives events when no child took the down, and every event after interception.
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDragStart(motionEvent);
        } else if (action == MotionEvent.ACTION_MOVE) {
            trackVelocity(motionEvent);
            if (!this.dragging && shouldStartDrag(motionEvent)) {
                this.dragging = true;
                animate().cancel();
            }
            if (this.dragging) {
                // The offset is the downward travel minus the slop, clamped at 0 so the sheet
                // never rises above its resting place. Example: with slop 24, a travel of 30 gives
                // a translation of 6 px, and moving back to a travel of 10 gives 0.
                float y = (motionEvent.getRawY() - this.touchStartY) - this.touchSlop;
                setTranslationY(y < 0f ? 0f : y);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onDragEnd(motionEvent);
        }
        // Always consumes the event, so after a down that no child handled the rest of the gesture
        // keeps arriving here.
        return true;
    }

    /**
     * Builds one horizontal row from three parts. The first is a 24 dp icon hidden from
     * accessibility. The second is a single-line label with weight 1 that takes the remaining
     * width and is cut off with an ellipsis. The third, only when accessory is non-null, is that
     * view at its natural size with accessoryEnd dp of end margin.
     */
    public final LinearLayout createRow(int iconRes, String title, View accessory, float accessoryEnd)
    {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(ViewUtils.dpToPx(row, 18f), 0, ViewUtils.dpToPx(row, 17.5f), 0);
        ImageView icon = new ImageView(row.getContext());
        icon.setImageResource(iconRes);
        icon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(row, 24f), ViewUtils.dpToPx(row, 24f));
        iconParams.setMarginEnd(ViewUtils.dpToPx(row, 10f));
        row.addView(icon, iconParams);
        Context context = row.getContext();
        GpuProbe probe = GpuProbe.primary;
        Context context2 = row.getContext();
        TextView label = ViewUtils.createTextView(context, title, 16f, AppColors.white, probe.getRegularTypeface(context2), 0f);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(label, new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (accessory != null) {
            android.widget.LinearLayout.LayoutParams accessoryParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            accessoryParams.setMarginEnd(ViewUtils.dpToPx(row, accessoryEnd));
            row.addView(accessory, accessoryParams);
        }
        return row;
    }

    // Velocity is tracked in raw screen coordinates because the sheet itself moves while dragging
    public final void trackVelocity(MotionEvent motionEvent)
    {
        // Works on a copy because setLocation would otherwise change the event that the rest of
        // dispatch sees, and the copy is recycled after use. When no tracker exists, the event is
        // dropped.
        MotionEvent clone = MotionEvent.obtain(motionEvent);
        clone.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(clone);
        }
        clone.recycle();
    }

    public final Supplier getOnAllSettings()
    {
        return this.onAllSettings;
    }

    public final Supplier getOnDismissed()
    {
        return this.onDismissed;
    }

    public final Consumer getOnFit()
    {
        return this.onFit;
    }

    public final Consumer getOnFlash()
    {
        return this.onFlash;
    }

    public final Supplier getOnFlashRefused()
    {
        return this.onFlashRefused;
    }

    public final Consumer getOnRatio()
    {
        return this.onRatio;
    }

    public final Consumer getOnTimer()
    {
        return this.onTimer;
    }

    public final Consumer getOnTurn()
    {
        return this.onTurn;
    }

    public final Supplier getOnTurnRefused()
    {
        return this.onTurnRefused;
    }

    /**
     * Enables or disables the rotate switch and dims its row to 0.4 alpha when unavailable; the
     * row's own click listener stays attached.
     */
    public final void setFileShown(boolean available)
    {
        this.rotateToggle.setEnabled(available);
        this.rotateToggle.setClickable(available);
        this.rotateRow.setAlpha(available ? 1f : 0.4f);
    }

    /**
     * Same pattern as setFileShown, applied to the flash switch and row.
     */
    public final void setFlashAvailable(boolean available)
    {
        this.flashToggle.setEnabled(available);
        this.flashToggle.setClickable(available);
        this.flashRow.setAlpha(available ? 1f : 0.4f);
    }

    /**
     * Applies the left, right and bottom system insets as padding; the top stays 0.
     */
    public final void setInsets(SysInsets sysInsets)
    {
        setPadding(sysInsets.left, 0, sysInsets.right, sysInsets.bottom);
    }

    public final void setOnAllSettings(Supplier onAllSettings)
    {
        this.onAllSettings = onAllSettings;
    }

    public final void setOnDismissed(Supplier onDismissed)
    {
        this.onDismissed = onDismissed;
    }

    public final void setOnFit(Consumer onFit)
    {
        this.onFit = onFit;
    }

    public final void setOnFlash(Consumer onFlash)
    {
        this.onFlash = onFlash;
    }

    public final void setOnFlashRefused(Supplier onFlashRefused)
    {
        this.onFlashRefused = onFlashRefused;
    }

    public final void setOnRatio(Consumer onRatio)
    {
        this.onRatio = onRatio;
    }

    public final void setOnTimer(Consumer onTimer)
    {
        this.onTimer = onTimer;
    }

    public final void setOnTurn(Consumer onTurn)
    {
        this.onTurn = onTurn;
    }

    public final void setOnTurnRefused(Supplier onTurnRefused)
    {
        this.onTurnRefused = onTurnRefused;
    }

}
