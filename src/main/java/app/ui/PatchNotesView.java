/*
 * Builds a scrollable patch-notes panel entirely in its constructor: a header row with a round
 * back button and a title, then one collapsible block per section parsed from the bundled asset
 * patchnotes.txt. The asset is read as UTF-8 text and broken on newlines. Lines marked "# " open a
 * new titled section, and the non-empty lines after it become that section's items. Items are
 * styled by their "## " or "• " marker. If reading fails or no heading is found, a single
 * placeholder line is shown instead of any sections and the footer. onCloseListener is only stored
 * here and is reachable through getOnClose and setOnClose.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Scrollable section containing patch notes, driven by patchnotes.txt formatted as:
 * <code>
 *   # Section title
 *   ## Subsection
 *   • Bullet point
 * </code>
 */
public final class PatchNotesView extends ScrollView {

    /**
     * This class never calls it; it is only read and written through getOnClose and setOnClose.
     */
    public Function0 onCloseListener;
    /**
     * Vertical column that holds every row. It is added as the ScrollView's only child, since a
     * ScrollView accepts just one direct child.
     */
    public final LinearLayout content;

    public PatchNotesView(MainActivity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(AppColors.inkLight);
        // Stretches the column to at least the viewport height when the notes are short.
        setFillViewport(true);
        addView(content);
        content.setPadding(
                (int) LayoutUtils.dpToPx(this, 20),
                (int) LayoutUtils.dpToPx(this, 24),
                (int) LayoutUtils.dpToPx(this, 20),
                (int) LayoutUtils.dpToPx(this, 28)
        );

        // Back row
        LinearLayout backRow = new LinearLayout(activity);
        backRow.setOrientation(LinearLayout.HORIZONTAL);
        backRow.setGravity(Gravity.CENTER_VERTICAL);

        final Button backBtn = new Button(activity);
        backBtn.setText("←");
        backBtn.setTextSize(20);
        backBtn.setTextColor(AppColors.white);
        GradientDrawable backBg = new GradientDrawable();
        backBg.setShape(GradientDrawable.OVAL);
        backBg.setColor(AppColors.shadowDark);
        backBtn.setBackground(backBg);
        backBtn.setContentDescription(Translations.translate("Назад"));
        // Removes the default button press elevation animation, so the oval background stays flat
        // when tapped.
        backBtn.setStateListAnimator(null);
        // The click is handed to ClickDispatcher with action code 6 and this view.
        backBtn.setOnClickListener(new ClickDispatcher(6, this));

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                (int) LayoutUtils.dpToPx(this, 44),
                (int) LayoutUtils.dpToPx(this, 44)
        );
        backRow.addView(backBtn, btnParams);

        TextView titleTv = new TextView(activity);
        titleTv.setText(Translations.translate("Патчноуты"));
        titleTv.setTextColor(AppColors.white);
        titleTv.setTextSize(22);
        titleTv.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        titleTv.setPadding((int) LayoutUtils.dpToPx(titleTv, 14), 0, 0, 0);
        backRow.addView(titleTv);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rowParams.bottomMargin = (int) LayoutUtils.dpToPx(this, 20);
        content.addView(backRow, rowParams);

