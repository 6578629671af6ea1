/*
 * The stream combinations that pair a first private stream with a second one: forSizes gives the
 * combination of a private stream of each size, the way ComponentFactory's kind 1 pairs them.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

import profile.ProfileFactory;
import stream.StreamCombination;
import stream.StreamFormat;
import stream.StreamSettings;
import stream.StreamSize;

public final class StreamCombinations {
    private StreamCombinations() {
    }

    public static List<StreamCombination> forSizes(StreamSize first, StreamSize second) {
        StreamCombination pair = new StreamCombination();
        pair.add(ProfileFactory.create(StreamFormat.PRIV, first, StreamSettings.DEFAULT));
        pair.add(ProfileFactory.create(StreamFormat.PRIV, second, StreamSettings.DEFAULT));
        List<StreamCombination> combinations = new ArrayList<>();
        combinations.add(pair);
        return combinations;
    }
}
