package app.loading;

/**
 * Status ChoiceReporter assigns after a pick (the read probe of the pick diagnostics), checked in
 * the order Cancelled, NoLink, Unreadable.
 */
public enum LinkKind {
    Cancelled,
    NoLink,
    Unreadable,
    Readable;
}
