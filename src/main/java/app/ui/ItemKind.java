/*
 * Card categories; ItemPredicate builds a different selection key only for PACK.
 */
package app.ui;

public enum ItemKind {
   PUBLISHED,
   LOCAL,
   DRAFT,
   PACK
}
