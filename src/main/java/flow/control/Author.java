/*
 * What an author page keeps when it is left: the author's name, the cards loaded so far, the
 * cursor of the next page (null when there is none) and the scroll offset. AuthorView is rebuilt
 * from it.
 */
package flow.control;

import java.util.List;

public final class Author {
    public final String name;
    public final List items;
    public final String next;
    public final int y;

    public Author(String name, List items, String next, int y) {
        this.name = name;
        this.items = items;
        this.next = next;
        this.y = y;
    }
}
