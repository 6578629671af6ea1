/*
 * Lists three page kinds: NONE, OWN_PROFILE and AUTHOR, with no extra state.
 */
package app.author;

public enum PageKind {
    NONE,
    OWN_PROFILE,
    AUTHOR
}
