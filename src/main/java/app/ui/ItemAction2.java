/*
 * Four actions whose ordinals run from 0 to 3 in the order declared.
 */
package app.ui;

public enum ItemAction2 {
    DELETE,
    PACK,
    MOVE,
    REMOVE,
    ;
}
