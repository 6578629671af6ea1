/*
 * The draft-source outcome of syncDraftState when the share recorded at the last card change is
 * no longer the pending one: it carries that recorded share so it can be put back as pending.
 */
package app.actions;

public final class NeedsRelink extends EditorLauncher {
    public final FileRef relink;

    public NeedsRelink(FileRef relink) {
        this.relink = relink;
    }
}
