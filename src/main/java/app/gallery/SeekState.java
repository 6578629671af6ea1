package app.gallery;

public final class SeekState {
    public boolean active;
    public long    timestampMs;
    public boolean pending;
}
