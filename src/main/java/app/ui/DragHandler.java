package app.ui;

/** The photo timer's countdown: whether it runs, and its deadline on the uptime clock. */
public final class DragHandler {
    public boolean running;
    public long deadline;
}
