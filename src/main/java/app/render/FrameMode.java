/*
 * Names three frame modes, COMPUTE, DIVIDED and HELD, with no attached data.
 */
package app.render;

public enum FrameMode {
    COMPUTE,
    DIVIDED,
    HELD
}
