// Stand-in for CameraX camera-pipe: a command of the camera controller's queue (short name), the base of the kinds that app.ui.RequestFilter's kind 4 reorders and prunes.
package s;

public abstract class i1_2 {
}
