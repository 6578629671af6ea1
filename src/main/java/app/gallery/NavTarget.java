/*
 * Three navigation targets: PASS, BACK_TO_VIEWER and BACK_TO_GALLERY.
 */
package app.gallery;

public enum NavTarget { PASS, BACK_TO_VIEWER, BACK_TO_GALLERY }
