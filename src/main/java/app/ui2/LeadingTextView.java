/*
 * TextView whose top and bottom compound padding each grow by halfLeadingPx pixels on top of the
 * normal insets.
 */
package app.ui2;

import android.content.Context;
import android.widget.TextView;

// TextView that adds [halfLeadingPx] of extra compound padding above and below the text.
public final class LeadingTextView extends TextView {
  /**
   * Direct writes to this public field skip the requestLayout that setHalfLeadingPx issues.
   */
  public int halfLeadingPx = 0;

  public LeadingTextView(Context context) {
    super(context);
  }

  @Override
  public int getCompoundPaddingTop() {
    return super.getCompoundPaddingTop() + halfLeadingPx;
  }

  @Override
  public int getCompoundPaddingBottom() {
    return super.getCompoundPaddingBottom() + halfLeadingPx;
  }

  public final int getHalfLeadingPx() {
    return halfLeadingPx;
  }

  public final void setHalfLeadingPx(int value) {
    halfLeadingPx = value;
    // The padding feeds measurement, so a new value needs a layout pass.
    requestLayout();
  }
}
