/*
 * Enumerates two launch targets, HOME and CAMERA, as plain constants.
 */
package app.main;

public enum LaunchTarget { HOME, CAMERA }
