/*
 * The kind of a camera request update: b is the one made for a control's own parameters (the
 * zoom's crop region or ratio).
 */
package app.camera.internal;

public final class i1_2 {
    public static final i1_2 b = new i1_2("control");

    public final String name;

    private i1_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
