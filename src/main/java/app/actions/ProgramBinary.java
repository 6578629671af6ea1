package app.actions;

/**
 * A linked program's driver binary as the program cache saves it: the binary format GL reported
 * and the bytes.
 */
public final class ProgramBinary {
    public final int format;
    public final Object data;

    public ProgramBinary(int format, byte[] data) {
        this.format = format;
        this.data = data;
    }
}
