/*
 * Lists the four actions on an item: rename, add or remove a favorite, delete.
 */
package app.ui;

public enum ItemAction {
    RENAME,
    ADD_FAVORITE,
    REMOVE_FAVORITE,
    DELETE
}
