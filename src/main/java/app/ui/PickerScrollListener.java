package app.ui;

import android.view.View;

/** The template strip scrolled: the page indicator under it follows the scroll position. */
public final class PickerScrollListener implements View.OnScrollChangeListener {
    public final TemplatePicker picker;
    public final int kind;

    public PickerScrollListener(TemplatePicker picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        IndicatorView indicator = picker.rulerView;
        indicator.scrollPx = scrollX;
        indicator.invalidate();
    }
}
