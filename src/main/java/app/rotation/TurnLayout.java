/*
 * Holds one child and shows it turned by the current Turn. The child is measured and laid out at
 * the turned size, then rotated about its top-left corner and shifted back so it covers this
 * view's bounds. setTurn asks for a new layout only when the turn actually changes.
 */
package app.rotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Pair;

public final class TurnLayout extends ViewGroup {
    public Turn turn;

    public TurnLayout(Context context) {
        super(context);
    }

    public final Turn getTurn() {
        return this.turn;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        if (content == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        Pair innerSize = this.turn.orientSize(width, height);
        content.layout(0, 0, ((Number) innerSize.getFirst()).intValue(), ((Number) innerSize.getSecond()).intValue());
        // Rotating about the origin moves the child out of the box, and the translations below
        // shift it back. For example, RIGHT on 1080x1920 lays the child out at 1920x1080. The 90
        // degree turn then places it at x from -1080 to 0, and translationX 1080 moves it to
        // 0..1080.
        content.setPivotX(0.0f);
        content.setPivotY(0.0f);
        content.setRotation(this.turn.degrees);
        Turn currentTurn = this.turn;
        Turn rightTurn = Turn.RIGHT;
        Turn flipTurn = Turn.FLIP;
        content.setTranslationX((currentTurn == rightTurn || currentTurn == flipTurn) ? width : 0.0f);
        Turn latestTurn = this.turn;
        Turn leftTurn = Turn.LEFT;
        content.setTranslationY((latestTurn == leftTurn || latestTurn == flipTurn) ? height : 0.0f);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        Pair innerSize = this.turn.orientSize(widthSize, heightSize);
        int innerWidth = ((Number) innerSize.getFirst()).intValue();
        int innerHeight = ((Number) innerSize.getSecond()).intValue();
        View content = getChildAt(0);
        if (content != null) {
            // 1073741824 is MeasureSpec.EXACTLY, so the child gets exactly the swapped size, while
            // this view takes the spec sizes whatever their mode.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, 1073741824);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, 1073741824);
            content.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public final void setTurn(Turn v) {
        if (this.turn == v) {
            return;
        }
        this.turn = v;
        requestLayout();
    }
}
