/*
 * Names three list tabs; FAVORITES selects the stored order key.
 */
package app.ui;

public enum ListTab {
     CREATED,
     DRAFTS,
    FAVORITES;

}
