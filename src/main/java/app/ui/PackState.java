/*
 * The home list's placeholder while its items load, as an ItemUtils subtype (PackUtils.createContent).
 */
package app.ui;

public final class PackState extends ItemUtils {
    public static final PackState EMPTY = new PackState();

    private PackState() {
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
