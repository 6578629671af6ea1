/*
 * Provides two shared EditorLauncher instances, IDLE and ACTIVE, compared by identity.
 */
package app.actions;

public final class FallbackState extends EditorLauncher {
    public static final FallbackState IDLE = new FallbackState();
    public static final FallbackState ACTIVE = new FallbackState();
}
