// Stand-in for CameraX camera-pipe's close request for one camera under a short name: a is the camera id, b completes when the close is done.
package s;

public class e3 implements i1_2 {
    public final String a;
    public final r3.o_2 b;

    public e3(String cameraId, r3.o_2 done) {
        this.a = cameraId;
        this.b = done;
    }
}
