/*
 * One labelled region of a mask scan: its bounding box, its label number and whether its cells
 * were in range (flagged) or not.
 */
package audio;

import app.audio.Blob;

public final class PageComp {
    public final Blob box;
    public final int index;
    public final boolean flagged;

    public PageComp(Blob box, int index, boolean flagged) {
        this.box = box;
        this.index = index;
        this.flagged = flagged;
    }
}
