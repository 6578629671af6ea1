// androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry under its short name.
package f1;

import androidx.core.content.res.FontResourcesParserCompat;

public final class b_2 {
    public final FontResourcesParserCompat.FontFamilyFilesResourceEntry entry;

    public b_2(FontResourcesParserCompat.FontFamilyFilesResourceEntry entry) {
        this.entry = entry;
    }
}
