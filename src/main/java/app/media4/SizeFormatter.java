/*
 * Formats a byte count as a short size label in English or Cyrillic units, using a comma as the
 * decimal mark in the Cyrillic form.
 */
package app.media4;

public final class SizeFormatter {
    public static final SizeFormatter instance = new SizeFormatter();

    // Counts in tenths of a gigabyte (10^8 bytes), rounded up, at least one.
    public static String formatBytes(long bytes, boolean english) {
        long roundedTenths = (bytes + 99999999) / 100000000;
        if (roundedTenths < 1) roundedTenths = 1;
        // Examples: 0 bytes gives 100 MB, 250000000 rounds to 3 tenths for 300 MB, 1500000000
        // gives 15 tenths for 1.5 GB, and 2000000000 gives 2 GB.
        if (roundedTenths < 10) return (roundedTenths * 100) + " " + (english ? "MB" : "МБ");
        long wholeGb = roundedTenths / 10;
        long tenth = roundedTenths % 10;
        String number = tenth == 0 ? String.valueOf(wholeGb) : wholeGb + (english ? "." : ",") + tenth;
        return number + " " + (english ? "GB" : "ГБ");
    }
}
