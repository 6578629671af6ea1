/*
 * Value key built from a drafts flag, a faces list and a waitingEmpty flag, with equals, hashCode
 * and toString taken from all three.
 */
package app.ui;

import java.util.ArrayList;

public final class StripKey {
    public final boolean drafts;
    public final ArrayList faces;
    public final boolean waitingEmpty;

    public StripKey(boolean d, ArrayList f, boolean w) {
        drafts = d;
        faces = f;
        waitingEmpty = w;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StripKey)) {
            return false;
        }
        StripKey other = (StripKey) o;
        return this.drafts == other.drafts
                && this.faces.equals(other.faces)
                && this.waitingEmpty == other.waitingEmpty;
    }

    @Override
    public final int hashCode() {
        // Each field folds in as h*31 plus the next hash; for example drafts=true gives 1231*31 =
        // 38161 before faces is added.
        int h = Boolean.hashCode(drafts) * 31;
        h = (faces.hashCode() + h) * 31;
        int h2 = h;
        return h2 + Boolean.hashCode(waitingEmpty);
    }

    @Override
    public final String toString() {
        return "StripKey(drafts=" + drafts + ", faces=" + faces
                + ", waitingEmpty=" + waitingEmpty + ")";
    }
}
