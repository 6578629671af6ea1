// Stand-in for CameraX camera-pipe's session holder under its short name: j is the pending session work, cleared when it is done.
package s;

public class w0_2 {
    public Object j;
}
