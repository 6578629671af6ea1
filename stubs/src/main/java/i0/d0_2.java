// Stand-in for CameraX: a surface processor under a short name (what a dual surface node hands each input to).
package i0;

public interface d0_2 {
}
