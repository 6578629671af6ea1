// Stand-in for CameraX camera-pipe: the queue command that closes every stream; a completes when it is done.
package androidx.camera.camera2.pipe.compat;

public final class RequestCloseAll extends s.i1_2 {
    public final r3.o_2 a = new r3.o_2();
}
