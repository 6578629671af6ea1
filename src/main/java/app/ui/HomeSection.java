/*
 * Fixed set of home sections, in declaration order.
 */
package app.ui;

public enum HomeSection {
   NEW_USER,
   DRAFTS,
   FAVORITES
}
