/*
 * An item of a list known by its id; two refs with the same id stand for the same item.
 */
package app.items;

public class ItemRef {
    public final int id;

    public ItemRef(int id) {
        this.id = id;
    }
}
