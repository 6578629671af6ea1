/*
 * Full-screen page that shows a centered indeterminate spinner and a close button pinned near the
 * top-left corner, inside the system insets. The constructor builds both children and decides once
 * whether the tablet sizes apply. onMeasure derives a scale from the device type, size and insets,
 * and onLayout reuses that stored scale to place the button, so measure must run before layout for
 * the scale and padding to be current. isDismissible never dismisses; it only clears a pending id
 * that targets this page.
 */
package app.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.camera.TaskDispatcher;
import app.pack.Page;
import app.pack.PageStack;
import app.rotation.ScreenRotation;
import app.rotation.SystemInsets;
import app.ui2.ViewHelper;
import com.qualaza.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingCloseView extends Page {
    public final ImageButton closeButton;
    public final ProgressBar spinner;
    /**
     * True on tablets; chosen once at construction, it selects the larger offsets and button size
     * used in layout.
     */
    public final boolean large;

    /**
     * Multiplier for the phone button's padding, offsets and size; it starts at 1 and changes only
     * in onMeasure when large is false, so on tablets it always stays 1.
     */
    public float scale;

    public LoadingCloseView(PageStack stack, final String id) {
        // The superclass receives the prefixed form of id, the same form isDismissible builds from
        // the pending id.
        super(stack, WidgetIds.prefixedId(id));
        Intrinsics.checkNotNullParameter(id, "id");
        Context context = stack.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        large = ScreenRotation.getDeviceType(context).tablet;
        Context ctx = stack.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        closeButton = ComponentFactory.createImageButton(
                ctx,
                R.drawable.ds_ic_cross,
                ActivityHelpers.localized("Close", "Закрыть"),
                32f,
                large ? 56f : 48f,
                new TaskDispatcher(14, this),
                8
        );
        scale = 1f;

        spinner = new ProgressBar(stack.getContext());
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(
                ColorStateList.valueOf(0x80FFFFFF));
        spinner.setContentDescription(ActivityHelpers.localized("Loading", "Загрузка"));

        addView(closeButton);
        addView(spinner);
    }

    @Override
    public void build() {
        requestLayout();
    }

    @Override
    public boolean isDismissible() {
        String key = getKey();
        // Consume the pending id when it belongs to this page.
        if (WidgetIds.pendingId != null) {
            String pending = WidgetIds.pendingId;
            // The pending id gets the same prefixing as the constructor before it is compared, so
            // a raw id matches this page's key; on a match the shared invalidation counter is
            // bumped and the pending id is cleared, so it is consumed only once.
            if (Intrinsics.areEqual(WidgetIds.prefixedId(pending), key)) {
                WidgetIds.invalidations.incrementAndGet();
                WidgetIds.pendingId = null;
            }
        }
        // Always false, whether or not the pending id matched.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        float density = getResources().getDisplayMetrics().density;
        float newScale = ActivityHelpers.phoneScale(ScreenRotation.getDeviceType(ctx), w, h, getIns(), density);
        // Padding is reset only when the scale actually changes, which avoids a setPadding call on
        // every pass; with scale 1.5 the padding becomes 12dp on each side.
        if (newScale != scale && !large) {
            scale = newScale;
            int pad = (int) ViewHelper.viewDpToPx(this, 8f * newScale);
            closeButton.setPadding(pad, pad, pad, pad);
        }

        Bounds tap = ActivityHelpers.buttonBounds(getIns(), density, large, scale);
        // The button is measured exactly to the inset bounds, while onLayout places it at a size
        // computed separately from density and scale.
        closeButton.measure(
                View.MeasureSpec.makeMeasureSpec(tap.right - tap.left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tap.bottom - tap.top, View.MeasureSpec.EXACTLY));

        // A 36dp square, matching the 18dp half-width onLayout uses to center it.
        int spinnerSize = (int) ViewHelper.viewDpToPx(this, 36f);
        spinner.measure(
                View.MeasureSpec.makeMeasureSpec(spinnerSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(spinnerSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        SystemInsets ins = getIns();
        float density = getResources().getDisplayMetrics().density;
        // Phone example: density 2, scale 1, insets left 0 and top 50 give left 8, top 66 and a
        // 96px square button.
        int left = ins.left + (int) (density * (large ? 16f : 4f) * scale);
        int top = ins.top + (int) (density * (large ? 20f : 8f) * scale);
        int size = (int) (density * (large ? 56f : 48f) * scale);
        closeButton.layout(left, top, left + size, top + size);
        // The center uses this view's own width and height, because children are positioned in
        // local coordinates.
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int half = (int) ViewHelper.viewDpToPx(this, 18f);
        spinner.layout(cx - half, cy - half, cx + half, cy + half);
    }
}
