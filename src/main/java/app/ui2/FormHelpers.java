/*
 * Static helpers that build settings screens. addSection appends an optional heading and a content
 * view to a vertical layout, spacing them from earlier content. The row factories create
 * SettingsRow instances with an external or chevron trailing indicator and attach a click handler.
 * createCaption builds a padded small-text caption. SECTION_STYLE is created once in the static
 * initializer and shared by every heading.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.accessibility.AccessibilityHelper;
import app.camera.AppHelper;
import com.qualaza.app.MainActivity;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public abstract class FormHelpers {
   public static final TextStyle SECTION_STYLE;

   public static final void addSection(LinearLayout layout, String title, ViewGroup view) {
      Intrinsics.checkNotNullParameter(layout, "<this>");
      // true while every existing child is an empty container
      boolean allEmpty = true;
      // Indices come from AppHelper.reverseRange; the loop stops at the first child that is not a
      // ViewGroup or already has children.
      Iterable<Integer> indices = AppHelper.reverseRange(0, layout.getChildCount());
      // An empty collection of indices skips the loop, so a layout with no children counts as
      // all-empty.
      if (!(indices instanceof Collection) || !((Collection<?>)indices).isEmpty()) {
         IntIterator iterator = (IntIterator)indices.iterator();

         while (iterator.hasNext()) {
            View child = layout.getChildAt(iterator.nextInt());
            ViewGroup group = child instanceof ViewGroup ? (ViewGroup)child : null;
            if (group == null || group.getChildCount() != 0) {
               allEmpty = false;
               break;
            }
         }
      }

      if (title != null) {
         Context context = layout.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         LeadingTextView sectTitle = new LeadingTextView(context);
         sectTitle.setText(title);
         ViewHelper.applyTextStyle(sectTitle, SECTION_STYLE, -2130706433);
         AccessibilityHelper.markHeading(sectTitle);
         LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
         // The 24dp gap goes on the heading when there is one and otherwise on the view itself, so
         // it appears exactly once; the first section in an empty layout gets none.
         titleParams.topMargin = allEmpty ? 0 : ViewStyles.viewDpToPx(layout, 24.0F);
         titleParams.bottomMargin = ViewStyles.viewDpToPx(layout, 8.0F);
         titleParams.setMarginStart(ViewStyles.viewDpToPx(layout, 4.0F));
         layout.addView(sectTitle, titleParams);
      }

      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
      // Example: a layout already holding one TextView, with no title, gives the view a 24dp top
      // margin; with a title the view gets 0 and sits 8dp under the heading.
      lp.topMargin = !allEmpty && title == null ? ViewStyles.viewDpToPx(layout, 24.0F) : 0;
      layout.addView(view, lp);
   }

   public static final SettingsRow createExternalRow(MainActivity activity, String title, int icon, Function0 handler) {
      SettingsRow row = new SettingsRow(activity, title, null, icon, null, TrailingIndicator.EXTERNAL, null, false, 4032);
      row.setClickHandler(handler);
      return row;
   }

   public static SettingsRow createChevronRow(Context context, String title, String subtitle, int icon, String value, Function0 handler, int defaults) {
      // Bits 2, 4 and 8 of defaults drop the subtitle, the icon (set to 0) and the value; e.g.
      // defaults 6 keeps only the title and the value.
      String rowSubtitle = (defaults & 2) != 0 ? null : subtitle;
      int rowIcon = (defaults & 4) != 0 ? 0 : icon;
      String rowValue = (defaults & 8) != 0 ? null : value;
      SettingsRow row = new SettingsRow(context, title, rowSubtitle, rowIcon, rowValue, TrailingIndicator.CHEVRON, null, false, 4032);
      row.setClickHandler(handler);
      return row;
   }

   public static final LeadingTextView createCaption(Context context, String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      LeadingTextView caption = new LeadingTextView(context);
      caption.setText(text);
      ViewHelper.applyTextStyle(caption, new TextStyle(FontKind.UI, 13.0F, 18.0F, 400, 0.0F), -2130706433);
      caption.setPadding(ViewStyles.viewDpToPx(caption, 16.0F), ViewStyles.viewDpToPx(caption, 12.0F), ViewStyles.viewDpToPx(caption, 16.0F), ViewStyles.viewDpToPx(caption, 12.0F));
      return caption;
   }

   static {
      SECTION_STYLE = new TextStyle(FontKind.UI, 13.0F, 18.0F, 500, 0.0F);
   }
}
