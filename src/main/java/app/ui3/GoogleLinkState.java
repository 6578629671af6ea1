/*
 * Three states of the Google form, chosen in GoogleLinkPage from the current account's google and
 * hasPassword flags.
 */
package app.ui3;

public enum GoogleLinkState {
    /// Google is not linked to the account.
    CAN_LINK,
    /// Google is linked and the account has a password.
    CAN_UNLINK,
    /// Google is linked, but the account has no password, so it cannot be unlinked.
    CANNOT_UNLINK;
    private GoogleLinkState() {}
}
