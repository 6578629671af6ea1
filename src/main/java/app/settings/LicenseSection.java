/*
 * A titled section whose lines ExpandToggleListener renders when the section is first expanded.
 */
package app.settings;

import java.util.ArrayList;

public final class LicenseSection {
    public final String title;
    public final ArrayList lines;

    public LicenseSection(String str, ArrayList arrayList) {
        this.title = str;
        this.lines = arrayList;
    }
}
