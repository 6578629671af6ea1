/*
 * One entry of a pack as a single-item source: item is what it holds.
 */
package app.pack;

public final class PackEntry {
    public Object item;
}
