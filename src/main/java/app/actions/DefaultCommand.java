/*
 * Provides one shared EditorLauncher instance that adds no fields.
 */
package app.actions;

public final class DefaultCommand extends EditorLauncher {
    public static final DefaultCommand INSTANCE = new DefaultCommand();
}
