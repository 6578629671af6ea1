/*
 * Two swipe directions, rightward and upward, as named values.
 */
package app.overlay;

public enum SwipeDirection { RIGHT, UP }
