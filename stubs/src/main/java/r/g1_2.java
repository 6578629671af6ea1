// Stand-in for CameraX: a session config under a short name, handed on as is (app/task/BackgroundTask kinds 3 and 4).
package r;

public class g1_2 {
}
