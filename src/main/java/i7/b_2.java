// The owner that androidx.camera.lifecycle.b_2's kind-12 constructor takes and does not keep, under
// its short name.
package i7;

public interface b_2 {
}
