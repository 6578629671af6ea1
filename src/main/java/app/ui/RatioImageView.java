/*
 * ImageView that ignores the height spec and always measures at 2:3. For example, width 300 gives
 * 450, and integer division drops any half pixel.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class RatioImageView extends ImageView {
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 3 / 2;
        setMeasuredDimension(width, height);
    }

    public RatioImageView(Context context) {
        super(context);
    }
}
