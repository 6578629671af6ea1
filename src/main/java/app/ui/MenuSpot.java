/*
 * Value holder for an x, y spot and a down flag, compared and hashed on all three fields.
 */
package app.ui;

public final class MenuSpot {
    public final boolean down;
    public final int x;
    public final int y;

    public MenuSpot(int x, int y, boolean down) {
        this.x = x;
        this.y = y;
        this.down = down;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuSpot)) {
            return false;
        }
        MenuSpot menuSpot = (MenuSpot) other;
        if (this.x != menuSpot.x) {
            return false;
        }
        if (this.y != menuSpot.y) {
            return false;
        }
        if (this.down != menuSpot.down) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Usual 31-multiplier combination, (x * 31 + y) * 31 + hash(down), which is consistent
        // with equals, so equal spots work as map keys.
        return Boolean.hashCode(this.down) + ((Integer.hashCode(this.y) + (Integer.hashCode(this.x) * 31)) * 31);
    }

    public final String toString() {
        return "MenuSpot(x=" + this.x + ", y=" + this.y + ", down=" + this.down + ')';
    }
}
