/*
 * Lists three owner categories: MINE, OTHERS and UNKNOWN, with no extra state.
 */
package app.author;

public enum OwnerKind {
    MINE,
    OTHERS,
    UNKNOWN
}