        // Read notes from assets
        String notesText;
        // Try-with-resources closes both the reader and the stream. Any Throwable, such as a
        // missing asset or a decoding error, is logged and leaves empty text, which later leads to
        // the placeholder.
        try (InputStream is = getContext().getAssets().open("patchnotes.txt");
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(is, kotlin.text.Charsets.UTF_8), 8192)) {
            notesText = i0.g_2.u(reader);
        } catch (Throwable e) {
            Log.w("QualaZa", "patch notes not readable (" + e.getClass().getSimpleName() + ")");
            notesText = "";
        }

        // Parse notes into sections
        List<TitledList> sections = new ArrayList<>();
        // Stays null until the first heading, so non-empty lines that come before any "# " line
        // are dropped.
        String currentTitle = null;
        ArrayList<String> currentItems = new ArrayList<>();

        // Example: the lines "# 1.2", "## UI", "• New button", "", "# 1.1" give the section 1.2
        // with items ["## UI", "• New button"] and the section 1.1 with no items. The blank line
        // is skipped by the length check.
        for (String rawLine : (List<String>) p3.c_2.h0(notesText, new char[]{'\n'})) {
            String line = p3.c_2.l0(rawLine).toString();
            if (p3.k_2.S(line, "# ", false)) {
                // The section being built is added when the next heading arrives. A heading with
                // no items still produces a section with an empty list.
                if (currentTitle != null) {
                    sections.add(new TitledList(currentTitle, currentItems));
                }
                currentTitle = p3.c_2.g0(line, "# ");
                // Each section gets its own list rather than reusing one.
                currentItems = new ArrayList<>();
            } else if (line.length() > 0 && currentTitle != null) {
                currentItems.add(line);
            }
        }
        // The last section has no heading after it, so it is added here.
        if (currentTitle != null) {
            sections.add(new TitledList(currentTitle, currentItems));
        }

        // The early return also skips the footer, so the footer appears only when at least one
        // section exists.
        if (sections.isEmpty()) {
            TextView emptyTv = new TextView(activity);
            emptyTv.setText(Translations.translate("Заметок пока нет"));
            emptyTv.setTextColor(AppColors.white40);
            emptyTv.setTextSize(13);
            content.addView(emptyTv);
            return;
        }

        for (final TitledList section : sections) {
            LinearLayout sectionWrapper = new LinearLayout(getContext());
            sectionWrapper.setOrientation(LinearLayout.VERTICAL);

            final LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            // Bodies start GONE, so they take no space. The header's click listener later receives
            // this body together with its arrow.
            body.setVisibility(GONE);
            int p1 = (int) LayoutUtils.dpToPx(body, 2);
            int p4 = (int) LayoutUtils.dpToPx(body, 4);
            int p0 = 0;
            int p14 = (int) LayoutUtils.dpToPx(body, 14);
            // Padding is left 2dp, top 4dp, right 0, bottom 14dp, whatever the variable names say.
            body.setPadding(p1, p4, p0, p14);

            for (String itemText : (List<String>) section.items) {
                TextView itemTv;
                // "## " lines are subheadings shown in white with the marker stripped. "• " lines
                // keep their marker as visible text. Any other line is shown dimmest, in white40,
                // with a 10dp top gap.
                if (p3.k_2.S(itemText, "## ", false)) {
                    itemTv = new TextView(getContext());
                    itemTv.setText(p3.c_2.g0(itemText, "## "));
                    itemTv.setTextColor(AppColors.white);
                    itemTv.setTextSize(13);
                    itemTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    itemTv.setPadding(0, (int) LayoutUtils.dpToPx(itemTv, 12), 0, (int) LayoutUtils.dpToPx(itemTv, 4));
                } else if (p3.k_2.S(itemText, "• ", false)) {
                    itemTv = new TextView(getContext());
                    itemTv.setText(itemText);
                    itemTv.setTextColor(AppColors.white65);
                    itemTv.setTextSize(13);
                    itemTv.setLineSpacing(LayoutUtils.dpToPx(itemTv, 3), 1.0f);
                    int bv = (int) LayoutUtils.dpToPx(itemTv, 3);
                    itemTv.setPadding(0, bv, 0, bv);
                } else {
                    itemTv = new TextView(getContext());
                    itemTv.setText(itemText);
                    itemTv.setTextColor(AppColors.white40);
                    itemTv.setTextSize(13);
                    itemTv.setLineSpacing(LayoutUtils.dpToPx(itemTv, 3), 1.0f);
                    itemTv.setPadding(0, (int) LayoutUtils.dpToPx(itemTv, 10), 0, 0);
                }
                body.addView(itemTv);
            }

            final TextView arrowTv = new TextView(getContext());
            // Arrow glyph drawn before the title; the same view is passed to the header's
            // listener.
            arrowTv.setText("▸");
            arrowTv.setTextColor(AppColors.white40);
            arrowTv.setTextSize(13);
            arrowTv.setPadding(0, 0, (int) LayoutUtils.dpToPx(arrowTv, 10), 0);

            TextView titleTvSec = new TextView(getContext());
            titleTvSec.setText(section.title);
            titleTvSec.setTextColor(AppColors.white);
            titleTvSec.setTextSize(16);
            titleTvSec.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            LinearLayout headerRow = new LinearLayout(getContext());
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);
            headerRow.setPadding(
                    (int) LayoutUtils.dpToPx(headerRow, 2),
                    (int) LayoutUtils.dpToPx(headerRow, 12),
                    0,
                    (int) LayoutUtils.dpToPx(headerRow, 12)
            );
            headerRow.addView(arrowTv);
            headerRow.addView(titleTvSec);
            // The whole header row, arrow and title together, is the tap target.
            headerRow.setOnClickListener(new DispatchClickListener(body, 6, arrowTv));

            sectionWrapper.addView(headerRow);
            sectionWrapper.addView(body);
            content.addView(sectionWrapper);
        }

        TextView footer = new TextView(activity);
        footer.setText(Translations.translate("Более ранние выпуски здесь не собраны"));
        footer.setTextColor(AppColors.white40);
        footer.setTextSize(11);
        footer.setPadding(
                (int) LayoutUtils.dpToPx(footer, 2),
                (int) LayoutUtils.dpToPx(footer, 20), 0, 0
        );
        content.addView(footer);
    }

    public final Function0 getOnClose() { return onCloseListener; }

    public final void setOnClose(Function0 listener) { onCloseListener = listener; }
}
