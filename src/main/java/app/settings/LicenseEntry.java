/*
 * One parsed license block: a title line and the body lines after it.
 */
package app.settings;

import java.util.List;

public final class LicenseEntry {
    public final List lines;
    public final String title;

    public LicenseEntry(List body, String str) {
        this.title = str;
        this.lines = body;
    }
}
