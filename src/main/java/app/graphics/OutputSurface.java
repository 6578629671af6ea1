/*
 * Immutable value pairing an EGLSurface with its width and height in pixels. It provides
 * field-wise equals, hashCode and toString.
 */
package app.graphics;

import android.opengl.EGLSurface;

/** Поверхность вывода EGL с её размерами. */
public final class OutputSurface {

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        // Rejecting null up front lets equals and hashCode call eglSurface methods without checks;
        // width and height are not validated.
        if (eglSurface == null) {
            throw new NullPointerException("Null eglSurface");
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    /** Поверхность EGL. */
    public final EGLSurface eglSurface;

    /** Ширина, пиксели. */
    public final int width;

    /** Высота, пиксели. */
    public final int height;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OutputSurface) {
            OutputSurface that = (OutputSurface) o;
            // Surface equality is delegated to EGLSurface.equals, and both sizes must match
            // exactly.
            return (this.eglSurface.equals(that.eglSurface))
                    && (this.width == that.width)
                    && (this.height == that.height);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.eglSurface.hashCode();
        h$ *= 1000003;
        // Each int is XOR-ed in as its own hash; for example, width 1920 and height 1080 are each
        // mixed in after a multiply by 1000003.
        h$ ^= this.width;
        h$ *= 1000003;
        h$ ^= this.height;
        return h$;
    }

    @Override
    public String toString() {
        return "OutputSurface{"
                + "eglSurface=" + eglSurface + ", "
                + "width=" + width + ", "
                + "height=" + height
                + "}";
    }
}
