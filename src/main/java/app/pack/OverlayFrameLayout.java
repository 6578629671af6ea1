/*
 * FrameLayout whose behavior is chosen by mode, with target cast to a different type in each mode.
 * In mode 1 it serves a CountdownOverlay: touches are swallowed while it is expanded, and in
 * popover form it lays out a scrim, the settings sheet and a shadow frame. In mode 0 it serves a
 * PackSheetView and posts a SwitchRunnable when this view becomes GONE. Other modes behave as
 * a plain FrameLayout, and a target of the wrong type fails with ClassCastException when a mode's
 * branch runs.
 */
package app.pack;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch.SwitchRunnable;
import app.overlay.CameraScreen;
import app.overlay.CameraSettingsSheet;
import app.overlay.CountdownOverlay;
import app.overlay.ShadowBox;
import app.rotation.Bounds;
import app.settings.AppSettings;
import app.ui2.ShadowDrawable;
import app.ui2.ShadowSpec;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayFrameLayout extends FrameLayout {

    /**
     * A CountdownOverlay in mode 1 and a PackSheetView in mode 0; never read in other modes.
     */
    public final Object target;
    public final int mode;

    public OverlayFrameLayout(Object arg, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.target = arg;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(ev, "ev");
                // Returning true while expanded reports the event as handled without dispatching
                // it, so no child view reacts.
                return ((CountdownOverlay) target).expanded ? true : super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (mode) {
            case 1:
                CountdownOverlay countdownOverlay = (CountdownOverlay) target;
                View view = countdownOverlay.shadowView;
                MainActivity activity = countdownOverlay.activity;
                CameraSettingsSheet cameraSettingsSheet = countdownOverlay.panel;
                // Outside popover form the sheet gets ordinary FrameLayout layout.
                if (!cameraSettingsSheet.getPopover()) {
                    super.onLayout(changed, left, top, right, bottom);
                    break;
                } else {
                    // Popover bounds are in dp; each is multiplied by density and rounded, so x =
                    // 12 at density 2.5 gives 30 px.
                    float density = activity.getResources().getDisplayMetrics().density;
                    Bounds bounds = activity.getCameraUi().getConfig().popoverBounds;
                    int sheetLeft = AppSettings.round(bounds.x * density);
                    int sheetTop = AppSettings.round(bounds.y * density);
                    int sheetWidth = AppSettings.round(bounds.width * density);
                    // The scrim fills this whole layout, in local coordinates starting at 0,0.
                    countdownOverlay.scrim.layout(0, 0, right - left, bottom - top);
                    // The width is EXACTLY the scaled bounds width. The height is AT_MOST the
                    // space below sheetTop minus a 16 dp margin, clamped at 0; at 800 px tall,
                    // sheetTop 100 and density 2 that is 800 - 100 - 32 = 668 px.
                    cameraSettingsSheet.measure(
                            MeasureSpec.makeMeasureSpec(sheetWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, (bottom - top) - sheetTop - AppSettings.round(16 * density)), MeasureSpec.AT_MOST)
                    );
                    cameraSettingsSheet.layout(sheetLeft, sheetTop, sheetLeft + sheetWidth, sheetTop + cameraSettingsSheet.getMeasuredHeight());
                    int sheetBottom = sheetTop + cameraSettingsSheet.getMeasuredHeight();
                    ShadowSpec spec = CameraScreen.defaultAxis;
                    // Shadow margins in dp are 72 left, 56 top, 72 right and 88 bottom; Math.max
                    // keeps each non-negative.
                    float max = Math.max(0.0f, 72.0f);
                    float max2 = Math.max(0.0f, 56.0f);
                    float max3 = Math.max(0.0f, 72.0f);
                    float max4 = Math.max(0.0f, 88.0f);
                    // Rounded up so each margin in px never falls short of its dp size; 72 dp at
                    // density 2.625 gives 189 px.
                    int ceil = (int) (float) Math.ceil(max * density);
                    int ceil2 = (int) (float) Math.ceil(max2 * density);
                    int ceil3 = (int) (float) Math.ceil(max3 * density);
                    int ceil4 = (int) (float) Math.ceil(max4 * density);
                    // The shadow view's outer bounds plus its four insets; it serves as the cache
                    // key compared below.
                    ShadowBox shadowBox = new ShadowBox(
                            sheetLeft - ceil,
                            sheetTop - ceil2,
                            sheetLeft + sheetWidth + ceil3,
                            sheetBottom + ceil4,
                            ceil,
                            ceil2,
                            ceil3,
                            ceil4
                    );
                    view.layout(sheetLeft - ceil, sheetTop - ceil2, sheetLeft + sheetWidth + ceil3, sheetBottom + ceil4);
                    // The background is rebuilt only when the geometry differs from the box stored
                    // in sessionActive, so repeated layouts with the same geometry reuse the
                    // drawable. InsetDrawable pulls the ShadowDrawable in by the margins so it
                    // sits on the sheet's edges.
                    if (!Intrinsics.areEqual(countdownOverlay.sessionActive, shadowBox)) {
                        countdownOverlay.sessionActive = shadowBox;
                        view.setBackground(new InsetDrawable(
                                new ShadowDrawable(spec, density, ViewHelper.viewDpToPx(cameraSettingsSheet, 28.0f)),
                                ceil, ceil2, ceil3, ceil4
                        ));
                    }
                    // Breaking here keeps the default case from laying the children out a second
                    // time.
                    break;
                }
            default:
                super.onLayout(changed, left, top, right, bottom);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(changedView, "changedView");
                super.onVisibilityChanged(changedView, visibility);
                // Only fires when this view itself becomes GONE, not when an ancestor changes
                // visibility. View.post defers the SwitchRunnable to a later pass of the UI
                // message queue.
                if (changedView == this && visibility == View.GONE) {
                    PackSheetView controller = (PackSheetView) target;
                    post(new SwitchRunnable(17, controller));
                }
                break;
            default:
                super.onVisibilityChanged(changedView, visibility);
                break;
        }
    }
}
