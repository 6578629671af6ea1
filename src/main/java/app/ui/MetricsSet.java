package app.ui;

/** Spacing of a card list for one size class (PackUtils: small, medium, large), in dp. */
public final class MetricsSet {
    public final float gap;
    public final float padding;
    public final float cornerRadius;
    public final boolean rounded;

    public MetricsSet(float gap, float padding, float cornerRadius, boolean rounded) {
        this.gap = gap;
        this.padding = padding;
        this.cornerRadius = cornerRadius;
        this.rounded = rounded;
    }
}
