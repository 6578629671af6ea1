package app.util;

/**
 * A page swap in the page history (ViewerAction): page is the page put in the viewer's place (null
 * when a gallery below it was reused), previous the page under it, wasTop whether the viewer was
 * on top.
 */
public final class StackSwap {
    public final Object page;
    public final Object previous;
    public final boolean wasTop;

    public StackSwap(Object page, Object previous, boolean wasTop) {
        this.page = page;
        this.previous = previous;
        this.wasTop = wasTop;
    }
}
