// Stand-in for CameraX's camera compatibility identifier (androidx.camera.core.impl) under its short name: a value, equal for equal ids.
package i0;

public final class k_2 {
    public final String id;

    public k_2(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k_2 && ((k_2) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
