// Stand-in for CameraX camera-pipe's app parameters (short name): a holds the request factory.
package n;

public class e_2 {
    public o5.d0_2 a;
}
