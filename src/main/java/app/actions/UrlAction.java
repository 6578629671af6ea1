/*
 * Lists the three possible outcomes for a URL: stay, open externally, or deny.
 */
package app.actions;

public enum UrlAction {
    STAY,
    EXTERNAL,
    DENY
}
