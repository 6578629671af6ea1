package app.actions;

/**
 * A linked program's driver binary as the program cache saves it: the binary format GL reported
 * and the bytes.
 */
public final class ProgramBinary {
    public final int format;
    public final Object data;
    /** DeleteController's undo store: the batches kept for undo and the serial of the last one. */
    public Object payload;
    public int currentId;
    /** EditorLauncher's draft tracker: the source recorded at a card change and how many were recorded. */
    public Object current;
    public int changes;
    /** StateChangeRunnable's reveal state: the index the reveal was started for and its CoverState. */
    public int index;
    public Object state;

    public ProgramBinary(int format, byte[] data) {
        this.format = format;
        this.data = data;
    }

    /** An undo store holding its batches in payload. */
    public ProgramBinary(Object payload) {
        this.format = 0;
        this.data = null;
        this.payload = payload;
    }
}
