/*
 * Media kinds; ShotUtils.filterByType compares Shot.type with PHOTO and VIDEO.
 */
package app.gallery;

public enum MediaType {PHOTO, VIDEO}
