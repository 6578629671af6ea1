// The target of androidx.camera.lifecycle.b_2's kind 12 under its short name: b_2 calls d(null) on
// it. Nothing in the app builds that kind, so nothing implements it yet.
package i7;

public interface c_2 {
    void d(Object cause);
}
