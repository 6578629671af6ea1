// CameraX camera-pipe's consumer of a dual surface node's queue under its short name: f takes what it can from the head of the queue (whoever sets the node's stateHolder supplies the body).
package camera.config2;

import kotlin.collections.ArrayDeque;

public interface s_2 {
    void f(ArrayDeque<Object> queue);
}
