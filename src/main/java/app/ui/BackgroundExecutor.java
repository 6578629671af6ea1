package app.ui;

/**
 * The layout metrics of the pack screens for one kind of device (PackUtils.getLayoutMetrics), in
 * dp, in the order PackUtils gives them; also the base of the pack list's text items.
 */
public class BackgroundExecutor {
    public final float[] metrics;

    public BackgroundExecutor() {
        this.metrics = new float[0];
    }

    public BackgroundExecutor(float... metrics) {
        this.metrics = metrics;
    }
}
