package app.ui;

/** Holds a reference to a VisionRenderer. */
public final class RendererHolder implements s2.a_2 {
    /**
     * The renderer is set once at construction and never replaced.
     */
    public final VisionRenderer holder;

    public RendererHolder(VisionRenderer holder) { this.holder = holder; }
}
