// Stand-in for CameraX camera-pipe's close-all request (androidx.camera.camera2.pipe.compat): a completes when every camera is closed.
package androidx.camera.camera2.pipe.compat;

public class RequestCloseAll implements s.i1_2 {
    public final r3.o_2 a;

    public RequestCloseAll(r3.o_2 done) {
        this.a = done;
    }
}
