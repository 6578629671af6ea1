/*
 * The shared instance that CameraUtils.instance holds (under its short name); no member of it is
 * called in this version.
 */
package i;

public final class s1_2 {
}
