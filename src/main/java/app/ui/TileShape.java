/*
 * Picks one of two shapes a tile can take.
 */
package app.ui;

public enum TileShape {
   SQUARE,
   PILL
}
