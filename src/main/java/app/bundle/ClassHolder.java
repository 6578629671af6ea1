/*
 * Wraps one Class reference in an immutable public field.
 */
package app.bundle;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
