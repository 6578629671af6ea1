/*
 * Card menu actions; ItemPredicate refuses only SELECT, and only for cards already selected.
 */
package app.ui;

public enum MenuAction {
   EDIT_NODES,
   OPEN_CAMERA,
   SHARE,
   DUPLICATE,
   SELECT,
   DELETE,
   REMOVE_FAVORITE,
   ADD_FAVORITE,
   DELETE_ALL_DRAFTS,
   RENAME_PACK
}
