// Stand-in for a CameraX camera-pipe owner of a job under its short name: b is completed when the owner is done.
package w;

public class d3_2 {
    public final z6.i1 b;

    public d3_2(z6.i1 job) {
        this.b = job;
    }
}
