package app.gallery;

/// Which kinds of shots the gallery shows.
public enum MediaFilter { ALL, PHOTOS, VIDEOS }
