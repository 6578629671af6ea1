/*
 * The combinations that pair a preview stream with a recording stream, both private-format.
 */
package app.camera;

import java.util.Collections;
import java.util.List;

import profile.ProfileFactory;
import stream.StreamCombination;
import stream.StreamFormat;
import stream.StreamSettings;
import stream.StreamSize;

public final class StreamCombinations {
    public static List<StreamCombination> forSizes(StreamSize preview, StreamSize record) {
        StreamCombination pair = new StreamCombination();
        pair.add(ProfileFactory.create(StreamFormat.PRIV, preview, StreamSettings.DEFAULT));
        pair.add(ProfileFactory.create(StreamFormat.PRIV, record, StreamSettings.DEFAULT));
        return Collections.singletonList(pair);
    }
}
