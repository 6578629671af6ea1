/*
 * A holder that several small classes of the app were merged into. As a trace series (built from
 * the trace buffers) first holds the sample times in nanoseconds (long[]) and second the sample
 * columns (float[][], one array per column). As the signer pair of an update, installedCert and
 * incomingCert hold the SHA-256 of the running app's and the archive's first signer certificate,
 * each empty when it could not be read. Built as (recorder, 21, window) it is the trace report job
 * that MultiTaskRunnable runs: recorder is the TraceRecorder and source the window it reports on.
 */
package app.render;

public final class ApiRequest {
    public final Object first;
    public final Object second;
    public final String installedCert;
    public final String incomingCert;
    public final int kind;
    public final Object recorder;
    public final Object source;

    public ApiRequest(long[] first, float[][] second) {
        this.first = first;
        this.second = second;
        this.installedCert = null;
        this.incomingCert = null;
        this.kind = 0;
        this.recorder = null;
        this.source = null;
    }

    public ApiRequest(String installedCert, String incomingCert) {
        this.first = null;
        this.second = null;
        this.installedCert = installedCert;
        this.incomingCert = incomingCert;
        this.kind = 0;
        this.recorder = null;
        this.source = null;
    }

    public ApiRequest(Object recorder, int kind, Object source) {
        this.first = null;
        this.second = null;
        this.installedCert = null;
        this.incomingCert = null;
        this.kind = kind;
        this.recorder = recorder;
        this.source = source;
    }

    /**
     * True when both signer hashes were read, so that comparing them means something.
     */
    public final boolean isReadable() {
        return installedCert.length() > 0 && incomingCert.length() > 0;
    }
}
