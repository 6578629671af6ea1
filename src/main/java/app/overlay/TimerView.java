/*
 * Horizontal pill-shaped overlay that shows a dot and an elapsed time as minutes:seconds, and
 * starts hidden and fully transparent. Callers pass milliseconds to setMs, which rewrites the text
 * only when the whole-second value changes. onMeasure forces the height to barHeight dp whatever
 * the parent asks for.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.RoundedShapeDrawable;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import com.qualaza.app.MainActivity;

import java.util.Arrays;
import java.util.Locale;

/** Таймер: точка и время в формате мм:сс. */
public final class TimerView extends LinearLayout {
    public final TextView timeText;
    /**
     * No non-negative ms maps to -1 seconds, so for such input the first setMs call always sets
     * the text.
     */
    public long lastSeconds = -1;
    /**
     * Height in dp; the constructor uses half of it as the corner radius, so the ends are fully
     * round.
     */
    public float barHeight = 28;

    public TimerView(MainActivity ctx) {
        super((Context)ctx);
        TextView label = new TextView((Context)ctx);
        label.setTypeface(TypefaceCache.INSTANCE.getMonoTypeface((Context)ctx, 500));
        label.setTextSize(2, 14.0f);
        label.setTextColor(-1);
        label.setIncludeFontPadding(false);
        label.setText((CharSequence)"00:00");
        this.timeText = label;
        this.setOrientation(0);
        this.setGravity(16);
        // Starts GONE and at alpha 0, so it takes no space and draws nothing until both are
        // changed.
        this.setVisibility(8);
        this.setAlpha(0.0f);
        this.setBackground(new RoundedShapeDrawable(1493172224, ViewHelper.viewDpToPx((View)this, barHeight / 2.0f)));
        this.setPadding(ViewStyles.viewDpToPx((View)this, 12.0f), 0, ViewStyles.viewDpToPx((View)this, 12.0f), 0);
        // IMPORTANT_FOR_ACCESSIBILITY_NO keeps the ticking time away from accessibility services.
        this.setImportantForAccessibility(2);
        View dot = new View((Context)ctx);
        dot.setBackground(new RoundedShapeDrawable(-1612186, ViewHelper.viewDpToPx((View)dot, 4.0f)));
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewStyles.viewDpToPx((View)this, 8.0f), ViewStyles.viewDpToPx((View)this, 8.0f));
        dotParams.setMarginEnd(ViewStyles.viewDpToPx((View)this, 8.0f));
        this.addView(dot, (ViewGroup.LayoutParams)dotParams);
        this.addView((View)this.timeText);
        this.setMinimumHeight(ViewStyles.viewDpToPx((View)this, 28.0f));
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // EXACTLY with barHeight in dp replaces the parent's height spec; the width spec is passed
        // through unchanged.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(ViewStyles.viewDpToPx((View)this, (float)this.barHeight), 1073741824));
    }

    public final void setMs(long ms) {
        long seconds = ms / 1000;
        if (seconds == this.lastSeconds) {
            return;
        }
        this.lastSeconds = seconds;
        // Minutes do not wrap at 60: 3725000 ms gives 3725 s, which shows as 62:05.
        this.timeText.setText(String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{(seconds / 60), (seconds % 60)}, 2)));
    }
}
