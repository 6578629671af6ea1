/*
 * Supplies one shared Holder instance that adds no members of its own.
 */
package app.ui;

public final class NoOpHolder extends Holder {
    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
