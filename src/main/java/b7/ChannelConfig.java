package b7;

/** kotlinx.coroutines' channel settings under a readable name: the default buffer size, 64 unless the system property kotlinx.coroutines.channels.defaultBuffer sets it. */
public final class ChannelConfig {
    public static final int DEFAULT_BUFFER_SIZE = Math.max(1, Math.min(Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64), Integer.MAX_VALUE - 1));

    private ChannelConfig() {
    }
}
