/*
 * Handles clicks on a collapsible section header of the patch notes page. The first click fills
 * the content column from the section's lines. Every click then flips the content row's
 * visibility, rotates the arrow between 0 and 90 degrees and marks the header selected while the
 * section is open. The shared boolean holder records that the content was built, so later clicks
 * only toggle and never add duplicate views.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.animation.MotionUtils;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui2.DividedColumnLayout;
import app.ui2.ThemeColors2;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

public final class ExpandToggleListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.BooleanRef $expanded;
    public final LicenseSection $section;
    public final LinearLayout $content;
    public final PatchNotesPage $page;
    public final DividedColumnLayout $visibilityHelper;
    public final ImageView $arrow;
    public final LinearLayout $header;

    public ExpandToggleListener(kotlin.jvm.internal.Ref.BooleanRef boolBox, LicenseSection licenseSection, LinearLayout linearLayout, PatchNotesPage patchNotesPage, DividedColumnLayout dividedColumnLayout, ImageView imageView, LinearLayout linearLayout2) {
        this.$expanded = boolBox;
        this.$section = licenseSection;
        this.$content = linearLayout;
        this.$page = patchNotesPage;
        this.$visibilityHelper = dividedColumnLayout;
        this.$arrow = imageView;
        this.$header = linearLayout2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The section content is built lazily on first expand
        if (!this.$expanded.element) {
            kotlin.jvm.internal.Ref.BooleanRef boolBox = this.$expanded;
            LinearLayout linearLayout = this.$content;
            PatchNotesPage patchNotesPage = this.$page;
            boolBox.element = true;
            for (String str : (ArrayList<String>) this.$section.lines) {
                // Lines starting with "## " become white subheadings with the marker removed, with
                // 12 dp above and 4 dp below. Lines starting with "• " keep the bullet and get 3
                // dp above and below. Any other line is plain text with 10 dp above.
                if (StringSearch.startsWith(str, "## ", false)) {
                    Context context = patchNotesPage.getContext();
                    String removePrefix = StringUtils.removePrefix(str, "## ");
                    int i = ThemeColors2.white;
                    Context context2 = patchNotesPage.getContext();
                    TextView createTextView = ViewStyles.createTextView(context, removePrefix, 13.0f, i, TypefaceCache.INSTANCE.getRobotoMedium(context2), 0.0f);
                    createTextView.setPadding(0, ViewStyles.viewDpToPx(createTextView, 12.0f), 0, ViewStyles.viewDpToPx(createTextView, 4.0f));
                    linearLayout.addView(createTextView);
                } else if (StringSearch.startsWith(str, "• ", false)) {
                    Context context3 = patchNotesPage.getContext();
                    int i2 = ThemeColors2.textSecondary;
                    Context context4 = patchNotesPage.getContext();
                    TextView createTextView2 = ViewStyles.createTextView(context3, str, 13.0f, i2, TypefaceCache.INSTANCE.getRobotoRegular(context4), 0.0f);
                    createTextView2.setLineSpacing(ViewHelper.dpToPixels(createTextView2, 3.0f), 1.0f);
                    createTextView2.setPadding(0, ViewStyles.viewDpToPx(createTextView2, 3.0f), 0, ViewStyles.viewDpToPx(createTextView2, 3.0f));
                    linearLayout.addView(createTextView2);
                } else {
                    Context context5 = patchNotesPage.getContext();
                    int i3 = ThemeColors2.accentTint;
                    Context context6 = patchNotesPage.getContext();
                    TextView createTextView3 = ViewStyles.createTextView(context5, str, 13.0f, i3, TypefaceCache.INSTANCE.getRobotoRegular(context6), 0.0f);
                    createTextView3.setLineSpacing(ViewHelper.dpToPixels(createTextView3, 3.0f), 1.0f);
                    createTextView3.setPadding(0, ViewStyles.viewDpToPx(createTextView3, 10.0f), 0, 0);
                    linearLayout.addView(createTextView3);
                }
            }
        }
        LinearLayout linearLayout2 = this.$content;
        // A visibility of 0 is View.VISIBLE, so z is true when the content is hidden. For example,
        // a collapsed row gives true: the row is shown, the arrow turns to 90 and the header is
        // selected. The next click gives false and reverses all three.
        boolean z = linearLayout2.getVisibility() != 0;
        this.$visibilityHelper.setRowVisible(linearLayout2, z);
        // A quick second click retargets the rotation from its current angle, because starting a
        // new ViewPropertyAnimator animation on the same property cancels the one that is running.
        this.$arrow.animate().rotation(z ? 90.0f : 0.0f).setDuration(160L).setInterpolator(MotionUtils.getFastInterpolator()).start();
        this.$header.setSelected(z);
    }
}
