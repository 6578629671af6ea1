// Stand-in for CameraX (a surface config: type, size and use case, under the obfuscated name that androidx.activity.m_2 uses).
package pipeline;

public final class Mode {
    /** The use case of a config made without one. */
    public static final Outcome DEFAULT = new Outcome() {
    };

    public final Channel channel;
    public final Source source;
    public final Outcome outcome;

    public Mode(Channel channel, Source source, Outcome outcome) {
        this.channel = channel;
        this.source = source;
        this.outcome = outcome;
    }
}
