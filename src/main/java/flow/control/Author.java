/*
 * What an author page keeps when it is left: the author's name, the cards loaded so far, the
 * cursor of the next page (null when there is none) and the scroll offset. AuthorView is rebuilt
 * from it. The same class is the state of a camera frame scan (androidx.camera.lifecycle.b_2
 * kind 15): the scan's work, its two pooled buffers, the output array it reuses and which pooled
 * buffer is next.
 */
package flow.control;

import java.nio.FloatBuffer;
import java.util.List;

public final class Author {
    public final String name;
    public final List items;
    public final String next;
    public final int y;
    public Object work;
    public Object bufferPool = new FloatBuffer[2];
    public Object fieldOut = new float[0];
    public int poolIndex;

    public Author(String name, List items, String next, int y) {
        this.name = name;
        this.items = items;
        this.next = next;
        this.y = y;
    }
}
