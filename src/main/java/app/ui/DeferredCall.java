package app.ui;

/** Runs the owner's refresh; both kinds do the same. */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final SettingsView owner;

    public DeferredCall(SettingsView owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override public void run() {
        // Both branches call refreshVersion, so kind does not change behaviour.
        switch (kind) {
            case 0: owner.refreshVersion(); break;
            default: owner.refreshVersion(); break;
        }
    }
}
