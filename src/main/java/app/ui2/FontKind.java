/*
 * Three font kinds that a TextStyle is constructed with.
 */
package app.ui2;

public enum FontKind {
   UI,
   BRAND,
   MONO
}
