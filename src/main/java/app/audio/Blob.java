/*
 * Immutable value of six ints fixed at construction; nothing here interprets them.
 */
package app.audio;

public final class Blob {
    public final int count;
    public final int depth;
    public final int flags;
    public final int height;
    public final int level;
    public final int width;

    public Blob(int count, int width, int height, int depth, int level, int flags) {
        this.count = count;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.level = level;
        this.flags = flags;
    }
}
