/*
 * The activity's current editor session as MemoryTrimTask reads it: the launcher that opened it
 * (null while no editor is open) and the session id, which a newer session replaces.
 */
package app.actions;

public final class EditorSession {
    public Object launcher;
    public int sessionId;
}
