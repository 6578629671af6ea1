/*
 * Two constants: VIEWER and GALLERY.
 */
package app.gallery;

public enum ViewMode {VIEWER, GALLERY}
