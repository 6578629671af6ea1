/*
 * Immutable value record for one recorded take. It holds its file, an end marker, pictureMs and
 * headMs, first-sample text, an optional error, enc text and a TakeDiagnostics. withError derives
 * a copy carrying an error. equals and hashCode cover all eight fields, so entries with equal
 * diagnostics and equal other fields compare equal.
 */
package app.media4;

import java.util.Objects;

public final class TakeEntry {
    public final TakeDiagnostics diag;
    public final String end;
    public final String enc;
    public final String error;
    public final String file;
    public final String firstSample;
    public final long headMs;
    public final long pictureMs;

    /**
     * The argument order (file, end, pictureMs, headMs, ...) matches equals and hashCode, not the
     * field declaration order.
     */
    public TakeEntry(String file, String end, long pictureMs, long headMs, String firstSample, String error, String enc, TakeDiagnostics diag) {
        this.file = file;
        this.end = end;
        this.pictureMs = pictureMs;
        this.headMs = headMs;
        this.firstSample = firstSample;
        this.error = error;
        this.enc = enc;
        this.diag = diag;
    }

    // Copy with the given error; the end marker becomes "unreadable" unless bit 2 of the mask is set.
    public static TakeEntry withError(TakeEntry takeEntry, String error, int i) {
        String file = takeEntry.file;
        // Only the value-2 bit of i is tested. An i of 0 or 1 gives end "unreadable", and an i of
        // 2 or 3 keeps the original end. All other fields, diag included, are shared with the
        // source entry.
        String end = (i & 2) != 0 ? takeEntry.end : "unreadable";
        long pictureMs = takeEntry.pictureMs;
        long headMs = takeEntry.headMs;
        String firstSample = takeEntry.firstSample;
        String enc = takeEntry.enc;
        TakeDiagnostics diag = takeEntry.diag;
        return new TakeEntry(file, end, pictureMs, headMs, firstSample, error, enc, diag);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TakeEntry)) {
            return false;
        }
        TakeEntry takeEntry = (TakeEntry) obj;
        // Every field, error included, compares null-tolerantly, and diag compares through
        // TakeDiagnostics.equals.
        return Objects.equals(this.file, takeEntry.file) && Objects.equals(this.end, takeEntry.end) && this.pictureMs == takeEntry.pictureMs && this.headMs == takeEntry.headMs && Objects.equals(this.firstSample, takeEntry.firstSample) && Objects.equals(this.error, takeEntry.error) && Objects.equals(this.enc, takeEntry.enc) && Objects.equals(this.diag, takeEntry.diag);
    }

    @Override
    public final int hashCode() {
        // Only error is null-checked, so file, end, firstSample, enc and diag must be non-null
        // here. The last hash is added after the final multiply by 31.
        int result = this.file.hashCode() * 31;
        result = (result + this.end.hashCode()) * 31;
        result = (Long.hashCode(this.pictureMs) + result) * 31;
        result = (Long.hashCode(this.headMs) + result) * 31;
        result = (result + this.firstSample.hashCode()) * 31;
        String str = this.error;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = (result + this.enc.hashCode()) * 31;
        return this.diag.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The nested diag prints through TakeDiagnostics.toString.
        StringBuilder sb = new StringBuilder("TakeEntry(file=");
        sb.append(this.file);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", pictureMs=");
        sb.append(this.pictureMs);
        sb.append(", headMs=");
        sb.append(this.headMs);
        sb.append(", firstSample=");
        sb.append(this.firstSample);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", enc=");
        sb.append(this.enc);
        sb.append(", diag=");
        sb.append(this.diag);
        sb.append(")");
        return sb.toString();
    }
}
