/*
 * Classifies a gesture's direction: still within touch slop, across, or along.
 */
package app.ui2;

public enum SwipeAxis {
    UNDECIDED,
    ACROSS,
    ALONG;

    private SwipeAxis() {
    }
}
