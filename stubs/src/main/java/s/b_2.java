// Stand-in for a CameraX camera-pipe value under a short name, handed to a completion handler as is (SettingsActionTask kind 13).
package s;

public class b_2 {
}
