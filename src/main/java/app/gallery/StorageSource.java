/*
 * Three storage origins, with ordinals APP 0, OLD_APP_FOLDER 1 and MEDIASTORE 2.
 */
package app.gallery;

public enum StorageSource {
   APP,
   OLD_APP_FOLDER,
   MEDIASTORE
}
