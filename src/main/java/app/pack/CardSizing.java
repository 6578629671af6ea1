/*
 * Card sizes of the pack grid by device kind: SortableCardGrid picks one in onMeasure and hands
 * it to each NodeCardView. Sizes are in dp; large cards get the 36 dp icon box and label.
 */
package app.pack;

public enum CardSizing {
    COMPACT(16.0f, 12.0f, 16.0f, 14.0f, 0, false),
    MEDIUM(24.0f, 16.0f, 20.0f, 18.0f, 0, true),
    EXPANDED(32.0f, 20.0f, 24.0f, 20.0f, 0, true);

    /** Handed to PackUtils.calcColumnCount as the side margin when fixedColumns is not positive. */
    public final float minCardWidth;
    public final float columnGap;
    public final float rowGap;
    public final float cornerRadius;
    public final int fixedColumns;
    public final boolean large;

    CardSizing(float minCardWidth, float columnGap, float rowGap, float cornerRadius, int fixedColumns, boolean large) {
        this.minCardWidth = minCardWidth;
        this.columnGap = columnGap;
        this.rowGap = rowGap;
        this.cornerRadius = cornerRadius;
        this.fixedColumns = fixedColumns;
        this.large = large;
    }
}
