package app.ui;

/**
 * The camera screen's rects in dp, as CameraOverlay.computeLayout works them out from the size and
 * insets; each child is placed from one of them. markerY is the baseline 12dp above the shutter.
 */
public final class LayoutMetrics {
    public final BoundsRect root;
    public final BoundsRect frame;
    public final BoundsRect footer;
    public final BoundsRect panel;
    public final BoundsRect bar;
    public final BoundsRect handle;
    public final BoundsRect button;
    public final BoundsRect toolbar;
    public final BoundsRect swapButton;
    public final BoundsRect closeButton;
    public final BoundsRect settingsButton;
    public final BoundsRect captionAnchor;
    public final BoundsRect preview;
    public final BoundsRect attachButton;
    public final BoundsRect bookmarkButton;
    public final BoundsRect marker;
    public final BoundsRect header;
    public final BoundsRect overlay;
    public final BoundsRect focusArea;
    public final float markerY;

    public LayoutMetrics(BoundsRect root, BoundsRect frame, BoundsRect footer, BoundsRect panel, BoundsRect bar,
            BoundsRect handle, BoundsRect button, BoundsRect toolbar, BoundsRect swapButton, BoundsRect closeButton,
            BoundsRect settingsButton, BoundsRect captionAnchor, BoundsRect preview, BoundsRect attachButton,
            BoundsRect bookmarkButton, BoundsRect marker, BoundsRect header, BoundsRect overlay, BoundsRect focusArea,
            float markerY) {
        this.root = root;
        this.frame = frame;
        this.footer = footer;
        this.panel = panel;
        this.bar = bar;
        this.handle = handle;
        this.button = button;
        this.toolbar = toolbar;
        this.swapButton = swapButton;
        this.closeButton = closeButton;
        this.settingsButton = settingsButton;
        this.captionAnchor = captionAnchor;
        this.preview = preview;
        this.attachButton = attachButton;
        this.bookmarkButton = bookmarkButton;
        this.marker = marker;
        this.header = header;
        this.overlay = overlay;
        this.focusArea = focusArea;
        this.markerY = markerY;
    }
}
