/*
 * Sorts a favorites change into an addition, a removal or anything else.
 */
package app.ui2;

// Kind of favorite change.
public enum FavoriteEvent {
  FAVORITE_ADDED,
  FAVORITE_REMOVED,
  OTHER,
}
