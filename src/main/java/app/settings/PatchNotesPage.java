/*
 * Reads a bundled text asset, splits it into titled sections and shows each section as a
 * collapsible card. All the work happens in the constructor, in this order: read the whole asset
 * into one string, group its lines into LicenseSection objects, then add either a single "no
 * notes" caption or one card per section followed by a footnote. Any failure to read the asset
 * gives an empty string, which leads to the caption. Each card's header row gets its own Ref.BooleanRef,
 * body layout and chevron, passed to an ExpandToggleListener, so cards share no expansion state.
 */
package app.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.common.AppSettings;
import kotlin.jvm.internal.Ref;
import app.net.AppUtils;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui2.DividedColumnLayout;
import app.ui2.FormHelpers;
import app.ui2.Strings;
import app.ui2.ThemeColors2;
import app.ui2.TypefaceCache;
import app.ui2.ViewStyles;
import app.ui3.BaseFormView;
import app.ui3.PageStack;
import app.ui3.Screen;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PatchNotesPage extends BaseFormView {
    public PatchNotesPage(PageStack pageStack) {
        super(pageStack, Screen.PATCH_NOTES);
        getHeader().setTitle(Strings.get("Что нового"));
        String str;
        try {
            InputStream open = getContext().getAssets().open("patchnotes.txt");
            Intrinsics.checkNotNullExpressionValue(open, "open(...)");
            // Decodes as UTF-8 with an 8192-character buffer. The reader wraps the asset stream,
            // so closing the reader also closes the stream.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open, Charsets.UTF_8), 8192);
            try {
                str = AppUtils.readAll(bufferedReader);
            } catch (Throwable th) {
                // Close without hiding the read failure, then let the outer handler log it.
                AppSettings.closeFinally(bufferedReader, th);
                throw th;
            }
            // Runs only after a successful read; on failure the inner catch closes the reader
            // instead.
            bufferedReader.close();
        } catch (Throwable th2) {
            // Every failure ends here, including one rethrown from the inner block. Only the
            // exception's class name is logged, and the empty text later produces the "no notes"
            // caption.
            Log.w("QualaZa", "patch notes not readable (" + th2.getClass().getSimpleName() + ")");
            str = "";
        }
        // arrayList collects finished sections. arrayList2 holds the lines of the section being
        // built, and str2 is its title, which stays null until the first heading.
        ArrayList<LicenseSection> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        String str2 = null;
        // Lines starting with "# " open a new section; other non-empty lines belong to the current one.
        for (String str3 : (java.util.List<String>) StringUtils.split(str, new char[]{'\n'}, 6)) {
            // Lines are trimmed before the test, so an indented "# " heading still counts and a
            // line of only spaces is skipped. Example: "intro\n# A\n x\n\n# B" gives "A" with one
            // line "x" and "B" with no lines; "intro" is dropped because str2 is still null at
            // that point.
            String obj = StringUtils.trim(str3).toString();
            if (StringSearch.startsWith(obj, "# ", false)) {
                // A new heading closes the previous section, if there is one, before the next one
                // starts.
                if (str2 != null) {
                    arrayList.add(new LicenseSection(str2, arrayList2));
                }
                str2 = StringUtils.removePrefix(obj, "# ");
                arrayList2 = new ArrayList<>();
            } else if (obj.length() > 0 && str2 != null) {
                arrayList2.add(obj);
            }
        }
        // The loop closes a section only when it meets the next heading, so the last section is
        // added here.
        if (str2 != null) {
            arrayList.add(new LicenseSection(str2, arrayList2));
        }
        // The list is also empty when the asset could not be read or has no "# " line at all.
        if (arrayList.isEmpty()) {
            DividedColumnLayout dividedColumnLayout = new DividedColumnLayout(getContext());
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            dividedColumnLayout.addRow(FormHelpers.createCaption(context, Strings.get("Заметок пока нет")));
            FormHelpers.addSection(getCol(), null, dividedColumnLayout);
            return;
        }
        for (LicenseSection section : arrayList) {
            LinearLayout col = getCol();
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            DividedColumnLayout dividedColumnLayout2 = new DividedColumnLayout(context2);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(1);
            linearLayout.setPadding(ViewStyles.viewDpToPx(linearLayout, 16.0f), ViewStyles.viewDpToPx(linearLayout, 4.0f), ViewStyles.viewDpToPx(linearLayout, 16.0f), ViewStyles.viewDpToPx(linearLayout, 16.0f));
            // The body starts GONE (8), so only the header row shows until the body is toggled.
            linearLayout.setVisibility(8);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_chevron);
            imageView.setColorFilter(ThemeColors2.textSecondary, PorterDuff.Mode.SRC_IN);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The chevron is hidden from accessibility services (2 means no), because the header
            // row already carries the title as its content description.
            imageView.setImportantForAccessibility(2);
            // Each card gets a fresh Ref.BooleanRef, so one card's listener state never touches another
            // card's.
            Ref.BooleanRef boolBox = new Ref.BooleanRef();
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setOrientation(0);
            linearLayout2.setGravity(16);
            linearLayout2.setMinimumHeight(ViewStyles.viewDpToPx(linearLayout2, 56.0f));
            linearLayout2.setPadding(ViewStyles.viewDpToPx(linearLayout2, 16.0f), ViewStyles.viewDpToPx(linearLayout2, 12.0f), ViewStyles.viewDpToPx(linearLayout2, 16.0f), ViewStyles.viewDpToPx(linearLayout2, 12.0f));
            linearLayout2.setClickable(true);
            linearLayout2.setFocusable(true);
            linearLayout2.setContentDescription(section.title);
            // The ColorDrawable mask limits the ripple to the bounds of the header row.
            linearLayout2.setForeground(new RippleDrawable(ColorStateList.valueOf(587202559), null, new ColorDrawable(-1)));
            Context context3 = linearLayout2.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            String str4 = section.title;
            int i = ThemeColors2.lightGray;
            TypefaceCache typefaceCache = TypefaceCache.INSTANCE;
            Context context4 = linearLayout2.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            TextView createTextView = ViewStyles.createTextView(context3, str4, 16.0f, i, typefaceCache.getRobotoMedium(context4), 0.0f);
            createTextView.setLineSpacing(0.0f, 1.15f);
            createTextView.setMaxLines(2);
            createTextView.setEllipsize(TextUtils.TruncateAt.END);
            // A weight of 1 with zero width gives the title all space left after the chevron, and
            // the two-line cap with an end ellipsis keeps a long title from pushing the chevron
            // off the row.
            linearLayout2.addView(createTextView, new LinearLayout.LayoutParams(0, -2, 1.0f));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewStyles.viewDpToPx(linearLayout2, 20.0f), ViewStyles.viewDpToPx(linearLayout2, 20.0f));
            layoutParams.setMarginStart(ViewStyles.viewDpToPx(linearLayout2, 12.0f));
            linearLayout2.addView(imageView, layoutParams);
            // The listener receives the body, chevron, header and card so one click can change all
            // of them.
            linearLayout2.setOnClickListener(new ExpandToggleListener(boolBox, section, linearLayout, this, dividedColumnLayout2, imageView, linearLayout2));
            dividedColumnLayout2.addRow(linearLayout2);
            // The header goes in before the body, so the body opens below it.
            dividedColumnLayout2.addRow(linearLayout);
            FormHelpers.addSection(col, null, dividedColumnLayout2);
        }
        // The footnote is added only when at least one section exists, because the empty case
        // returned earlier.
        LinearLayout col2 = getCol();
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        String str5 = Strings.get("Более ранние выпуски здесь не собраны");
        int i2 = ThemeColors2.accentTint;
        TypefaceCache typefaceCache2 = TypefaceCache.INSTANCE;
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        TextView createTextView2 = ViewStyles.createTextView(context5, str5, 12.0f, i2, typefaceCache2.getRobotoRegular(context6), 0.0f);
        createTextView2.setGravity(1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = ViewStyles.viewDpToPx(this, 24.0f);
        col2.addView(createTextView2, layoutParams2);
    }

    /**
     * The page has no text input, so it never asks for the keyboard.
     */
    @Override
    public boolean getWantsKeyboard() {
        return false;
    }
}
