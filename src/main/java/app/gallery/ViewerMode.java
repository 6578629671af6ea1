/*
 * Five states; their ordinals follow this declaration order, VIEWER first.
 */
package app.gallery;

public enum ViewerMode {
    VIEWER, DRAG_UP, SETTLE, GALLERY, DRAG_DOWN;
}
