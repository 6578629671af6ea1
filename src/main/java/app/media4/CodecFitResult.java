/*
 * Immutable value holding a resolved width and height, the width and height that were asked for,
 * and two flags, fits and rotatedOk. equals, hashCode and toString cover all six fields, so two
 * results with the same numbers compare equal whatever their identity.
 */
package app.media4;

public final class CodecFitResult {

    public final int askedWidth;
    public final boolean fits;
    public final int askedHeight;
    public final int height;
    public final boolean rotatedOk;
    public final int width;

    /**
     * The last parameter, rotation, is stored as rotatedOk; the arguments go in the order width,
     * height, then the asked size.
     */
    public CodecFitResult(int width, int height, int askedWidth, int askedH, boolean fits, boolean rotation) {
        this.width = width;
        this.height = height;
        this.askedWidth = askedWidth;
        this.askedHeight = askedH;
        this.fits = fits;
        this.rotatedOk = rotation;
    }


    @Override
    public boolean equals(Object other) {
        boolean bool3;
        if (this == other) {
            bool3 = true;
            return bool3;
        }

        if (!(other instanceof CodecFitResult)) {
            return false;
        }

        CodecFitResult result = (CodecFitResult) other;
        int ownWidth = this.width;
        if (ownWidth == result.width) {
            if (height == result.height) {
                if (askedWidth == result.askedWidth) {
                    if (askedHeight == result.askedHeight) {
                        if (fits == result.fits) {
                            if (rotatedOk == result.rotatedOk) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard multiply-by-31 combination; a boolean adds 1231 for true and 1237 for false,
        // the same values Boolean.hashCode uses.
        int temp = Integer.hashCode(this.width) * 31 + height;
        int temp2 = this.askedWidth + temp * 31;
        int temp3 = this.askedHeight + temp2 * 31;
        int temp4 = (!fits ? 1237 : 1231) + temp3 * 31;
        return (!rotatedOk ? 1237 : 1231) + temp4 * 31;
    }

    @Override
    public String toString() {
        // Output looks like CodecFitResult(w=1280, h=720, askedW=1280, askedH=720, fits=true,
        // rotatedOk=false).
        StringBuilder sb = new StringBuilder();
        sb.append("CodecFitResult(w=");
        sb.append(this.width);
        sb.append(", h=");
        sb.append(height);
        sb.append(", askedW=");
        sb.append(this.askedWidth);
        sb.append(", askedH=");
        sb.append(this.askedHeight);
        sb.append(", fits=");
        sb.append(fits);
        sb.append(", rotatedOk=");
        sb.append(rotatedOk);
        sb.append(")");
        return sb.toString();
    }
}
