/*
 * Static helpers for building views: outline clipping with rounded corners, styled TextViews, text
 * shadows scaled by density, and dp-to-pixel conversion through the display density.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public abstract class ViewUtils {
    public static final HashMap cache = new HashMap<>();

    public static final void applyRoundedOutline(View view, float radiusDp) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundOutlineProvider(radiusDp));
    }

    public static final TextView createTextView(Context context, CharSequence text, float sizeSp, int color, Typeface typeface, float letterSpacingDp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setTypeface(typeface);
        // setLetterSpacing takes ems, so the dp spacing is divided by the text size (1 at 14 gives
        // about 0.071). A nonzero spacing also adds the same amount of end padding.
        view.setLetterSpacing(letterSpacingDp / sizeSp);
        view.setIncludeFontPadding(false);
        view.getPaint().setSubpixelText(true);
        view.getPaint().setLinearText(true);
        view.getPaint().setHinting(0);
        if (letterSpacingDp != 0.0f) {
            view.setPadding(0, 0, dpToPx(view, letterSpacingDp), 0);
        }
        return view;
    }

    public static final void setTextShadow(TextView view, float radiusDp, float dyDp, int color) {
        float density = view.getResources().getDisplayMetrics().density;
        float radiusPx = (radiusDp * density) / 2.0f;
        // Radius 4 dp at density 2 gives 4 px, then (4 - 0.5) / 0.57735 ≈ 6.06; 0.5 px or less
        // gives 0, which is raised to 0.01 below because a shadow radius of 0 removes the shadow
        // layer.
        float googRadius = radiusPx <= 0.5f ? 0.0f : (radiusPx - 0.5f) / 0.57735f;
        view.setShadowLayer(Math.max(googRadius, 0.01f), 0.0f, view.getResources().getDisplayMetrics().density * dyDp, color);
    }

    public static final int dpToPx(Context context, float dp) {
        return a.a_2.H(dp * context.getResources().getDisplayMetrics().density);
    }

    public static final int dpToPx(View view, float dp) {
        Context context = view.getContext();
        return dpToPx(context, dp);
    }
}
