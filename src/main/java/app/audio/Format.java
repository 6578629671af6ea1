/*
 * Value type pairing a bit count with an exact flag, compared and hashed on both fields so that
 * equal formats can act as map keys or set members.
 */
package app.audio;

public final class Format {

    public final boolean exact; public final int bits;

    public Format(final int bits, final boolean exact) { this.exact = exact; this.bits = bits; }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;

        if (!(o instanceof Format)) return false;

        // Both fields must match; because the class is final, instanceof admits no subclass that
        // could break symmetry.
        return this.exact == ((Format) o).exact && this.bits == ((Format) o).bits;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.exact);
        result = 31 * result + Integer.hashCode(this.bits);
        return result;
    }

    @Override
    public String toString() {
        return "Format(exact=" + this.exact + ", bits=" + this.bits + ')';
    }

}
