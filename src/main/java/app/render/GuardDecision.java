/*
 * What the "egl_guard" prefs let ScreenEglChooser do: whether the recordable config may be used,
 * the reason to report when a stale try was found (or null), and the mark and fallback pair to
 * store.
 */
package app.render;

public final class GuardDecision {
    public final boolean useRecordable;
    public final String reason;
    public final ActivityAction state;

    public GuardDecision(boolean useRecordable, String reason, ActivityAction state) {
        this.useRecordable = useRecordable;
        this.reason = reason;
        this.state = state;
    }
}
