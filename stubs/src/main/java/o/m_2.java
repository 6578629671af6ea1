// Stand-in for CameraX: a zoom quirk's state under a short name; a holds the value it publishes.
package o;

public final class m_2 {
    public Object a;
}
