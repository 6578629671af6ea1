// Stand-in for CameraX's surface config (camera internals): one stream of a combination, by format, size and option.
package profile;

import stream.StreamFormat;
import stream.StreamSettings;
import stream.StreamSize;

public final class ProfileFactory {
    public final StreamFormat format;
    public final StreamSize size;
    public final StreamSettings settings;

    private ProfileFactory(StreamFormat format, StreamSize size, StreamSettings settings) {
        this.format = format;
        this.size = size;
        this.settings = settings;
    }

    public static ProfileFactory create(StreamFormat format, StreamSize size, StreamSettings settings) {
        return new ProfileFactory(format, size, settings);
    }
}
