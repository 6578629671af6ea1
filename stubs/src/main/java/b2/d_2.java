// Stand-in for CameraX: a holder under a short name whose O is the dual surface processor a future's callback acts on.
package b2;

public final class d_2 {
    public Object O;
}
