/*
 * Plain five-constant enum with no fields or behavior of its own.
 */
package app.main;

// Where the current launch came from.
public enum LaunchSource {
    HOME, LINK, CAMERA, SHARE, RESTORED
}
