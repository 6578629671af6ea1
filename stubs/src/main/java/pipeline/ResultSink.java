// Stand-in for CameraX's image capture: where a resolved shot request is delivered, with the id of its shot (androidx.activity.l_2 kind 12).
package pipeline;

public interface ResultSink {
    void deliver(Object value, int shotId);
}
