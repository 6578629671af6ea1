package app.ui;

/**
 * Sizes of the template picker, in dp, for one kind of device (ItemUtils.styleFor): the card strip,
 * the text styles of its labels, headline and caption, and the page indicator under the strip
 * (w a page's dot, x the current page's bar, y the gap, H the alpha of a dot away from its page).
 * horizontal puts the headline in a side panel of sidePanelWidth beside the strip; fixedHeight
 * fits the picker into the room it is given.
 */
public final class BarStyle {
    public final float paddingStart;
    public final float paddingEnd;
    public final float cardWidth;
    public final float cardHeight;
    public final float cardSpacing;
    public final float cornerRadius;
    public final float plusFrameSize;
    public final float plusIconSize;
    public final float labelBlockHeight;
    public final float labelPaddingStart;
    public final float labelTopMargin;
    public final float subtitleGap;
    public final float titleSize;
    public final float titleLineHeight;
    public final float valueSize;
    public final float valueLineHeight;
    public final float headlineSize;
    public final float headlineLineHeight;
    public final float captionSize;
    public final float captionLineHeight;
    public final float captionMaxWidth;
    public final float captionTopMargin;
    public final float y;
    public final float x;
    public final float w;
    public final int lastIndex;
    public final float topSpace;
    public final float topSpaceReduction;
    public final float sectionGap;
    public final float indicatorExtraMargin;
    public final boolean horizontal;
    public final float sidePanelWidth;
    public final boolean fixedHeight;
    public final float H;

    public BarStyle(float paddingStart, float paddingEnd, float cardWidth, float cardHeight, float cardSpacing,
            float cornerRadius, float plusFrameSize, float plusIconSize, float labelBlockHeight, float labelPaddingStart,
            float labelTopMargin, float subtitleGap, float titleSize, float titleLineHeight, float valueSize,
            float valueLineHeight, float headlineSize, float headlineLineHeight, float captionSize, float captionLineHeight,
            float captionMaxWidth, float captionTopMargin, float y, float x, float w, int lastIndex, float topSpace,
            float topSpaceReduction, float sectionGap, float indicatorExtraMargin, boolean horizontal, float sidePanelWidth,
            boolean fixedHeight, float H) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cardSpacing = cardSpacing;
        this.cornerRadius = cornerRadius;
        this.plusFrameSize = plusFrameSize;
        this.plusIconSize = plusIconSize;
        this.labelBlockHeight = labelBlockHeight;
        this.labelPaddingStart = labelPaddingStart;
        this.labelTopMargin = labelTopMargin;
        this.subtitleGap = subtitleGap;
        this.titleSize = titleSize;
        this.titleLineHeight = titleLineHeight;
        this.valueSize = valueSize;
        this.valueLineHeight = valueLineHeight;
        this.headlineSize = headlineSize;
        this.headlineLineHeight = headlineLineHeight;
        this.captionSize = captionSize;
        this.captionLineHeight = captionLineHeight;
        this.captionMaxWidth = captionMaxWidth;
        this.captionTopMargin = captionTopMargin;
        this.y = y;
        this.x = x;
        this.w = w;
        this.lastIndex = lastIndex;
        this.topSpace = topSpace;
        this.topSpaceReduction = topSpaceReduction;
        this.sectionGap = sectionGap;
        this.indicatorExtraMargin = indicatorExtraMargin;
        this.horizontal = horizontal;
        this.sidePanelWidth = sidePanelWidth;
        this.fixedHeight = fixedHeight;
        this.H = H;
    }

    /** The wider layouts: the sizes given, the text and indicator sizes of the phone's style. */
    public BarStyle(float paddingStart, float paddingEnd, float cardWidth, float cardHeight, float captionMaxWidth,
            int lastIndex, float topSpace, float sectionGap, float indicatorExtraMargin, boolean horizontal,
            float sidePanelWidth) {
        this(paddingStart, paddingEnd, cardWidth, cardHeight, 12.0f, 20.0f, 56.0f, 26.0f, 32.0f, 12.0f, 12.0f, 12.0f,
                16.0f, 22.0f, 13.0f, 18.0f, 20.0f, 26.0f, 14.0f, 20.0f, captionMaxWidth, 8.0f, 6.0f, 28.0f, 8.0f,
                lastIndex, topSpace, 24.0f, sectionGap, indicatorExtraMargin, horizontal, sidePanelWidth, false, 0.2f);
    }
}
