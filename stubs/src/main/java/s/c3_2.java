// Stand-in for CameraX camera-pipe: a queue command that goes before the others (short name).
package s;

public final class c3_2 extends i1_2 {
}
