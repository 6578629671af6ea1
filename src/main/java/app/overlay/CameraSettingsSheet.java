/*
 * Builds the camera quick-settings panel as a vertical list of rows inside a ScrollView, and lets
 * the user drag the panel down to dismiss it. The picker and switch controls are created once and
 * reattached by rebuildRows, which runs on construction and on every popover change, because row
 * sizes, paddings and tints are read from popover at build time. Selections leave through
 * SelectForwarder, which reads the on* listener fields at call time. The touch methods share
 * downX/downY, dragging and velocityTracker: a downward drag is taken from the children past the
 * slop, moves the panel by translationY, and on release either slides it out or springs it back.
 */
package app.overlay;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.animation.SwipeMode;
import app.camera.AppHelper;
import app.capture3.AspectRatio;
import app.capture3.CameraUtils;
import app.rotation.SystemInsets;
import app.ui2.RoundedShapeDrawable;
import app.ui2.Strings;
import app.ui2.ToggleSwitch;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Лист быстрых настроек камеры: таймер, вспышка, соотношение, файл и поворот файла.
 * Закрывается жестом вниз; в режиме popover показывается карточкой без граббера.
 */
public final class CameraSettingsSheet extends LinearLayout {
    public final View grabber;
    public final ScrollView scroller;
    public final LinearLayout rows;
    public LinearLayout flashRow;
    public LinearLayout turnRow;
    /**
     * Popover mode means a card look, no grabber and no drag-to-dismiss; change it only through
     * setPopover so the rows get rebuilt.
     */
    public boolean popover;
    public final SegmentedControl timerPicker;
    public final ToggleSwitch flashSwitch;
    public final SegmentedControl ratioPicker;
    /**
     * flashAvailable starts true and fileShown false, so before any setter call the rotation row
     * is dimmed and the flash row is not.
     */
    public boolean flashAvailable;
    public final SegmentedControl filePicker;
    public final ToggleSwitch turnSwitch;
    public boolean fileShown;
    public Function0 onAllSettings;
    public Function1 onTimer;
    public Function1 onRatio;
    public Function1 onFit;
    public Function1 onFlash;
    public Function0 onFlashRefused;
    public Function1 onTurn;
    public Function0 onTurnRefused;
    /**
     * Screen coordinates of the last touch-down; drag distance is measured from here, not from the
     * panel's moving position.
     */
    public float downX;
    public float downY;
    /**
     * True from the move that starts a drag until the next touch-up or cancel.
     */
    public boolean dragging;
    /**
     * Platform touch slop in pixels. It gates the start of a drag and is subtracted from the
     * translation, so the panel does not jump by the slop when the drag begins.
     */
    public final int touchSlop;
    /**
     * Created on each touch-down and recycled and cleared on touch-up, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;
    public e2.k_2 motion;
    /**
     * onGoing fires when a release passes the dismiss threshold, before the slide-out starts.
     */
    public Function0 onGoing;
    public Function0 onDismissed;

