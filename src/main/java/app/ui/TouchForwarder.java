/*
 * Forwards every touch event on a card view to SlideLayout.onTouchCard, together with the stored
 * press feedback, slide layout and card. It returns false, so the event is never reported as
 * consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui2.PressFeedback;

public final class TouchForwarder implements View.OnTouchListener {
    public final CardItem bar;
    public final PressFeedback options;
    public final SlideLayout selector;

    public TouchForwarder(PressFeedback dragSource, SlideLayout slideLayout, CardItem cardItem) {
        this.options = dragSource;
        this.selector = slideLayout;
        this.bar = cardItem;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SlideLayout.onTouchCard(this.options, this.selector, this.bar, view, motionEvent);
        return false;
    }
}
