/*
 * Immutable value holding the GL and EGL version strings and their extension lists. It provides
 * field-wise equality, a matching hash and a readable toString.
 */
package app.graphics;

/** Версии GL и EGL и строки поддерживаемых расширений. */
public final class GraphicDeviceInfo {

    /**
     * All four strings must be non-null, because equals and hashCode call methods on each of them.
     */
    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String
    eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    /** Версия OpenGL ES. */
    public final String glVersion;

    /** Версия EGL. */
    public final String eglVersion;

    /** Расширения OpenGL ES. */
    public final String glExtensions;

    /** Расширения EGL. */
    public final String eglExtensions;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GraphicDeviceInfo) {
            GraphicDeviceInfo that = (GraphicDeviceInfo) o;
            // Two instances are equal only when all four strings match exactly, including the full
            // extension lists.
            return (this.glVersion.equals(that.glVersion))
                    && (this.eglVersion.equals(that.eglVersion))
                    && (this.glExtensions.equals(that.glExtensions))
                    && (this.eglExtensions.equals(that.eglExtensions));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying the running hash by 1000003 and XOR-ing in that
        // field's hash, so field order matters. Equal objects get equal hashes because the same
        // four fields are used as in equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.glVersion.hashCode();
        h$ *= 1000003;
        h$ ^= this.eglVersion.hashCode();
        h$ *= 1000003;
        h$ ^= this.glExtensions.hashCode();
        h$ *= 1000003;
        h$ ^= this.eglExtensions.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "GraphicDeviceInfo{"
                + "glVersion=" + glVersion + ", "
                + "eglVersion=" + eglVersion + ", "
                + "glExtensions=" + glExtensions + ", "
                + "eglExtensions=" + eglExtensions
                + "}";
    }
}
