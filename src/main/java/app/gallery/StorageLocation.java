/*
 * The places where saved shots can be stored.
 */
package app.gallery;

/** Where saved shots go. */
public enum StorageLocation {

  GALLERY,

  APP_FOLDER
}
