package app.loading;

/**
 * How a retried pick ended, as the pick diagnostics report it: None (nothing was retried), Got (a
 * file came) or Cancelled.
 */
public enum ReadStatus {
    None("none"),
    Got("got"),
    Cancelled("cancelled");

    public final String label;

    ReadStatus(String label) {
        this.label = label;
    }
}
