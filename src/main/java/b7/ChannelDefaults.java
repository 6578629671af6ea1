package b7;

/** kotlinx.coroutines' Channel factory object under a readable name; its constants are in ChannelConfig. */
public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    private ChannelDefaults() {
    }
}
