package app.loading;

/**
 * Status ChoiceReporter assigns after a pick, checked in the order Cancelled, NoLink, Unreadable.
 */
public enum ReadStatus {
    Cancelled,
    NoLink,
    Unreadable,
    Readable;
}
