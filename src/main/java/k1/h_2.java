// androidx.core's FontsContractCompat.FontInfo under its short name: c is the weight, d whether it is italic.
package k1;

import androidx.core.provider.FontsContractCompat;

public final class h_2 {
    public final FontsContractCompat.FontInfo info;
    public final int c;
    public final boolean d;

    public h_2(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.c = info.getWeight();
        this.d = info.isItalic();
    }
}