    public CameraSettingsSheet(MainActivity activity) {
        super(activity);
        // Timer items come from the first four zoomSteps entries, read as seconds. A zero entry
        // becomes the off item with no short text, the others show the number, and picker index i
        // always maps back to zoomSteps[i].
        ArrayList list = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            int seconds = CameraUtils.LEVELS[i];
            list.add(seconds == 0
                ? new EffectItem(null, 1, androidx.activity.m_2.m(Strings.localize("Таймер"), ": ", Strings.localize("Выкл")))
                : new EffectItem(String.valueOf(seconds),
                        2,
                        Strings.localize("Таймер") + ": " + seconds + " " + Strings.localize("с")));
        }
        this.timerPicker = new SegmentedControl(activity, list);
        this.flashSwitch = new ToggleSwitch(activity, false);
        AspectRatio[] values = AspectRatio.values();
        ArrayList arrayList = new ArrayList(values.length);
        // One item per AspectRatio constant in declaration order, which is what lets
        // SelectForwarder turn an index back into values()[i].
        for (AspectRatio aspectRatio : values) {
            arrayList.add(new EffectItem(
                    aspectRatio.label, 2, androidx.activity.m_2.m(Strings.localize("Соотношение"), ": ", aspectRatio.label)));
        }
        this.ratioPicker = new SegmentedControl(activity, arrayList);
        this.filePicker = new SegmentedControl(activity, b6.j_2.R(new EffectItem[]{
                    new EffectItem(Strings.localize("Вписать"), 2, androidx.activity.m_2.m(Strings.localize("Файл"), ": ", Strings.localize("Вписать"))),
                    new EffectItem(Strings.localize("Заполнить"), 2, androidx.activity.m_2.m(Strings.localize("Файл"), ": ", Strings.localize("Заполнить")))
                }));
        this.turnSwitch = new ToggleSwitch(activity, false);
        this.scroller = new ScrollView(activity);
        this.rows = new LinearLayout(activity);
        this.flashAvailable = true;
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        setBackground(new RoundedShapeDrawable(
                -15197924,
                0,
                0.0f,
                new float[]{ViewHelper.viewDpToPx(this, 32.0f), ViewHelper.viewDpToPx(this, 32.0f), 0.0f, 0.0f},
                0.0f,
                238));
        View view = new View(activity);
        view.setBackground(new RoundedShapeDrawable(1727921661, ViewHelper.viewDpToPx(view, 2.0f)));
        this.grabber = view;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewStyles.viewDpToPx(this, 40.0f), ViewStyles.viewDpToPx(this, 4.0f));
        // Gravity 1 is CENTER_HORIZONTAL, which centers the grabber bar.
        layoutParams.gravity = 1;
        layoutParams.topMargin = ViewStyles.viewDpToPx(this, 10.0f);
        layoutParams.bottomMargin = ViewStyles.viewDpToPx(this, 10.0f);
        addView(view, layoutParams);
        this.scroller.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER.
        this.scroller.setOverScrollMode(2);
        this.rows.setOrientation(LinearLayout.VERTICAL);
        this.scroller.addView(this.rows, new ViewGroup.LayoutParams(-1, -2));
        addView(this.scroller, new LinearLayout.LayoutParams(-1, -2));
        // Kinds 0 to 2 route timer, ratio and file selections to onTimer, onRatio and onFit.
        this.timerPicker.setOnSelect(new SelectForwarder(this, 0));
        this.ratioPicker.setOnSelect(new SelectForwarder(this, 1));
        this.filePicker.setOnSelect(new SelectForwarder(this, 2));
        // Rows must exist before any setter runs, since setFlashAvailable and setFileShown use
        // flashRow and turnRow without a null check.
        rebuildRows();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(activity);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Appends a row with a height that depends on the mode: 60 dp in popover, 72 dp otherwise.
     * Pass true for the last row so no divider follows it.
     */
    public final void addRow(View view, boolean z) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, ViewStyles.viewDpToPx(this, this.popover ? 60.0f : 72.0f));
        LinearLayout linearLayout = this.rows;
        linearLayout.addView(view, layoutParams);
        // Под каждой строкой, кроме последней, - разделитель
        if (!z) {
            View divider = new View(getContext());
            divider.setBackgroundColor(this.popover ? 268435455 : 352321535);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    -1, this.popover ? ViewStyles.viewDpToPx(this, 1.0f) : Math.max(1, ViewStyles.viewDpToPx(this, 0.5f)));
            dividerParams.setMarginStart(ViewStyles.viewDpToPx(this, this.popover ? 56.0f : 17.5f));
            dividerParams.setMarginEnd(ViewStyles.viewDpToPx(this, this.popover ? 16.0f : 17.5f));
            linearLayout.addView(divider, dividerParams);
        }
    }

    /**
     * Starts a gesture by recording the raw down point, clearing dragging and replacing any
     * tracker left over from a gesture that had no up or cancel. A down that no child consumes
     * passes through both onInterceptTouchEvent and onTouchEvent, so this can run twice for one
     * event; the second call just restarts the tracker from the same point.
     */
    public final void onTouchDown(MotionEvent motionEvent) {
        this.downX = motionEvent.getRawX();
        this.downY = motionEvent.getRawY();
        this.dragging = false;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = VelocityTracker.obtain();
        trackMovement(motionEvent);
    }

    /**
     * Recreates every row in a fixed order, reusing the same control instances. It must rerun
     * after a popover change because createRow and addRow read popover only while building.
     */
    public final void rebuildRows() {
        this.rows.removeAllViews();
        View[] views = {this.timerPicker, this.flashSwitch, this.ratioPicker, this.filePicker, this.turnSwitch};
        // Элементы управления переиспользуются, поэтому их снимают со старых строк
        for (View view : (List<View>) b6.j_2.R(views)) {
            ViewParent viewParent = view.getParent();
            ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        // Switches get a 13.5 dp end margin in sheet mode and none in popover; pickers always get
        // 0.
        float switchEnd = this.popover ? 0.0f : 13.5f;
        addRow(createRow(R.drawable.ic_cam_timer, Strings.localize("Таймер"), this.timerPicker, 0.0f), false);
        this.flashRow =
                createRow(R.drawable.ds_ic_bolt, Strings.localize("Вспышка"), this.flashSwitch, switchEnd);
        LinearLayout linearLayout = this.flashRow;
        // The flash row pairs SelectForwarder kind 3, which forwards a Boolean to onFlash, with
        // ListenerInvoker kind 1; the rotation row below uses kinds 4 and 2 the same way.
        linearLayout.setOnClickListener(new app.ui.ClickDispatcher(
                this.flashSwitch, new ListenerInvoker(this, 1), new SelectForwarder(this, 3), 1));
        linearLayout.setAccessibilityDelegate(
                new SwitchAccessibilityDelegate(this.flashSwitch, Strings.localize("Вспышка")));
        addRow(linearLayout, false);
        addRow(createRow(R.drawable.ic_cam_ratio, Strings.localize("Соотношение"), this.ratioPicker, 0.0f), false);
        addRow(createRow(R.drawable.ic_cam_file, Strings.localize("Файл"), this.filePicker, 0.0f), false);
        this.turnRow = createRow(R.drawable.ic_cam_rotate, Strings.localize("Поворот файла"),
                this.turnSwitch,
                switchEnd);
        LinearLayout linearLayout2 = this.turnRow;
        linearLayout2.setOnClickListener(new app.ui.ClickDispatcher(
                this.turnSwitch, new ListenerInvoker(this, 2), new SelectForwarder(this, 4), 1));
        linearLayout2.setAccessibilityDelegate(
                new SwitchAccessibilityDelegate(this.turnSwitch, Strings.localize("Поворот файла")));
        addRow(linearLayout2, false);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ds_ic_keyboard_arrow_right);
        imageView.setAlpha(this.popover ? 1.0f : 0.7f);
        if (this.popover) {
            imageView.setColorFilter(-2130706433, PorterDuff.Mode.SRC_IN);
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the arrow is decorative, and the row's content
        // description speaks for it.
        imageView.setImportantForAccessibility(2);
        LinearLayout settingsRow = createRow(
                R.drawable.ds_ic_settings, Strings.localize("Все настройки"), null, 0.0f);
        settingsRow.addView(
                imageView,
                new LinearLayout.LayoutParams(ViewStyles.viewDpToPx(settingsRow, 20.0f), ViewStyles.viewDpToPx(settingsRow, 20.0f)));
        settingsRow.setClickable(true);
        settingsRow.setForeground(new RippleDrawable(
                ColorStateList.valueOf(872415231), null, new ColorDrawable(-1)));
        settingsRow.setContentDescription(Strings.localize("Все настройки"));
        settingsRow.setOnClickListener(new app.gallery.ClickDispatcher(9,
                this));
        addRow(settingsRow, true);
        // New rows start fully opaque, so the dimming is reapplied from the stored flags. The
        // switch instances are reused and keep their enabled state on their own.
        this.flashRow.setAlpha(this.flashAvailable ? 1.0f : 0.4f);
        this.turnRow.setAlpha(this.fileShown ? 1.0f : 0.4f);
    }

    /**
     * Ends a gesture on up or cancel. It reads the vertical velocity in px per second and frees
     * the tracker, then, if a drag was active, decides between dismissing the panel and springing
     * it back.
     */
    public final void onTouchUp(MotionEvent motionEvent) {
        trackMovement(motionEvent);
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
        }
        float yVelocity = velocityTracker != null ? velocityTracker.getYVelocity() : 0.0f;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        // Cleared so that a move without a new down has no tracker to feed; trackMovement checks
        // for null.
        this.velocityTracker = null;
        if (this.dragging) {
            this.dragging = false;
            int actionMasked = motionEvent.getActionMasked();
            // Only an up can dismiss, so a cancel always springs back. passesSwipeThreshold gets
            // the current offset, the velocity, the height and 1000 dp converted to px.
            boolean pass = actionMasked == 1
                    && AppHelper.passesSwipeThreshold(
                    getTranslationY(), yVelocity, getHeight(), ViewHelper.viewDpToPx(this, 1000.0f));
            // Не дотянули до порога - лист пружиной возвращается на место
            if (!pass) {
                this.motion = AppHelper.springToDefaults(
                        this, e2.g_2.m, 0.0f, SwipeMode.SHEET, yVelocity, null, null, 48);
                return;
            }
            e2.g_2 animation = this.motion;
            if (animation != null) {
                animation.c();
            }
            Function0 action = this.onGoing;
            if (action != null) {
                action.invoke();
            }
            AppHelper.slideOutDown(this, new ListenerInvoker(this, 0));
        }
    }

    /**
     * A drag starts only outside popover mode, when the finger has moved down more than touchSlop,
     * more down than sideways, and the scroller is at its top. With slop 24, moving 30 px down and
     * 10 px sideways at the top starts a drag; 30 down and 40 sideways, or any upward move, does
     * not.
     */
    public final boolean shouldStartDrag(MotionEvent motionEvent) {
        float rawY = motionEvent.getRawY() - this.downY;
        boolean allow = !this.popover
                && rawY > this.touchSlop
                && rawY > Math.abs(motionEvent.getRawX() - this.downX)
                && !this.scroller.canScrollVertically(-1);
        return allow;
    }

    /**
     * Builds a horizontal row of a 24 dp icon, a label that takes the remaining width, and an
     * optional trailing control with trailingEnd dp of end margin. Sizes, tint and font weight
     * follow popover as it is at call time.
     */
    public final LinearLayout createRow(int iconRes, String label, View trailing, float trailingEnd) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(ViewStyles.viewDpToPx(linearLayout, this.popover ? 16.0f : 18.0f), 0,
                ViewStyles.viewDpToPx(linearLayout, this.popover ? 16.0f : 17.5f), 0);
        ImageView imageView = new ImageView(linearLayout.getContext());
        imageView.setImageResource(iconRes);
        if (this.popover) {
            imageView.setColorFilter(-1073741825, PorterDuff.Mode.SRC_IN);
        }
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewStyles.viewDpToPx(linearLayout, 24.0f), ViewStyles.viewDpToPx(linearLayout, 24.0f));
        layoutParams.setMarginEnd(ViewStyles.viewDpToPx(linearLayout, !this.popover ? 10.0f : 16.0f));
        linearLayout.addView(imageView, layoutParams);
        TextView labelView = ViewStyles.createTextView(
                linearLayout.getContext(), label, 16.0f, -1, TypefaceCache.INSTANCE.getInterTypeface(
                        linearLayout.getContext(), this.popover ? 500 : 400), 0.0f);
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 makes the label take the leftover space, so a long label
        // ellipsizes instead of pushing the control off the row.
        linearLayout.addView(
                labelView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (trailing != null) {
            LinearLayout.LayoutParams trailingParams = new LinearLayout.LayoutParams(-2, -2);
            trailingParams.setMarginEnd(ViewStyles.viewDpToPx(linearLayout, trailingEnd));
            // The trailing control must have no parent at this point, which is why rebuildRows
            // detaches the reused controls first; addView throws otherwise.
            linearLayout.addView(trailing, trailingParams);
        }
        return linearLayout;
    }

    /** Скорость считается по экранным координатам, потому что сам лист сдвигается во время жеста. */
    public final void trackMovement(MotionEvent motionEvent) {
        // The copy is moved to raw coordinates and recycled after use, so the event delivered to
        // children keeps its own coordinates.
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        copy.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(copy);
        }
        copy.recycle();
    }

    public final Function0 getOnAllSettings() {
        return this.onAllSettings;
    }

    public final Function0 getOnDismissed() {
        return this.onDismissed;
    }

    public final Function1 getOnFit() {
        return this.onFit;
    }

    public final Function1 getOnFlash() {
        return this.onFlash;
    }

    public final Function0 getOnFlashRefused() {
        return this.onFlashRefused;
    }

    public final Function0 getOnGoing() {
        return this.onGoing;
    }

    public final Function1 getOnRatio() {
        return this.onRatio;
    }

    public final Function1 getOnTimer() {
        return this.onTimer;
    }

    public final Function1 getOnTurn() {
        return this.onTurn;
    }

    public final Function0 getOnTurnRefused() {
        return this.onTurnRefused;
    }

    public final boolean getPopover() {
        return this.popover;
    }

    /**
     * Sees every event bound for a child. It returns true only on the move where a drag starts,
     * which takes the rest of the gesture from the children and routes it to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case 0:
                onTouchDown(motionEvent);
                return false;
            case 1:
            case 3:
                onTouchUp(motionEvent);
                return false;
            case 2:
                trackMovement(motionEvent);
                if (this.dragging || !shouldStartDrag(motionEvent)) {
                    return false;
                }
                this.dragging = true;
                // animate().cancel() stops any running view property animation, so it cannot move
                // the panel against the finger.
                animate().cancel();
                e2.g_2 animation = this.motion;
                if (animation != null) {
                    animation.c();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles the gesture once it has been intercepted, or when touches land on the panel outside
     * any child. It always returns true so the panel keeps getting the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float translation;
        switch (motionEvent.getActionMasked()) {
            case 0:
                onTouchDown(motionEvent);
                break;
            case 1:
            case 3:
                onTouchUp(motionEvent);
                break;
            case 2:
                trackMovement(motionEvent);
                if (!this.dragging && shouldStartDrag(motionEvent)) {
                    this.dragging = true;
                    animate().cancel();
                    e2.g_2 animation = this.motion;
                    if (animation != null) {
                        animation.c();
                    }
                }
                if (this.dragging) {
                    // The offset follows the finger minus the slop, floored at 0. With downY 500,
                    // slop 24 and the finger at 600, the panel moves 76 px down; moving back above
                    // 524 pins it at 0.
                    float rawY = (motionEvent.getRawY() - this.downY) - this.touchSlop;
                    if (rawY < 0.0f) {
                        translation = 0.0f;
                    } else {
                        translation = rawY;
                    }
                    setTranslationY(translation);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Enables or disables the rotation switch and dims its row to 0.4 alpha when false; turnRow is
     * set by the constructor's rebuildRows.
     */
    public final void setFileShown(boolean fileShown) {
        this.fileShown = fileShown;
        this.turnSwitch.setEnabled(fileShown);
        LinearLayout linearLayout = this.turnRow;
        linearLayout.setAlpha(fileShown ? 1.0f : 0.4f);
    }

    /**
     * Same pattern for the flash switch and its row.
     */
    public final void setFlashAvailable(boolean flashAvailable) {
        this.flashAvailable = flashAvailable;
        this.flashSwitch.setEnabled(flashAvailable);
        LinearLayout linearLayout = this.flashRow;
        linearLayout.setAlpha(flashAvailable ? 1.0f : 0.4f);
    }

    /**
     * Keeps the rows clear of the system bars at left, right and bottom; top padding is always 0.
     */
    public final void setInsets(SystemInsets systemInsets) {
        setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
    }

    public final void setOnAllSettings(Function0 action) {
        this.onAllSettings = action;
    }

    public final void setOnDismissed(Function0 action) {
        this.onDismissed = action;
    }

    public final void setOnFit(Function1 callback) {
        this.onFit = callback;
    }

    public final void setOnFlash(Function1 callback) {
        this.onFlash = callback;
    }

    public final void setOnFlashRefused(Function0 action) {
        this.onFlashRefused = action;
    }

    public final void setOnGoing(Function0 action) {
        this.onGoing = action;
    }

    public final void setOnRatio(Function1 callback) {
        this.onRatio = callback;
    }

    public final void setOnTimer(Function1 callback) {
        this.onTimer = callback;
    }

    public final void setOnTurn(Function1 callback) {
        this.onTurn = callback;
    }

    public final void setOnTurnRefused(Function0 action) {
        this.onTurnRefused = action;
    }

    public final void setPopover(boolean popover) {
        // Returns early when nothing changes, which skips a full rebuild.
        if (this.popover == popover) {
            return;
        }
        this.popover = popover;
        View view = this.grabber;
        // 8 is GONE, so the grabber takes no space in popover mode.
        view.setVisibility(popover ? 8 : 0);
        setBackground(popover
                ? new RoundedShapeDrawable(-15197924, ViewHelper.viewDpToPx(this, 28.0f))
                : new RoundedShapeDrawable(
                -15197924,
                0,
                0.0f,
                new float[]{ViewHelper.viewDpToPx(this, 32.0f), ViewHelper.viewDpToPx(this, 32.0f), 0.0f, 0.0f},
                0.0f,
                238));
        // Popover adds 8 dp above and below the row list, and sheet mode removes it.
        int top = popover ? ViewStyles.viewDpToPx(this, 8.0f) : 0;
        int bottom = popover ? ViewStyles.viewDpToPx(this, 8.0f) : 0;
        LinearLayout linearLayout = this.rows;
        linearLayout.setPadding(0, top, 0, bottom);
        // Each picker gets a size value plus the mode: the timer uses 44, ratio 52 and file 64 in
        // both modes.
        this.timerPicker.setExpanded(44.0f, popover);
        this.ratioPicker.setExpanded(popover ? 52.0f : 52.0f, popover);
        this.filePicker.setExpanded(popover ? 64.0f : 64.0f, popover);
        // Rows are rebuilt last so they pick up the new popover sizes and tints.
        rebuildRows();
    }
}
