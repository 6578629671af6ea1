// Stand-in for CameraX camera-pipe's subscription key under its short name.
package k;

public final class f_2 {
}
