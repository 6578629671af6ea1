/*
 * Two-value enum naming a kind of change, either ADD or MOVE.
 */
package app.pack;

public enum ChangeType {
    ADD,
    MOVE
}
