/*
 * Builds a read-only licenses page entirely in its constructor. It reads a text asset chosen by
 * Strings.isEnglish, splits the text into entries at blank lines, and renders each entry as a titled
 * block inside one DividedColumnLayout section. If the asset is missing or unreadable, the page
 * shows a single caption row instead of failing.
 */
package app.settings;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import streams.Closeables;
import app.io.TextReaders;
import app.text.StringUtils;
import app.ui2.DividedColumnLayout;
import app.ui2.FormHelpers;
import app.ui2.Strings;
import app.ui2.ThemeColors2;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.ui3.BaseFormView;
import app.ui3.PageStack;
import app.ui3.Screen;

public final class LicensesScreen extends BaseFormView {
    @Override // app.ui3.BaseFormView
    public boolean getWantsKeyboard() {
        return false;
    }

    public LicensesScreen(PageStack pageStack) {
        super(pageStack, Screen.LICENSES);
        getHeader().setTitle(Strings.getValue("Лицензии"));
        String asset;
        try {
            InputStream stream = getContext().getAssets().open(Strings.isEnglish ? "licenses.en.txt" : "licenses.txt");
            // The asset is read through an 8192-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, kotlin.text.Charsets.UTF_8), 8192);
            try {
                asset = TextReaders.readText(reader);
            } catch (Throwable th) {
                // On a read failure the reader and the error are passed to
                // Closeables.closeFinally, and the error is rethrown to the outer catch. On
                // success the reader is closed below.
                Closeables.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        } catch (Throwable th) {
            // Any failure, including a missing asset, logs only the exception's class name and
            // falls back to empty text, which leads to the empty-list caption.
            Log.w("QualaZa", "licenses not readable (" + th.getClass().getSimpleName() + ")");
            asset = "";
        }
        // Entries are separated by blank lines; the first line of each entry is its title
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        String title = null;
        // Each line is trimmed first, so a line of only spaces counts as blank. For example, the
        // lines A, x, blank, blank, B, y give entry A with [x] and entry B with [y]. The second
        // blank only resets again because title is already null.
        Iterator it = StringUtils.split(asset, new char[]{'\n'}, 6).iterator();
        while (it.hasNext()) {
            String trim = StringUtils.trim((String) it.next()).toString();
            if (trim.length() == 0) {
                if (title != null) {
                    arrayList3.add(new LicenseEntry(arrayList4, title));
                }
                arrayList4 = new ArrayList();
                title = null;
            } else if (title == null) {
                title = trim;
            } else {
                arrayList4.add(trim);
            }
        }
        // Without this step, an asset that doesn't end in a blank line would lose its last entry.
        if (title != null) {
            arrayList3.add(new LicenseEntry(arrayList4, title));
        }
        new ArrayList();
        DividedColumnLayout dividedColumnLayout = new DividedColumnLayout(getContext());
        if (arrayList3.isEmpty()) {
            dividedColumnLayout.addRow(FormHelpers.createCaption(getContext(), Strings.getValue("Список пуст")));
        } else {
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                LicenseEntry licenseEntry = (LicenseEntry) it2.next();
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(1);
                // Each block is a vertical column with 16 dp of horizontal padding and 12 dp of
                // vertical padding. The title uses size 14 medium, and each body line uses size 12
                // regular with 4 dp above it.
                linearLayout.setPadding(ViewStyles.viewDpToPx(linearLayout, 16.0f), ViewStyles.viewDpToPx(linearLayout, 12.0f), ViewStyles.viewDpToPx(linearLayout, 16.0f), ViewStyles.viewDpToPx(linearLayout, 12.0f));
                linearLayout.addView(ViewStyles.createTextView(linearLayout.getContext(), licenseEntry.title, 14.0f, ThemeColors2.lightGray, TypefaceCache.INSTANCE.getRobotoMedium(linearLayout.getContext()), 0.0f));
                for (String line : (List<String>) licenseEntry.lines) {
                    TextView createTextView = ViewStyles.createTextView(linearLayout.getContext(), line, 12.0f, ThemeColors2.accentTint, TypefaceCache.INSTANCE.getRobotoRegular(linearLayout.getContext()), 0.0f);
                    createTextView.setLineSpacing(ViewHelper.dpToPixels(createTextView, 3.0f), 1.0f);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams4.topMargin = ViewStyles.viewDpToPx(linearLayout, 4.0f);
                    linearLayout.addView(createTextView, layoutParams4);
                }
                dividedColumnLayout.addRow(linearLayout);
            }
        }
        FormHelpers.addSection(getCol(), (String) null, dividedColumnLayout);
    }
}
